/*
 * Shows the exam menu entries in a ListView and opens the matching activity when one is tapped.
 * Entries come from the user's submenu records when Common.enableSubmenu is on, and otherwise from
 * six fixed labels. Taps are matched on the exact label text, so submenu labels must equal these
 * strings to open anything. Three of the labels open ExamMaster with that same text as its "key",
 * which ExamMaster turns into a list mode.
 */
package menu.exam_mark_entry;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.MenuBean;
import bean.SubmenumasterBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class ExamMenu extends Fragment implements AdapterView.OnItemClickListener{

	private ListView lv;
	int MenuId=0;
	ArrayList<MenuBean> list=new ArrayList<MenuBean>();
	ArrayList<SubmenumasterBean> mList;
	int pos;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fees, container,false);
		// The parent menu id is looked up by the label "Exam Mark Entry", and the user's submenu
		// records are then fetched for it.
		MenuId=Common.getMenuId(getActivity(), "Exam Mark Entry");
		// Fetched even when submenus are off, but only converted into entries when
		// Common.enableSubmenu is true.
		mList=Common.getSubMenuListForUser(getActivity(), MenuId);
		if(Common.enableSubmenu)
		{
			list=Common.subMenuToMenuBean(mList);
		}
		else
		{
			MenuBean ob1=new MenuBean(R.drawable.icon_fees, "Mark Entry Through Excel Sheet");
			MenuBean ob2=new MenuBean(R.drawable.icon_fees, "Direct Mark Entry");
			MenuBean ob3=new MenuBean(R.drawable.icon_fees, "Exam Master");
			MenuBean ob4=new MenuBean(R.drawable.icon_fees, "Exam Time Table Master");
			MenuBean ob5=new MenuBean(R.drawable.icon_fees, "Exam Time Table Details");
			MenuBean ob6=new MenuBean(R.drawable.icon_fees, "Grade Point");
			// Clearing first means the list holds exactly these six entries, however many times
			// the view is created.
			list.clear();
			list.add(ob1);
			list.add(ob2);
			list.add(ob3);
			list.add(ob4);
			list.add(ob5);
			list.add(ob6);
		}
		
		
		MenuAdapter ad=new MenuAdapter(getActivity(), 1, list);	
		lv=(ListView)v.findViewById(R.id.listView1);
		lv.setAdapter(ad);
		lv.setOnItemClickListener(this);		
		return v;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Uses case-sensitive equals, unlike ExamMaster's equalsIgnoreCase; a label that matches
		// none of the branches does nothing.
		if(list.get(pos).MenuName.equals("Mark Entry Through Excel Sheet")){
			getActivity().startActivity(new Intent(getActivity(), ExamClassSelectionView.class));
		}
		else if(list.get(pos).MenuName.equals("Direct Mark Entry")){
			getActivity().startActivity(new Intent(getActivity(), ExamClassSelectionViewForMobEntry.class));
		}else if(list.get(pos).MenuName.equals("Exam Master")){
			getActivity().startActivity(new Intent(getActivity(), ExamMaster.class).putExtra("key", "Exam Master"));
		}else if(list.get(pos).MenuName.equals("Exam Time Table Master")){
			getActivity().startActivity(new Intent(getActivity(), ExamMaster.class).putExtra("key", "Exam Time Table Master"));
		}else if(list.get(pos).MenuName.equals("Exam Time Table Details")){
			getActivity().startActivity(new Intent(getActivity(), ExamMaster.class).putExtra("key", "Exam Time Table Details"));
		}else if(list.get(pos).MenuName.equals("Grade Point")){
			getActivity().startActivity(new Intent(getActivity(), GradePointMaster.class).putExtra("key", "Exam Time Table Details"));
		}

	}

}
