/*
 * Shows four fixed exam periods with their start and end dates in a ListView created in code
 * rather than inflated from a layout.
 */
package menu;

import adapter.ExamscheduleAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.ExamBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class ExamSchedule extends Fragment 
{
	ArrayList<ExamBean> list=new ArrayList<ExamBean>();
	ListView lv;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
	{
	        View v = new ListView(inflater.getContext());
	        // The id is assigned so that findViewById on the view itself returns it as listView1.
	        v.setId(R.id.listView1);
	        lv=(ListView)v.findViewById(R.id.listView1);
	        fillListView();
			return v;
	}
	

	private void fillListView() 
	{
		// The entries are hard-coded, and the adapter receives them in this order.
		ExamBean b=new ExamBean(1, "Unit Test 1", "14/Sep/2015", "19/sep/2015");
		ExamBean b2=new ExamBean(2, "Semester 1", "20/Nov/2015", "1/Dec/2015");
		ExamBean b3=new ExamBean(3, "Unit Test 2", "18/Jan/2016", "23/Jan/2016");
		ExamBean b4=new ExamBean(4, "Semester 2", "20/March/2016", "3/Apr/2016");

		list.add(b);
		list.add(b2);
		list.add(b3);
		list.add(b4);

		ExamscheduleAdapter adp=new ExamscheduleAdapter(getActivity(), 1, list);
		lv.setAdapter(adp);
		
	}


}
