/*
 * Lists the students held in moduleStd.studentBeanList. Tapping a row opens Frag_CreateStudent in
 * mode 1 for that student. The filter action in the options menu reopens Frag_StudentFilter.
 * setModuleStd must be called before the view is created, because the adapter is built straight
 * from moduleStd.studentBeanList.
 */
package menu.stud_creation.fragments;

import adapter.StudentListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import talnotra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import menu.stud_creation.StudentCreation;

public class StudentListFrag extends Fragment implements AdapterView.OnItemClickListener{
	StudentListAdapter adapter;
	private ModuleStdCreation moduleStd;
	ListView listView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_studentlist, null);;
		listView = (ListView) view.findViewById(R.id.listView);
		
		adapter = new StudentListAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStd.studentBeanList); 
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		((StudentCreation)getActivity()).setTitle("Students List");
		// Without this call the fragment's options menu methods would not run, and the filter
		// action would not appear.
		setHasOptionsMenu(true);
		return view;
	}
	
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_filter, menu);
		super.onCreateOptionsMenu(menu, inflater);
		}

		
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			
			
			if(item.getItemId() == R.id.action_filter)
			{
				Frag_StudentFilter sf = new Frag_StudentFilter();
				sf.setModuleStd(moduleStd);
				// This removes the earlier filter entry and everything above it, including this
				// list. For example, the stack [menu, Filter, List] becomes [menu], and the commit
				// below then makes it [menu, Filter], so repeated filtering does not keep stacking
				// filter and list pairs.
				getActivity().getSupportFragmentManager().popBackStack(sf.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
				FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.mainFrame, sf);
				fragmentTransaction.addToBackStack(sf.getClass().getName());
				fragmentTransaction.commit();
			}
			// The super call is made for every item, including the filter action.
			return super.onOptionsItemSelected(item);
		}


	public void setModuleStd(ModuleStdCreation moduleStd) 
	{
		this.moduleStd = moduleStd;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
	{
		// The tapped position indexes the same list the adapter was built from, so the row and the
		// bean match.
		StudentBean sb = moduleStd.studentBeanList.get(position);
		Frag_CreateStudent cr = new Frag_CreateStudent();
		cr.setStudentBean(sb);
		cr.setModuleStd(moduleStd);
		// Mode 1 opens the student for editing
		cr.setMode(1);
		FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.mainFrame, cr);
		fragmentTransaction.addToBackStack(cr.getClass().getName());
		fragmentTransaction.commit();
	
	}
}
