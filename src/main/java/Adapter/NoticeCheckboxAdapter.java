/*
 * Lists students with a checkbox each, and a check or uncheck writes 1 or 0 into that student's
 * Attendance field, so the caller reads the selection back from the public list. In
 * multi-selection mode a tap anywhere on the row toggles the box. After setSingleSelection the box
 * is hidden and no listeners are attached, so it has to be called before rows are drawn to take
 * effect for them.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bean.AttendaceStudentBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

/**
 * @use This Adapter is used to check students in a list; the check state is
 *      kept in each student's Attendance field.
 */
public class NoticeCheckboxAdapter extends ArrayAdapter {
	public ArrayList<AttendaceStudentBean> list;
	Context context;
	boolean isSingleSelection = false;

	public NoticeCheckboxAdapter(Context context,
			ArrayList<AttendaceStudentBean> list) {
		super(context, R.id.textView1, list);
		this.list = list;
		this.context = context;

	}

	public void setSingleSelection() {
		this.isSingleSelection = true;
	}

	/**
	 * 
	 * @param position
	 * @param rowView
	 * @param parent
	 * @function This method is used to get the view of list.
	 * @return View;
	 */
	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = mInflater.inflate(R.layout.itemstudentfornotice, null);
		final CheckBox ch = (CheckBox) rowView.findViewById(R.id.ch);
		TextView txtSnm = (TextView) rowView.findViewById(R.id.txtsnm);
		TextView txtStreamStd = (TextView) rowView
				.findViewById(R.id.txtstreamstd);
		TextView txtReg = (TextView) rowView.findViewById(R.id.txtReg);
		// Attendance values other than 0 and 1 leave the box in the layout's default state.
		if (list.get(position).Attendance == 1)
			ch.setChecked(true);
		if (list.get(position).Attendance == 0)
			ch.setChecked(false);
		// The saved state is applied before the listener exists, so restoring it on a new row does
		// not write back into the bean.
		if (!isSingleSelection)
			ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked)
						list.get(position).Attendance = 1;
					else if (!isChecked)
						list.get(position).Attendance = 0;

				}
			});
		if (isSingleSelection)
			ch.setVisibility(View.GONE);
		if (!isSingleSelection)
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Toggling the box fires the change listener above, which updates Attendance.
					ch.setChecked(!ch.isChecked());
				}
			});

		txtSnm.setText(list.get(position).StudentName);
		// Any "null" substring becomes "-"; a Java null roll number throws and the empty catch
		// leaves the layout's text in place.
		try {
			txtStreamStd.setText(Common.getLangString("Roll No.") + "  : "
					+ list.get(position).JointRollNo.replace("null", "-"));
		} catch (Exception e) {

		}

		try {
			txtReg.setText(Common.getLangString("Reg No") + " : "
					+ list.get(position).GeneralRegNo.replace("null", "-"));
		} catch (Exception e) {

		}
		return rowView;
	}
}
