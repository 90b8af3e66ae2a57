/*
 * Lists the module's applicationList and, when an entry is tapped, opens the details screen for it
 * through the host StudentLeaveAppllication. The adapter wraps that same list object. After the
 * module changes the list, refreshList only asks the adapter to redraw. refreshList must not run
 * before onCreateView has set lv.
 */
package menu.leave_student;

import adapter.Leave_StudentAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

public class Frag_RecentApplication extends Fragment implements
		AdapterView.OnItemClickListener {

	public void setModuleStudentLeave(ModuleStudentLeave moduleStudentLeave) {
		this.moduleStudentLeave = moduleStudentLeave;
	}

	ModuleStudentLeave moduleStudentLeave;
	ListView lv;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fees, container, false);
		// parseData runs before the adapter is built from applicationList.
		moduleStudentLeave.parseData();
		inItView(view);
		return view;
	}

	private void inItView(View v) {

		lv = (ListView) v.findViewById(R.id.listView1);

		Leave_StudentAdapter adapter = new Leave_StudentAdapter(getActivity(),
				moduleStudentLeave.applicationList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
		StudentLeaveAppllication act = (StudentLeaveAppllication) getActivity();
		// pos is used to index applicationList directly, which is the list the adapter was built
		// from.
		act.callLeaveDetails(moduleStudentLeave.applicationList.get(pos));

	}

	public void refreshList() {

		Leave_StudentAdapter adapter = (Leave_StudentAdapter) lv.getAdapter();
		adapter.notifyDataSetChanged();
	}

}
