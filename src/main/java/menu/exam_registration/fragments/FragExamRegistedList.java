/*
 * Shows the exam registrations held in the module of the hosting ExamRegistration activity, and
 * moves to other screens through that activity's changeFragment. Tapping a row opens the editable
 * registration form when the stored student main id is 0, and a details screen otherwise. A long
 * press asks for confirmation, then flags the row as deleted and saves it through the module.
 * refreshList tells the adapter that the module's list has changed. For a non-zero student id, it
 * also offers to start a registration when that list is empty and updates the add button. Every
 * path casts getActivity() to ExamRegistration, so the fragment only works inside that activity.
 */
package menu.exam_registration.fragments;

import adapter.ExamRegAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import talnotra.GsonStudentExamRegistration;
import talnotra.StudentExamRegBean;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.exam_registration.ExamRegistration;
import menu.exam_registration.ModuleExamRegistration;

public class FragExamRegistedList extends Fragment implements AdapterView.OnItemClickListener { 
	
	
	/**
	 * Static, so all instances share it, and it lasts as long as the class is loaded.
	 * FragExamRegistration.confirm also appends to it.
	 */
	static List<StudentExamRegBean> stdExamList = new ArrayList<StudentExamRegBean>();
	
	ListView listView;
	
	ModuleExamRegistration moduleExamRegistration;
	
	ExamRegAdapter examRegAdapter;
	
	FloatingActionButton fab;
	
	/**
	 * A value of 0 means no student id is stored. It picks the row-click route and whether
	 * refreshList acts at all.
	 */
	long StudentMainId = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.frag_examreglist, null);
		
		listView = (ListView)v.findViewById(R.id.listView);
		
		moduleExamRegistration = ((ExamRegistration)getActivity()).moduleExamRegistration;
		
		fab = (FloatingActionButton)v.findViewById(R.id.fab);
		// Read once per view creation, whereas fabVisibility reads the id again from Common each
		// time it runs.
		StudentMainId = Common.getStudenMainId(getActivity());
		
		fab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragExamRegistration fragExamRegistration = new FragExamRegistration();
				
				((ExamRegistration)getActivity()).changeFragment(fragExamRegistration);
				
			}
		});
		
		listView.setOnItemClickListener(this);
		
		((ExamRegistration)getActivity()).updateTitle(Common.getLangString("Registration List"));
		((ExamRegistration)getActivity()).updateSubTitle(Common.getLangString("Exam Registration"));
		
		// Both entries go into the static stdExamList on every view creation, so the list grows by
		// two each time. The adapter below shows moduleExamRegistration.list, not this list.
		StudentExamRegBean studentExamRegBean = new StudentExamRegBean("Jane", "Marie", "Doe", "5550100001");
		StudentExamRegBean studentExamRegBean2 = new StudentExamRegBean("John", "Paul", "Roe", "5550100002");
		
		
		stdExamList.add(studentExamRegBean);
		stdExamList.add(studentExamRegBean2);
		
		// The adapter is given the module's list, and refreshList calls notifyDataSetChanged on
		// this adapter after that list changes.
		examRegAdapter = new ExamRegAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleExamRegistration.list);
		listView.setAdapter(examRegAdapter);
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				
				builder.setTitle("Delete Record");
				builder.setMessage("Do you want to delete this record ?");
				
				// A final copy, so the anonymous dialog listener can capture the row index.
				final int position = pos;
				
				builder.setPositiveButton("Yes",  new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						deleteRecord(position);
						
					}
				});
				
				builder.setNegativeButton("No", null);
				
				builder.show();
				
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
		
		return v;

	}

	void deleteRecord(int position)
	{
		
		// A soft delete: the row stays in the list with DeleteStatus set, and it is passed to
		// saveRecord.
		moduleExamRegistration.list.get(position).DeleteStatus = true;
		moduleExamRegistration.saveRecord(moduleExamRegistration.list.get(position));
		
	}
	

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position,
			long arg3) {
		
		
		GsonStudentExamRegistration bean = moduleExamRegistration.list.get(position);
		
		// The same row object is handed to the next fragment through its public studBean field
		// before the switch.
		if(StudentMainId == 0)
		{
			FragExamRegistration fragExamRegistration = new FragExamRegistration();
			fragExamRegistration.studBean = bean;
			
			((ExamRegistration)getActivity()).changeFragment(fragExamRegistration);
		}
		
		else
		{
			FragExamRegistrationDetails registrationDetails = new FragExamRegistrationDetails();
			registrationDetails.studBean = bean;
			
			((ExamRegistration)getActivity()).changeFragment(registrationDetails);
		}
		
		
	}

	public void refreshList() 
	{
		
		examRegAdapter.notifyDataSetChanged();
		
		if(StudentMainId != 0)
		{
			
			
			// Runs only for a student whose list has no rows. "No" just closes the dialog.
			if(moduleExamRegistration.list.size() == 0)
			{
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				
				builder.setTitle("Exam Registration");
				builder.setMessage("Do you want to make registration for exam ?");
				
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FragExamRegistration fragExamRegistration = new FragExamRegistration();
						
						((ExamRegistration)getActivity()).changeFragment(fragExamRegistration);
						
					}
				});
				
				builder.setNegativeButton("No", null);
				
				builder.show();
			}
			
			fabVisibility();
			
		}
		 
	}

	@Override
	public void onResume() {
		
		// The add button's visibility is rechecked every time the fragment comes back to the
		// foreground.
		fabVisibility();
		
		super.onResume();
	}


	// Hides the add button for a student once one of the registrations is confirmed
 	void fabVisibility()
	{
		if(Common.getStudenMainId(getActivity())  != 0)
		{
		 	
			boolean isConfirmed = false;
		 	
			// Stops at the first row whose IsConfirm text contains "true" and whose ConfirmStatus
			// is set; rows with a null IsConfirm are skipped. For example, with rows [null],
			// ["true", false] and ["true", true], only the third row hides the button.
			for(int i=0;i<moduleExamRegistration.list.size();i++)
			{
				
				if(moduleExamRegistration.list.get(i).IsConfirm != null)
				{
					if(moduleExamRegistration.list.get(i).IsConfirm.contains("true") && moduleExamRegistration.list.get(i).ConfirmStatus)
					{
						isConfirmed = true;
						break;
					}
					
				}
				
			}
			
			if(isConfirmed)
			{
				// Nothing in this method makes the button visible again, so once hidden it stays
				// hidden for this view.
				fab.setVisibility(View.INVISIBLE);
			}
			
			
		}
	}
}
