/*
 * Lists student leave applications, showing name, stream, standard, division, application date and
 * approval status, with the status text coloured by its value. A new row is inflated on every
 * call.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.LeaveApplicationBean;

import com.lanvinix.R;

import common.DateAndOther;

import java.util.ArrayList;

public class Leave_StudentAdapter extends ArrayAdapter {

	public ArrayList<LeaveApplicationBean> list;
	Context c;

	public Leave_StudentAdapter(Context c, ArrayList<LeaveApplicationBean> list1) {
		// The resource id given here does not shape the rows, because getView inflates its own
		// layout.
		super(c, R.id.textView1, list1);
		this.list = list1;
		this.c = c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.item_leave_studentapplication, null);

		TextView txtStudentName = (TextView) v.findViewById(R.id.textStudentname);
		TextView txtStream = (TextView) v.findViewById(R.id.textStream);
		TextView txtStandard = (TextView) v.findViewById(R.id.textStandard);
		TextView txtDiv = (TextView) v.findViewById(R.id.textDiv);
		TextView txtDate = (TextView) v.findViewById(R.id.textDate);
		TextView txtStatus = (TextView) v.findViewById(R.id.txtStatus);

		// Prefixing "" turns each field into text, so a null field shows as "null".
		txtStudentName.setText("" + list.get(position).StudentName);
		txtStream.setText("" + list.get(position).StreamName);
		txtStandard.setText("" + list.get(position).StandardName);
		txtDiv.setText("" + list.get(position).DivisionName);
		// AppicationDate holds milliseconds, which DateAndOther turns into a date string.
		txtDate.setText("" + DateAndOther.getStringDateFromMillisecond(list.get(position).AppicationDate));
		txtStatus.setText("  " + list.get(position).ApprovedStatus);

		// ApprovedStatus must be non-null, since equalsIgnoreCase is called on it; matching
		// ignores case, giving blue for "In Request", green for "Approved" and red for "Rejected",
		// while any other status keeps the layout's text colour.
		if (list.get(position).ApprovedStatus.equalsIgnoreCase("In Request"))
			txtStatus.setTextColor(Color.rgb(0, 0, 200));
		if (list.get(position).ApprovedStatus.equalsIgnoreCase("Approved"))
			txtStatus.setTextColor(Color.rgb(10, 255, 10));
		if (list.get(position).ApprovedStatus.equalsIgnoreCase("Rejected"))
			txtStatus.setTextColor(Color.rgb(255, 10, 10));

		return v;
	}
}
