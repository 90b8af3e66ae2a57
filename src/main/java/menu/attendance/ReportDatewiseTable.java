/*
 * Fragment that lists date-wise attendance rows through AttendanceDayAdapter, using the list and
 * month name the activity sets before committing it. Both values live only in fields, so they must
 * be set before onCreateView runs. A fragment recreated by the system starts with an empty list
 * and a null month name.
 */
package menu.attendance;

import adapter.AttendanceDayAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.AttendanceDateBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class ReportDatewiseTable extends Fragment {

	ArrayList<AttendanceDateBean> daywiselist=new ArrayList<AttendanceDateBean>();
	
	public void setList(ArrayList<AttendanceDateBean> daywiselist) {
		this.daywiselist = daywiselist;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.attendancefragdate, container,false);
		ListView lv = (ListView) view.findViewById(R.id.listView1);
		lv.setAdapter(new AttendanceDayAdapter(getActivity(),daywiselist,monthName));
		
		return view;
		 
	}
	private String monthName;

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}
}
