/*
 * Lists notices awaiting verification, each row with a checkbox, a title, the message, a localized
 * date and a colored status. Ticking a box writes the checked state back into the matching bean,
 * and getCheckedList later collects every checked bean from that same list. Beans marked for
 * deletion from the mobile side hide their checkbox.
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

import talnotra.ONoticeBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

public class VerifyNoticeAdapter extends ArrayAdapter {
	Context context;
	List<ONoticeBean> list;
	/**
	 * Reused on every getCheckedList call, so a list returned earlier is cleared and refilled by
	 * the next call.
	 */
	List<ONoticeBean> deleteList;
	public boolean flag = false;
	List<String> tokenList;

	public VerifyNoticeAdapter(Context context, int resource,
			List<ONoticeBean> list) {
		super(context, resource, list);
		this.context = context;
		this.list = list;
		this.tokenList = new ArrayList<String>();
		deleteList = new ArrayList<ONoticeBean>();
	}

	public List<ONoticeBean> getCheckedList() {
		this.flag = true;
		notifyDataSetChanged();
		this.deleteList.clear();
		for (ONoticeBean notice : list) {
			if (notice.isChecked()) {
				deleteList.add(notice);
			}
		}
		return deleteList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so each checkbox
		// gets its own listener bound to this call's position.
		ViewHolder holder = new ViewHolder();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.item_to_verify_notice_list, null);
		holder.txtDate = (TextView) row.findViewById(R.id.NPDate);
		holder.txtMs = (TextView) row.findViewById(R.id.NMsg);
		holder.txtStatus = (TextView) row.findViewById(R.id.NStatus);
		holder.txtTitle = (TextView) row.findViewById(R.id.NTitle);
		holder.chk = (CheckBox) row.findViewById(R.id.chk);

		holder.chk.setChecked(list.get(position).isDeleteFromMobile);
		holder.chk
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked)
							list.get(position).setChecked(true);
						else
							list.get(position).setChecked(false);

					}
				});
		row.setTag(holder);
		holder.txtMs.setText(list.get(position).notice);
		holder.txtTitle.setText(list.get(position).topic);
		holder.txtDate.setText(Common.getLangString("Date") + " :"
				+ Common.convertToDate(list.get(position).publishingDate));

		String status = "";

		// A positive noticeId shows Saved in green, and zero or negative shows Pending in red; the
		// delete-from-mobile flag below then overrides either with a red Deleting ... and hides
		// the checkbox.
		if (list.get(position).noticeId > 0) {
			status = Common.getLangString("Saved");
			holder.txtStatus.setTextColor(Color.GREEN);
		} else {
			status = Common.getLangString("Pending");
			holder.txtStatus.setTextColor(Color.RED);
		}

		if (list.get(position).isDeleteFromMobile) {
			holder.chk.setVisibility(View.GONE);
			holder.txtStatus.setTextColor(Color.RED);
			status = Common.getLangString("Deleting") + " ... ";
		}
		// The shown checked state comes from isChecked(), replacing the isDeleteFromMobile value
		// set before the listener was attached.
		holder.chk.setChecked(list.get(position).isChecked());
		holder.txtStatus.setText(" " + status);

		return row;
	}

	public class ViewHolder {
		TextView txtMs, txtTitle, txtDate, txtStatus;
		CheckBox chk;
	}
}
