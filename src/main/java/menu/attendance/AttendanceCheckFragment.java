/*
 * Shows a list of students as a checkbox grid for marking attendance, inside either
 * AttendanceMarkEntry or AttendanceMarkEntryUpdate. The list object comes from the host, so marks
 * set here are seen there. The done button asks the host to move to its summary. The check-all box
 * marks every student present or absent and tells the host's pager to redraw.
 */
package menu.attendance;

import adapter.AttendanceCheckboxAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import talnotra.AttendanceStudentBean_new;

import com.lanvinix.R;

import java.util.ArrayList;

public class AttendanceCheckFragment extends Fragment {
	ArrayList<AttendanceStudentBean_new> list;
	CheckBox checkBox;

	/**
	 * Keeps the caller's list itself, not a copy, which is how marks made here reach the host.
	 */
	public AttendanceCheckFragment(ArrayList<AttendanceStudentBean_new> list) {
		super();
		this.list = list;

	}

	/**
	 * Required so the framework can re-create the fragment; this form starts with an empty list.
	 */
	public AttendanceCheckFragment() {
		this.list = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.attendancegrid, container, false);
		final AttendanceCheckboxAdapter adapter = new AttendanceCheckboxAdapter(
				getActivity(), list);

		GridView gridview = (GridView) v.findViewById(R.id.gridview);

		gridview.setAdapter(adapter);
		v.findViewById(R.id.btndone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// the host activity is either the new entry or the update screen
				try {
					((AttendanceMarkEntry) getActivity()).moveToSummmary();
				} catch (Exception e) {
					((AttendanceMarkEntryUpdate) getActivity())
					.moveToSummmary();
				}
				
				
			}
		});

		checkBox = (CheckBox) v.findViewById(R.id.checkAll);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean ischeck) {
				// Checking sets every student's Attendance to 1, and unchecking sets them all to
				// 0, overwriting any marks made one by one.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).Attendance=ischeck?1:0;
				}
				adapter.notifyDataSetChanged();
				try {
					((AttendanceMarkEntry) getActivity()).pagerNotifier();
				} catch (Exception e) {
				}
				// Each call sits in its own try: casting to the wrong host throws and is ignored,
				// so only the matching host's pagerNotifier runs.
				try {
					((AttendanceMarkEntryUpdate) getActivity())
							.pagerNotifier();
				} catch (Exception e) {
				}
			}
		});
		return v;
	}
}
