/*
 * Lists SMS notices with a delete checkbox, message text, topic, entry date, save status and a
 * delivery status. Unlike the notice adapter, the check listener keeps deleteList up to date
 * directly: checking sets deleteStatus and adds the bean, unchecking clears it and removes every
 * bean with the same token. getCheckedList sets flag and requests a redraw, so checked rows show
 * "Deleting ...", then returns that same list.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bean.SmsNoticeBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentSMSAdapter extends ArrayAdapter {

	Context context;
	List<SmsNoticeBean> list;
	public boolean flag = false;
	List<String> tokenList;
	/**
	 * Filled and emptied only by the row listeners; getCheckedList returns it as is.
	 */
	List<SmsNoticeBean> deleteList;
	public RecentSMSAdapter(Context context, int textViewResourceId,
			List<SmsNoticeBean> list) {
		super(context, textViewResourceId, list);

		this.context = context;

		this.list = list;
		tokenList = new ArrayList<String>();
		deleteList = new ArrayList<SmsNoticeBean>();
	}

	public List<SmsNoticeBean> getCheckedList() {
		flag = true;
		notifyDataSetChanged();
		return deleteList;
	}
	
	public class ViewHolder {
		TextView txtDate, txtTitle, txtStatus, txtMs;
		TextView msgStatus;
		CheckBox chk;
	};

	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = mInflater.inflate(R.layout.item_sms_list_adapter, null);
		holder.txtDate = (TextView) rowView.findViewById(R.id.NPDate);
		holder.txtMs = (TextView) rowView.findViewById(R.id.NMsg);
		holder.txtStatus = (TextView) rowView.findViewById(R.id.NStatus);
		holder.txtTitle = (TextView) rowView.findViewById(R.id.NTitle);
		holder.chk = (CheckBox) rowView.findViewById(R.id.chk);
		// The saved state is applied before the listener is attached, so redrawing a checked row
		// does not add its bean to deleteList a second time.
		holder.chk.setChecked(list.get(position).deleteStatus);	
		holder.msgStatus = (TextView) rowView.findViewById(R.id.msgStatus);

		
		holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					list.get(position).deleteStatus = true;
					deleteList.add(list.get(position));
				}
				else
				{
					list.get(position).deleteStatus = false;
					SmsNoticeBean bean = list.get(position);
					for (Iterator<SmsNoticeBean> iterator = deleteList.iterator(); iterator
							.hasNext();) {
						SmsNoticeBean ONoticeBean12 = iterator.next();
						// Removal matches by token rather than by object, so every entry sharing
						// the token goes; a null token on the unchecked bean throws here.
						if (bean.token.equals(ONoticeBean12.token)) {
							iterator.remove();

						}
					}
				}
			}
		});
		rowView.setTag(holder);
		
		holder.txtMs.setText(list.get(position).detail);
		holder.txtTitle.setText(list.get(position).topic);
		holder.txtDate.setText(Common.getLangString("Date")+" :"
				+ Common.convertToDate(list.get(position).enterDate));

		String status;
		// Only the server id decides this status: above 0 gives green translated "Saved",
		// otherwise red "Pending"; there is no principal verification step for SMS.
		if (list.get(position).smsId > 0) {			
			status = "Saved";
			status = Common.getLangString(status);
			holder.txtStatus.setTextColor(Color.GREEN);
		} else {
			status = Common.getLangString("Pending");
			holder.txtStatus.setTextColor(Color.RED);
		}

		// A checked row has deleteStatus true, so once getCheckedList sets flag and redraws
		// the list, it shows Deleting and loses its box.
		if (flag && list.get(position).deleteStatus) {
			holder.chk.setVisibility(View.GONE);
			status = Common.getLangString("Deleting") + " ... ";
			holder.txtStatus.setTextColor(Color.RED);
		}
		holder.txtStatus.setText(" " + status);	
		String smsStatus = "   ---   ";
		// A null delivery status shows dashes, and the text "null" inside a status is replaced by
		// dashes as well.
		if(list.get(position).smsStatus!=null)
			smsStatus = "    "+list.get(position).smsStatus.replace("null", "  --- ");
		holder.msgStatus.setText(smsStatus);
	
		return rowView;
	}

}
