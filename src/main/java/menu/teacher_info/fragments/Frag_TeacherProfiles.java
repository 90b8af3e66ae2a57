/*
 * Shows the staff profiles held in a ModuleStaffInfo, which must be injected through
 * setModuleStaffInfo before the view is built. Tapping a row creates Frag_StaffProfileDetails for
 * that entry and puts it in the teacherFrame container. The transaction goes on the back stack, so
 * Back returns to this list. onComplete refreshes the adapter when response id 1 reports
 * "Success".
 */
package menu.teacher_info.fragments;

import adapter.StaffInfoAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talnotra.EmpInfoBean;

import bussinesslogic.ModuleStaffInfo;

import com.lanvinix.R;

import menu.teacher_info.TeacherInfo;

public class Frag_TeacherProfiles extends Fragment implements
		AdapterView.OnItemClickListener {

	private ModuleStaffInfo moduleStaffInfo;
	ListView listView;
	StaffInfoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.frag_teacher_profiles, null);

		listView = (ListView) v.findViewById(R.id.listView);

		
		// Without module data the list stays empty and gets no click listener.
		if (moduleStaffInfo != null) {
			adapter = new StaffInfoAdapter(getActivity(),android.R.layout.simple_list_item_1, moduleStaffInfo.empProfiles);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
		((TeacherInfo)getActivity()).updateMenuTitle("Staff Info List");
		return v;
	}

	public void setModuleStaffInfo(ModuleStaffInfo moduleStaffInfo) {
		this.moduleStaffInfo = moduleStaffInfo;
	}

	/**
	 * Acts only for response id 1 with the exact result "Success", and redraws the rows from the
	 * adapter's list.
	 */
	public void onComplete(String result, int responseId, int extraInt) {

		if (responseId == 1) {
			
			if (result.equals("Success")) { 
				adapter.notifyDataSetChanged(); 
				
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes empProfiles directly, which is the same list given to the adapter,
		// so each row matches its entry.
		EmpInfoBean empInfoBean = moduleStaffInfo.empProfiles.get(position);
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

		Frag_StaffProfileDetails frag_StaffProfileDetails = new Frag_StaffProfileDetails();
		frag_StaffProfileDetails.setModuleStaff(moduleStaffInfo);
		frag_StaffProfileDetails.setEmpInfo(empInfoBean);

		ft.replace(R.id.teacherFrame, frag_StaffProfileDetails);
		// The back stack entry is named after the detail fragment's class.
		ft.addToBackStack(frag_StaffProfileDetails.getClass().getName());
		ft.commit(); 
		 
	}
}
