/*
 * Shows a two-entry leave menu and hands each tap to a new MOduleLeave, which either opens the
 * leave application or loads recent leaves. onCreateView builds the menu entries and sets the
 * action bar title and subtitle. fillSpiiner fills the leave form's spinners with fixed values.
 */
package menu;

import adapter.MenuAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.leave.MOduleLeave;

public class Leave extends Fragment implements AdapterView.OnItemClickListener {
	ListView lv;
	EditText edfromdate, edtodate, edappdate;
	String[] arr = { "Leave Application", "Recent Leave" };
	private MOduleLeave objMoLeave;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.setting, container, false);
		// The order of these beans gives positions 0 and 1 as handled in onItemClick.
		MenuBean bean=new MenuBean(R.drawable.icon_fees, "Leave Application");
		MenuBean bean1=new MenuBean(R.drawable.icon_fees, "Recent Leave Application");
		ArrayList<MenuBean> list=new ArrayList<MenuBean>();
		list.add(bean);
		list.add(bean1);
		
		ListView lv1 = (ListView) v.findViewById(R.id.listView1);
		lv1.setAdapter(new MenuAdapter(getActivity(), 1, list));
		lv1.setOnItemClickListener(this);

		// Inside a try, so a host that is not an AppCompatActivity, or has no support action bar,
		// leaves the title unchanged. The subtitle falls back to "" when no InstituteName is
		// saved.
		try {
			AppCompatActivity activity = (AppCompatActivity) getActivity();
			activity.getSupportActionBar().setTitle(Common.getLangString("Leave Application"));
			activity.getSupportActionBar().setSubtitle(
					Common.getInstitutePrefernce(getActivity()).getString("InstituteName", ""));
		} catch (Exception e) {
		}
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap creates a fresh MOduleLeave; any position other than 0 or 1 does nothing.
		if (position == 0) {
			objMoLeave = new MOduleLeave(getActivity());
			objMoLeave.LoadMaster();
		}
		if (position == 1) {
			objMoLeave = new MOduleLeave(getActivity());
			objMoLeave.loadRecent();
		}
		return;
	}

	/**
	 * The given view must contain spleavetype, spapprovedto and sphalffull, because each is cast
	 * and filled without a null check.
	 */
	void fillSpiiner(View v) {
		Spinner sp = (Spinner) v.findViewById(R.id.spleavetype);
		Spinner sp1 = (Spinner) v.findViewById(R.id.spapprovedto);
		Spinner sp2 = (Spinner) v.findViewById(R.id.sphalffull);
		String[] r = new String[] { "Medical Leave", "Seak Leave",
				"Casual Leave" };
		String[] item = new String[] { "Mr. Smith", "Miss Jones", "Tom" };
		String[] hf = new String[] { "First Half", "Second Half" };
		ArrayAdapter<String> adaptor = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, r);
		ArrayAdapter<String> adaptor1 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, item);
		ArrayAdapter<String> adaptor2 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, hf);
		// Only the first spinner sets a drop-down resource explicitly; all three already use the
		// same item layout.
		adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adaptor);
		sp1.setAdapter(adaptor1);
		sp2.setAdapter(adaptor2);
	}
}
