/*
 * Shows a list of exam timetable rows in a ListView through ExamTimeTableDetailAdapter and puts a
 * title on the host activity's action bar. The list and the title must be set through the setters
 * before the view is created, since onCreateView reads both.
 */
package menu.exam.fragments;

import adapter.ExamTimeTableDetailAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.ExamTimeTableBean;

import com.lanvinix.R;

import java.util.List;

import menu.exam.ExamTimeTableView;

public class Frag_ExamTime_DetailLIst extends Fragment {

	/**
	 * Passed straight to the adapter with no copy made here, so rows follow whatever list the
	 * caller set.
	 */
	public List<ExamTimeTableBean> examDetailList;
	ExamTimeTableDetailAdapter adapter;
	
	public void setExamDetailList(List<ExamTimeTableBean> examDetailList) {
		this.examDetailList = examDetailList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.frag_examtimetable_detail, null);
		ListView lv=(ListView)v.findViewById(R.id.listView);
		adapter=new ExamTimeTableDetailAdapter(getActivity(), android.R.layout.simple_list_item_1, examDetailList);
		
		lv.setAdapter(adapter);
		((ExamTimeTableView) getActivity()).getSupportActionBar().setTitle(title);
		return v;
	}

	private String title;
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
}
