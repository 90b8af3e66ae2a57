package menu.empattendance;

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

import com.lanvinix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The menu tab of the employee attendance dashboard: today's status lists and the logs. A row
 * opens its screen by its name.
 */
public class Frag_EmpAtteMenu extends Fragment implements AdapterView.OnItemClickListener {

	ArrayList<MenuBean> list = new ArrayList<MenuBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list.clear();
		list.add(new MenuBean(R.drawable.icon_fees, "Attendance Status"));
		list.add(new MenuBean(R.drawable.icon_fees, "Absent Employee"));
		list.add(new MenuBean(R.drawable.icon_fees, "Department wise Attendance"));
		list.add(new MenuBean(R.drawable.icon_fees, "Attendance Log"));
		list.add(new MenuBean(R.drawable.icon_fees, "My Attendance Log"));
		list.add(new MenuBean(R.drawable.icon_fees, "Highest Attendance"));
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new MenuAdapter(getActivity(), 1, list));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = list.get(position).MenuName;
		// The status screens read their date from these static fields, as dd/MM/yyyy.
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		if (name.equals("Attendance Status") || name.equals("Absent Employee")) {
			AttendanceStatus.passDate = today;
			startActivity(new Intent(getActivity(), AttendanceStatus.class).putExtra("IsAbsent", name.equals("Absent Employee")));
		} else if (name.equals("Department wise Attendance")) {
			AttendanceStatusGroupOfDept.passDate = today;
			startActivity(new Intent(getActivity(), AttendanceStatusGroupOfDept.class));
		} else {
			FragmentHolderActivity.fragmentName = name;
			startActivity(new Intent(getActivity(), FragmentHolderActivity.class));
		}
	}
}
