/*
 * Shows the month-wise attendance records passed through setList as a list, with each row drawn by
 * AttendanceMonthwiseAdapter. onCreateView translates the header labels by passing their layout
 * text through Common.getLangString. In school mode it renames the classes column to "Total Days".
 * setList must run before the view is created, because only onCreateView hands the list to the
 * adapter.
 */
package menu.attendance;

import adapter.AttendanceMonthwiseAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bean.AttendanceMonthBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class ReportMonthwiseTable extends Fragment{
		ArrayList<AttendanceMonthBean>  monthwiseList = new ArrayList<AttendanceMonthBean>();
		public void setList(ArrayList<AttendanceMonthBean> monthwiseList)
		{
			// Stores the caller's list itself, so later changes to it reach the adapter built from
			// it.
			this.monthwiseList = monthwiseList;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.attendancemonthwise,container,false);
			TextView txtclasses=(TextView) v.findViewById(R.id.txtclasses);
			if(Common.isScholl(getActivity()))
			{
				txtclasses.setText(Common.getLangString("Total Days"));
			
			}
			ListView listView=(ListView)v.findViewById(R.id.listView1);
			
			TextView textMonth = (TextView)v.findViewById(R.id.textMonth);
			TextView txtattend = (TextView)v.findViewById(R.id.txtattend);
			TextView txtpercent = (TextView)v.findViewById(R.id.txtpercent);
			textMonth.setText(Common.getLangString(textMonth.getText().toString()));
			txtattend.setText(Common.getLangString(txtattend.getText().toString()));
			txtpercent.setText(Common.getLangString(txtpercent.getText().toString()));
			listView.setAdapter(new AttendanceMonthwiseAdapter(getActivity(), monthwiseList));
			
			return v;
	}
}
