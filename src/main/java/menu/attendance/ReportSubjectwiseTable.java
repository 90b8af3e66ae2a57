/*
 * Shows the subject-wise attendance records passed through setList as a list whose rows
 * AttendanceSubjectAdapter builds; setList must run before onCreateView, the only place the list
 * reaches the adapter.
 */
package menu.attendance;

import adapter.AttendanceSubjectAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.AttendanceMonthBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class ReportSubjectwiseTable extends Fragment
{
		/**
		 * Starts empty, so without setList the list view shows no rows.
		 */
		ArrayList<AttendanceMonthBean> subjectwiselist = new ArrayList<AttendanceMonthBean>();
		public void setList(ArrayList<AttendanceMonthBean> subjectwiselist)
		{
			this.subjectwiselist = subjectwiselist;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.attendancefragsubject,container,false);
			ListView listView=(ListView)v.findViewById(R.id.listView1);
			AttendanceSubjectAdapter adapter=new AttendanceSubjectAdapter(getActivity(), subjectwiselist);
			listView.setAdapter(adapter);
			return v;
	}
}
