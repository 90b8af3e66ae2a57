/*
 * Shows exam timetable entries grouped by an integer key, handing the whole grouped map to
 * ExamTimeTableAdapter for a single ListView. The map must be set before the view is created.
 */
package menu.exam.fragments;

import adapter.ExamTimeTableAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.ExamTimeTableBean;

import com.lanvinix.R;

import java.util.LinkedHashMap;
import java.util.List;

public class Frag_ExamTime_ListView extends Fragment {

	/**
	 * A LinkedHashMap keeps the groups in the order they were put in, and the adapter receives
	 * them in that order.
	 */
	LinkedHashMap<Integer, List<ExamTimeTableBean>> examWiseListMap;
	
	public void setExamWiseListMap(
			LinkedHashMap<Integer, List<ExamTimeTableBean>> examWiseListMap) {
		this.examWiseListMap = examWiseListMap;
	}
	
	ExamTimeTableAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v=inflater.inflate(R.layout.frag_examtimetable_list, null);
		
		ListView lv=(ListView)v.findViewById(R.id.listView);
		
		// The adapter gets no flat list (null) and reads its rows from the grouped map.
		adapter=new ExamTimeTableAdapter(getActivity(), android.R.layout.simple_list_item_1, null, examWiseListMap);
				lv.setAdapter(adapter);

		return v;
	}

}
