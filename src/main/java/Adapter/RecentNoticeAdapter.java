/*
 * Lists notices with a checkbox per row for picking notices to delete, and shows topic, message,
 * publishing date and a status. Checking a box records the choice on the bean through setChecked;
 * getCheckedList then sets flag, requests a redraw and collects every bean whose isChecked is
 * true. Rows already marked isDeleteFromMobile show "Deleting ..." and hide the box, and when
 * Common.isVLogged is true the boxes are hidden on every row.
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
import java.util.Iterator;
import java.util.List;

public class RecentNoticeAdapter extends ArrayAdapter {

	Context context;
	List<ONoticeBean> list;
	public boolean flag = false;
	List<String> tokenList;
	List<ONoticeBean> deleteList;

	public RecentNoticeAdapter(Context context, int textViewResourceId,
			List<ONoticeBean> list) {
		super(context, textViewResourceId, list);

		this.context = context;

		this.list = list;
		tokenList = new ArrayList<String>();
		deleteList = new ArrayList<ONoticeBean>();
	}

	/**
	 * 
	 * @return A list of the checked items
	 * */
	public List<ONoticeBean> getCheckedList() {
		// deleteList is one reused object cleared on each call, so a list returned earlier is
		// emptied and refilled by the next call.
		flag = true;
		notifyDataSetChanged();
		deleteList.clear();
		for (Iterator<ONoticeBean> iterator = list.iterator(); iterator
				.hasNext();) {
			ONoticeBean ONoticeBean1 = iterator.next();
			if (ONoticeBean1.isChecked()) {
				deleteList.add(ONoticeBean1);

			}
		}
		return deleteList;
	}

	public class ViewHolder {
		TextView txtDate, txtTitle, txtStatus, txtMs;
		CheckBox chk;

	};


	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = mInflater.inflate(R.layout.item_notice_list, null);
		holder.txtDate = (TextView) rowView.findViewById(R.id.NPDate);
		holder.txtMs = (TextView) rowView.findViewById(R.id.NMsg);
		holder.txtStatus = (TextView) rowView.findViewById(R.id.NStatus);
		holder.txtTitle = (TextView) rowView.findViewById(R.id.NTitle);
		holder.chk = (CheckBox) rowView.findViewById(R.id.chk);
		// When isVLogged is true the box is hidden on every row, so no selection can be made.
		if (Common.isVLogged(this.context)) {

			holder.chk.setVisibility(View.GONE);
		}
		// This first state comes from the deletion mark and is set before the listener exists; it
		// is overwritten by isChecked further down.
		holder.chk.setChecked(list.get(position).isDeleteFromMobile);
		holder.chk
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							list.get(position).setChecked(true);// Set checked
						} else {
							list.get(position).setChecked(false);// Set Unchecked
						}
					}
				});
		rowView.setTag(holder);

		holder.txtMs.setText(list.get(position).notice);
		holder.txtTitle.setText(list.get(position).topic);
		holder.txtDate.setText(""
				+ Common.convertToDate(list.get(position).publishingDate));

		String status;
		// Traced cases for an id above 0 with verification on: not yet verified gives blue "Not
		// verified", verified and rejected gives red "Rejected", verified and accepted gives green
		// "Approved". With verification off every saved notice shows green "Saved". An id of 0 or
		// below gives red "Pending".
		if (list.get(position).noticeId > 0) {
			if (!list.get(position).IsVerifiedByPrincipal
					&& Common.IsPrincipalVerification(context)) {
				holder.txtStatus.setTextColor(Color.BLUE);
				status = "Not verified";
			} else if (list.get(position).IsVerifiedByPrincipal
					&& !list.get(position).PrincipalVerificationResult
					&& Common.IsPrincipalVerification(context)) {
				holder.txtStatus.setTextColor(Color.RED);
				status = "Rejected";

			} else {
				status = Common.IsPrincipalVerification(context) ? "Approved"
						: "Saved";
				status = Common.getLangString(status);
				holder.txtStatus.setTextColor(Color.GREEN);
			}
		} else {
			status = Common.getLangString("Pending");
			holder.txtStatus.setTextColor(Color.RED);
		}

		// The deletion mark overrides the status and hides the box, so a notice already being
		// deleted cannot be picked again.
		if (list.get(position).isDeleteFromMobile) {
			holder.chk.setVisibility(View.GONE);
			status = Common.getLangString("Deleting") + " ... ";
			holder.txtStatus.setTextColor(Color.RED);
		}
		// Setting the state after the listener is attached can fire it, but it only writes the
		// same isChecked value back to the bean.
		holder.chk.setChecked(list.get(position).isChecked());
		holder.txtStatus.setText(" " + status);
		return rowView;
	}

}
