/*
 * Collects a student leave application. It gathers a leave type and a forward-to person from
 * spinners backed by moduleStudentLeave's lists, from and to dates from a date picker, a total day
 * count and a description. The total is filled in from the dates and adjusted by the half-day box.
 * submit validates the form, builds an InputLeaveApplication and, only after a Yes in a confirm
 * dialog, passes it to moduleStudentLeave.saveStudentAppication. The date buttons and the two edit
 * texts are static so the static DatePickerFragment can read and write them. They always point at
 * the widgets of the most recently built view.
 */
package menu.leave_student;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import bean.InputLeaveApplication;
import bean.MenuBean;
import bean.SubmenumasterBean;

import com.lanvinix.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;
import java.util.Calendar;

public class Frag_LeaveApplication extends Fragment implements AdapterView.OnItemClickListener {

	LinearLayout fromdate, todate;
	/**
	 * These are static so the nested DatePickerFragment can reach them. Each inItView call
	 * overwrites them with the newest view's widgets.
	 */
	static Button btnfromdate, btntodate;
	static EditText edTotaldays,edDescription;
	MaterialBetterSpinner spleavetype, spforword;
	Button btnsubmit;
	CheckBox checkBox1;
	private ListView lv;

	int MenuId = 0;

	/**
	 * Meant to be called by the host before the fragment is shown. When it was not called,
	 * onCreateView takes the module from the host activity instead.
	 */
	public void setModuleStudentLeave(ModuleStudentLeave moduleStudentLeave) {
		this.moduleStudentLeave = moduleStudentLeave;
	}

	ModuleStudentLeave moduleStudentLeave;
	ArrayList<MenuBean> list = new ArrayList<MenuBean>();

	ArrayList<SubmenumasterBean> mList;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_studentleaveapplication, container, false);
		// parseData must run before inItView, which builds adapters from personList and
		// leaveTypesList. Rebuilt by the system, the fragment takes the host's module.
		if (moduleStudentLeave == null)
			moduleStudentLeave = ((StudentLeaveAppllication) getActivity()).moduleStudentLeave;
		moduleStudentLeave.parseData();
		inItView(view);
		return view;
	}

	public void onAttach(Context activity) {
		super.onAttach(activity);
		// This fragment can only be attached to a StudentLeaveAppllication; any other host fails
		// this cast. Rebuilt by the system, it is attached before the host has set its bar.
		StudentLeaveAppllication a = (StudentLeaveAppllication) getActivity();
		if (a.getSupportActionBar() != null)
			a.getSupportActionBar().setSubtitle(Common.getSelectedStudentName(a));
	}

	/**
	 * Clears the subtitle that onAttach set from the selected student's name.
	 */
	public void onDetach() {
		super.onDetach();
		StudentLeaveAppllication a = (StudentLeaveAppllication) getActivity();
		a.getSupportActionBar().setSubtitle("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {

	}

	void inItView(View v) {
		spleavetype = (MaterialBetterSpinner) v.findViewById(R.id.spleavetype);
		spforword = (MaterialBetterSpinner) v.findViewById(R.id.spforword);
		fromdate = (LinearLayout) v.findViewById(R.id.fromdate);
		todate = (LinearLayout) v.findViewById(R.id.todate);
		btntodate = (Button) v.findViewById(R.id.btntodate);
		btnfromdate = (Button) v.findViewById(R.id.btnfromdate);

		// Both the date rows and the buttons inside them open the picker. Each passes the button's
		// view id so the picker knows which button to write the chosen date back to.
		fromdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment(btnfromdate.getId());
				newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");

			}
		});

		todate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment(btntodate.getId());
				newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");

			}
		});

		btnfromdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment(btnfromdate.getId());
				newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");

			}
		});

		btntodate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment(btntodate.getId());
				newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");

			}
		});

		edTotaldays = (EditText) v.findViewById(R.id.edTotaldays);
		edDescription = (EditText) v.findViewById(R.id.edDescription);

		checkBox1 = (CheckBox) v.findViewById(R.id.checkBox1);

		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking half day takes 0.5 off the total only if the result stays above zero: 3
				// becomes 2.5, while 0.5 stays unchanged. Unchecking adds the 0.5 back if the check
				// took it off (the box's tag keeps the total it left) and the total is unchanged
				// since. Text that is not a number makes parseFloat throw.
				if (isChecked) {
					if (!edTotaldays.getText().toString().trim().equals("")) {
						float a = Float.parseFloat(edTotaldays.getText().toString());
						a = a - 0.5f;
						if (a > 0) {
							edTotaldays.setText("" + a);
							buttonView.setTag("" + a);
						}

					}
				} else {
					if (edTotaldays.getText().toString().equals(buttonView.getTag()))
						edTotaldays.setText("" + (Float.parseFloat(edTotaldays.getText().toString()) + 0.5f));
					buttonView.setTag(null);
				}

			}
		});

		// The spinners show the list elements' text. submit later uses the selected index to look
		// up an element in these same lists, so the lists must keep their order in the meantime.
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStudentLeave.personList);
		spforword.setAdapter(adapter);

		adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStudentLeave.leaveTypesList);
		spleavetype.setAdapter(adapter);

		// Both dates start at today. The picker refills total days only once from becomes earlier
		// than to, so at first the user must type the total.
		String todaysDat = DateAndOther.getDateFromMillisecond(System.currentTimeMillis());
		btntodate.setText(todaysDat);
		btnfromdate.setText(todaysDat);

		btnsubmit = (Button) v.findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();

			}
		});

	}

	/**
	 * Runs the checks in order and stops at the first failure with a toast. The order is: from
	 * after to, empty total days, blank description, no leave type, no forward person. A from date
	 * equal to the to date passes.
	 */
	void submit() {
		InputLeaveApplication d = new InputLeaveApplication();
		long f = DateAndOther.getMillisecond(btnfromdate.getText().toString());
		long t = DateAndOther.getMillisecond(btntodate.getText().toString());

		if (f > t) {
			Toast.makeText(getActivity(), "From date shoud not grater than To Date", Toast.LENGTH_LONG).show();
			return;
		}
		d.FromDate = f;
		d.ToDate = t;

		if (edTotaldays.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "Enter Total Days", Toast.LENGTH_LONG).show();
			return;
		}

		// The total is sent as trimmed text and is not checked here to be a number.
		d.TotalDays = edTotaldays.getText().toString().trim();

		if (edDescription.getText().toString().trim().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Enter Description", Toast.LENGTH_LONG).show();
			return;
		} else {
			// The description is stored as typed, without trimming, even though the check above
			// trims it.
			d.Desciption = edDescription.getText().toString();
		}

		if (spleavetype.getSelectedIndex() == -1) {
			Toast.makeText(getActivity(), "Select Leave Type", Toast.LENGTH_LONG).show();
			return;
		}
		if (spforword.getSelectedIndex() == -1) {
			Toast.makeText(getActivity(), "Select Forword", Toast.LENGTH_LONG).show();
			return;
		}

		// Both indexes were checked above to be other than -1, so each one selects an element from
		// the list its spinner adapter was built from.
		d.LeaveTypeId = moduleStudentLeave.leaveTypesList.get(spleavetype.getSelectedIndex()).LeaveTypeId;
		d.SentTo = moduleStudentLeave.personList.get(spforword.getSelectedIndex()).UserId;

		if (edDescription.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "Please Enter Description", Toast.LENGTH_LONG).show();
			return;
		}

		// Only the box state is sent here. The day total was already reduced by 0.5 when the box
		// was checked.
		d.IsHalfDay = checkBox1.isChecked();

		confirm(d);
	}

	/**
	 * Nothing is saved unless the user taps Yes. No only closes the dialog.
	 */
	void confirm(final InputLeaveApplication l) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setTitle("Leave Application");
		b.setMessage("Do you want to send leave application");

		b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				moduleStudentLeave.saveStudentAppication(l);

			}
		});
		b.setNegativeButton("No", null);
		b.show();
	}

	// select date from calender (DatePicker)
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		/**
		 * Holds the view id of the button that receives the picked date. It is also kept in the
		 * arguments so a recreated fragment can recover it.
		 */
		int res;

		/**
		 * The system uses this empty constructor when it recreates the dialog fragment. In that
		 * case res comes from the arguments in onCreateDialog.
		 */
		public DatePickerFragment() {
		}

		DatePickerFragment(int res) {
			this.res = res;
			Bundle args = new Bundle();
			args.putInt("res", res);
			setArguments(args);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Reloads res from the arguments, because after recreation the field is still 0.
			res = getArguments().getInt("res");
			// Use the current date as the default date in the picker
			// Create a new instance of DatePickerDialog and return it
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			// Looks the button up by id among the host activity's views, so the leave form must be
			// part of that activity's view tree.
			Button b = (Button) getActivity().findViewById(res);
			// Writes the date as day-month-year with no zero padding, after moving the picker's
			// zero-based month up by one. For example, day 7 with month index 0 becomes "7-1-"
			// followed by the year.
			b.setText(day + "-" + (month + 1) + "-" + year);

			try {
				// Refills total days only when from is strictly before to. For the same day or a
				// reversed range, the old value stays. Any exception while parsing or computing is
				// swallowed and leaves the field unchanged.
				long f = DateAndOther.getMillisecond(btnfromdate.getText().toString());
				long t = DateAndOther.getMillisecond(btntodate.getText().toString());
				if (f < t) {
					edTotaldays.setText("" + DateAndOther.getDayDifference(f, t));
				}
			} catch (Exception e) {
			}

		}
	}

}
