/*
 * Shows the student-creation menu and turns each tapped position into a fragment that replaces
 * mainFrame and is pushed on the back stack. The ModuleStdCreation set through
 * setModuleStdCreation is handed on to each screen except PromoSubList. It must be set before a
 * tap, because positions 0 to 2 read its stream, standard and division lists directly. Positions 0
 * to 2 all configure one Frag_StreamStdList, which is committed after the if chain. Every other
 * position commits its own fragment and returns early.
 */
package menu.stud_creation.fragments;

import adapter.MenuAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bean.MenuBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import java.util.ArrayList;

import menu.promotion.fragments.PromoSubList;
import menu.stud_creation.StudentCreation;

public class Frag_SubMainStudentCreation extends Fragment implements AdapterView.OnItemClickListener{
	
	ListView listView;
	ArrayList<MenuBean> list;
	MenuAdapter adapter;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.item_submenustd, null);
		listView = (ListView) view.findViewById(R.id.listView);
		MenuBean b1 = new MenuBean(R.drawable.icon_fees, "Create Stream");
		MenuBean b2 = new MenuBean(R.drawable.icon_fees, "Create Standard");
		MenuBean b3 = new MenuBean(R.drawable.icon_fees, "Create Division");
		MenuBean b4 = new MenuBean(R.drawable.icon_fees, "Create Employee");
		MenuBean b5 = new MenuBean(R.drawable.icon_fees, "Create Student");
		MenuBean b6 = new MenuBean(R.drawable.icon_fees, "Edit Student");
		MenuBean b7 = new MenuBean(R.drawable.icon_fees, "Edit Employee");
		MenuBean b8 = new MenuBean(R.drawable.icon_fees, "Promotion");
		// The order of the adds sets the positions that onItemClick checks: 0 stream, 1 standard,
		// 2 division, 3 create employee, 4 create student, 5 student filter for editing, 6
		// employee list.
		list = new ArrayList<MenuBean>();
		list.add(b1);
		list.add(b2);
		list.add(b3);
		list.add(b4);
		list.add(b5);
		list.add(b6);
		list.add(b7);
		adapter = new MenuAdapter(getActivity(), android.R.layout.simple_list_item_1,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		((StudentCreation)getActivity()).updateMenuTitle("Student Creation");
		return view;
	}

	/* Positions 0-2 open the stream/standard/division list (module 1-3);
	 * the other positions open their own screens.
	 * */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) 
	{
		MenuBean bean  = list.get(position);
		// This fragment is built on every tap, but it is only committed when no branch below
		// returns, which happens for positions 0 to 2.
		Frag_StreamStdList fs = new Frag_StreamStdList();
		fs.setStdModule(moduleStdCreation);

		if(position == 0){
			// The module number and the list must match. For example, position 1 sets module 2
			// together with standardList, so the fragment gets the data for the screen it is told
			// to show.
			fs.setWhichModule(1);
			fs.setStreamList(moduleStdCreation.streamList);
			
		}else if (position == 1){
			fs.setWhichModule(2);
			fs.setStandardList(moduleStdCreation.standardList);
			
		}else if (position == 2){
			fs.setWhichModule(3);
			fs.setDivisionList(moduleStdCreation.divisionList);
			
		}else if (position == 3){
			Frag_CreateEmployee ce = new Frag_CreateEmployee();
			ce.setModuleStd(moduleStdCreation);
			FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.mainFrame, ce);
			fragmentTransaction.addToBackStack(ce.getClass().getName());
			fragmentTransaction.commit();
			return;
		}else if (position == 4){
			Frag_CreateStudent cr = new Frag_CreateStudent();
			
			cr.setModuleStd(moduleStdCreation);
			FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.mainFrame, cr);
			fragmentTransaction.addToBackStack(cr.getClass().getName());
			fragmentTransaction.commit();
			return;
		}else if (position == 5){
			Frag_StudentFilter sf = new Frag_StudentFilter();
			sf.setModuleStd(moduleStdCreation);
			FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.mainFrame, sf);
			fragmentTransaction.addToBackStack(sf.getClass().getName());
			fragmentTransaction.commit();
			return;
		}else if (position == 6){
			EmployeeListFrag elf = new EmployeeListFrag();
			elf.setModuleStd(moduleStdCreation);
			FragmentManager fragmentManager= getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			// Unlike the earlier branches, this one also tags the fragment with its class name, so
			// findFragmentByTag can find it later.
			fragmentTransaction.replace(R.id.mainFrame, elf,elf.getClass().getName());
			fragmentTransaction.addToBackStack(elf.getClass().getName());
			fragmentTransaction.commit();
			return;
		}else if (position == 7){
			// PromoSubList is the only screen here that receives no ModuleStdCreation.
			PromoSubList elf = new PromoSubList();
			FragmentManager fragmentManager= getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.mainFrame, elf,elf.getClass().getName());
			fragmentTransaction.addToBackStack(elf.getClass().getName());
			fragmentTransaction.commit();
			return;
		}
		
		// The common commit for Frag_StreamStdList uses its class name as the back stack entry
		// name, as the other branches do with theirs.
		FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.mainFrame, fs);
		fragmentTransaction.addToBackStack(fs.getClass().getName());
		fragmentTransaction.commit();
	
	}


	/**
	 * This field is null until setModuleStdCreation is called, and every branch except position 7
	 * passes it on or reads it.
	 */
	private ModuleStdCreation moduleStdCreation;

	public void setModuleStdCreation(ModuleStdCreation moduleStdCreation)
	{
		this.moduleStdCreation = moduleStdCreation;
	}
	
}
