/*
 * Builds the leave sub-menu and routes taps to the host StudentLeaveAppllication. When
 * Common.enableSubmenu is set, entries come from the user's configured submenus. Otherwise they
 * come from two fixed entries. Taps are dispatched by comparing the entry's MenuName text, so a
 * configured submenu does something only if its name exactly matches one of the handled strings.
 */
package menu.leave_student;

import adapter.MenuAdapter;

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

public class LeaveMenu extends Fragment implements AdapterView.OnItemClickListener {

	private ListView lv;

	int MenuId = 0;

	ArrayList<MenuBean> list = new ArrayList<MenuBean>();
	ArrayList<SubmenumasterBean> mList;

	StudentLeaveAppllication act;
	int pos;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fees, container, false);

		// Kept for onItemClick. The cast requires the host activity to be a
		// StudentLeaveAppllication.
		this.act = (StudentLeaveAppllication) getActivity();
		MenuId = Common.getMenuId(getActivity(), "Leave Application");

		mList = Common.getSubMenuListForUser(getActivity(), MenuId);
		if (Common.enableSubmenu) {
			list = Common.subMenuToMenuBean(mList);
		} else {
			list.clear();
			MenuBean b = new MenuBean(R.drawable.icon_fees,
					"Apply For Leave");
			MenuBean d = new MenuBean(R.drawable.icon_fees,
					"Recent Leave Application");
			// "Apply For Leave" is offered only when a non-zero student main id is stored. "Recent
			// Leave Application" is always listed in this branch.
			if (Common.getStudenMainId(getActivity()) != 0) {
				list.add(b);
			}
			list.add(d);
		}
		MenuAdapter adapter = new MenuAdapter(getActivity(),
				1, list);

		lv = (ListView) view.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
		// Matching is exact and case-sensitive. "Students Leave Application" and any other name do
		// nothing when tapped.
		if (list.get(pos).MenuName.equals("Apply For Leave")) {
			act.callLeaveApplication();
		} else if (list.get(pos).MenuName.equals("Recent Leave Application")) {
			act.callRecentApplication();
		} else if (list.get(pos).MenuName.equals("Students Leave Application")) {

		}
	}

}
