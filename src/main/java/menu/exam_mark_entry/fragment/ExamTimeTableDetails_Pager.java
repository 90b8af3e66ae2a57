/*
 * Edits one ExamTimeTableDetailBean on a single pager page, using a date picker, two time pickers,
 * subject and sub-subject spinners, and marks, sequence and duration fields. The bean must be set
 * before the view is created, and one with a non-zero detail id or subject id is rendered into the
 * inputs. Every click except deleting an unsaved bean checks the inputs, writes them back into
 * that same bean, then hands off to ActivityTimeTableDetails for preview, next, previous or
 * delete. Finish is visible only while the activity reports this bean as the last one. The nested
 * picker dialogs write their result into the button that opened them, and that text is what is
 * checked and saved.
 */
package menu.exam_mark_entry.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.ExamTimeTableDetailBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleExamEntry;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.util.Calendar;

import menu.createassignment.ModuleCreateAssignment;
import menu.exam_mark_entry.ActivityTimeTableDetails;

public class ExamTimeTableDetails_Pager extends Fragment implements View.OnClickListener

{
	ModuleAttendanceStdSelection moduleObj;
	Spinner spSubject,spSub_Subject;
	/**
	 * Spinner positions follow this array's order, and the saved SubsubjectName is always one of
	 * these three strings.
	 */
	String [] subSubject = new String[]{"Theory","Practical","Oral"};
	Button btnPrevious, btnNext, btnDelete;
	private Button btnFinish;
	Button eDate, btnFromTime,btnToTime;
	EditText edMarks, edSequenceNo,edDuration;
	ModuleCreateAssignment moduleCreateAssignment;
	ModuleExamEntry moduleExamenteryObject;
	///////////////////////////////////////////////////////////////////////////////
	private int mode = 1;
	private ExamTimeTableDetailBean examTimeTableDetailBean;
	private ExamMasterTimeTableBean examTimeTableMasterBean;
	public void setExamMasterBean(ExamMasterBean examMasterBean) {
		this.examMasterBean = examMasterBean;
	}
	public void setMode(int mode)
	{
		this.mode=mode;
	}
	public void setExamTimeTableMasterBean(ExamMasterTimeTableBean examTimeTableMasterBean)
	{
		this.examTimeTableMasterBean=examTimeTableMasterBean;
	}
	public void setExamTimeTableDetailBean(ExamTimeTableDetailBean examTimeTableDetailBean)
	{
		this.examTimeTableDetailBean=examTimeTableDetailBean;
	}
	private ExamMasterBean examMasterBean;
	public void setModuleExamenteryObject(ModuleExamEntry moduleExamenteryObject) {
		this.moduleExamenteryObject = moduleExamenteryObject;
	}

	public void setModuleClassSelectionObject(ModuleAttendanceStdSelection moduleObj) {
		this.moduleObj = moduleObj;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.frag_exam_time_table_detail_pager, container, false);
		moduleCreateAssignment = new ModuleCreateAssignment(getActivity());
		// Fills subNames and subIds before inItView adds the "Select" placeholder to them.
		moduleCreateAssignment.parseSubjectparseSubject();
		inItView(view);
		Common.hideatInItInputBoard(getActivity());
		return view;
	}
	
	ActivityTimeTableDetails activity;
	void inItView(View view) {
		
		// The host must be an ActivityTimeTableDetails, or this cast throws ClassCastException.
		activity = (ActivityTimeTableDetails) getActivity();
		eDate=(Button)view.findViewById(R.id.eDate);
		eDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker gets the button so it can write the chosen date into the button's
				// text.
				DialogFragment newFragment = new DatePickerFragment(eDate);
				newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
			}
		});
		btnFromTime=(Button)view.findViewById(R.id.btnFromTime);
		btnFromTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new TimePickerFragment(btnFromTime);
				newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
			}
		});
		btnToTime=(Button)view.findViewById(R.id.btnToTime);
		btnToTime .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new TimePickerFragment(btnToTime);
				newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
			}
		});
		
		edDuration=(EditText)view.findViewById(R.id.edDuration);
		edMarks=(EditText)view.findViewById(R.id.edMarks);
		edSequenceNo=(EditText)view.findViewById(R.id.edSequenceNo);
		spSubject = (Spinner) view.findViewById(R.id.spSubject);
		spSub_Subject=(Spinner)view.findViewById(R.id.spSub_Subject);
		
		btnFinish=(Button)view.findViewById(R.id.btnFinish);
		btnFinish.setVisibility(View.INVISIBLE);
		btnPrevious = (Button) view.findViewById(R.id.btnPrevious);
		btnDelete = (Button) view.findViewById(R.id.btnDelete);
		
		
		
		btnNext = (Button) view.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnFinish.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		
		
		
		
		
		// The placeholder goes in at index 0 of both lists, keeping them aligned with spinner
		// positions: position i maps to subIds.get(i), and position 0 maps to id 0. Each
		// onCreateView creates a new ModuleCreateAssignment, so each view gets one placeholder.
		moduleCreateAssignment.subNames.add(0, "Select");
		moduleCreateAssignment.subIds.add(0, 0);


		ArrayAdapter<String> SubjectAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, moduleCreateAssignment.subNames);
		spSubject.setAdapter(SubjectAdapter);
		
		ArrayAdapter<String> SubSubjectAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, subSubject);
		spSub_Subject.setAdapter(SubSubjectAdapter);

		// A blank new bean keeps the layout's default button texts, which onClick treats as unset
		// values.
		if(examTimeTableDetailBean.ExamTimeTableDetailId!=0 || examTimeTableDetailBean.SubjectId!=0)
		{
			setRenderView();
		}
		
		if(activity.isLast(examTimeTableDetailBean))
		{
			btnFinish.setVisibility(View.VISIBLE);
		}
		else
		{
			btnFinish.setVisibility(View.INVISIBLE);
		}
	}

	
	void setRenderView() {
		// ExamDate is in milliseconds, while FromTime and ToTime are kept as the text the time
		// picker wrote.
		eDate.setText(DateAndOther.getStringDateFromMillisecond(examTimeTableDetailBean.ExamDate));
		btnFromTime.setText(examTimeTableDetailBean.FromTime);
		btnToTime.setText(examTimeTableDetailBean.ToTime);
		
		// The loop has no break, so the last matching index wins. With no match, the spinner stays
		// on "Select".
		for(int i=0;i<moduleCreateAssignment.subIds.size();i++)
		{
			if(moduleCreateAssignment.subIds.get(i) == examTimeTableDetailBean.SubjectId)
				spSubject.setSelection(i);
		}
		for(int i=0;i<subSubject.length;i++)
		{
			// SubsubjectName must be non-null here. A value matching none of the three leaves the
			// spinner on its first item.
			if(examTimeTableDetailBean.SubsubjectName.equalsIgnoreCase(subSubject[i]))
				spSub_Subject.setSelection(i);
		}
		
		edDuration.setText(examTimeTableDetailBean.Duration);
		edMarks.setText(""+examTimeTableDetailBean.Marks);
		edSequenceNo.setText(""+examTimeTableDetailBean.SequenceNo);
		btnDelete.setText("Delete");
		
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_edit_delete, menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Rechecked on resume because the activity's list may have grown or shrunk while this page
		// was off-screen.
		if(activity.isLast(examTimeTableDetailBean))
		{
			btnFinish.setVisibility(View.VISIBLE);
		}
		else
		{
			btnFinish.setVisibility(View.INVISIBLE);
		}
			
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		setHasOptionsMenu(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Take appropriate action for each action item click
		if (item.getItemId() == R.id.action_edit) {

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(final View v) {
		
		// This is the same object passed to setExamTimeTableDetailBean, so the assignments below
		// change that instance in place.
		final ExamTimeTableDetailBean tempBean = examTimeTableDetailBean;
		// Deleting a bean that was never saved skips validation entirely: after a confirm dialog,
		// the activity only removes its page.
		if(tempBean.ExamTimeTableDetailId==0 && v.getId() == btnDelete.getId())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Delete ");
			builder.setMessage("Do you want to delete record");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((ActivityTimeTableDetails)getActivity()).deleteView(tempBean);
				}
			});
			builder.setNegativeButton("No", null);
			builder.show();
			return;
		}
		
		else if(eDate.getText().toString().equalsIgnoreCase("Date"))
		{
			Toast.makeText(getActivity(), "Enter Exam Date", Toast.LENGTH_LONG).show();
			return;
		}
		else if(btnFromTime.getText().toString().equalsIgnoreCase("From Time"))
		{
			Toast.makeText(getActivity(), "Enter From Time", Toast.LENGTH_LONG).show();
			return;
		}
		else if(btnToTime.getText().toString().equalsIgnoreCase("To Time"))
		{
			Toast.makeText(getActivity(), "Enter To Time", Toast.LENGTH_LONG).show();
			return;
		}
		else if(edMarks.getText().toString().equalsIgnoreCase(""))
		{
			Toast.makeText(getActivity(), "Enter Marks", Toast.LENGTH_LONG).show();
			return;
		}
		else if(edSequenceNo.getText().toString().equalsIgnoreCase(""))
		{
			Toast.makeText(getActivity(), "Enter Sequence No", Toast.LENGTH_LONG).show();
			return;
		}
		
		else if(edDuration.getText().toString().equalsIgnoreCase(""))
		{
			Toast.makeText(getActivity(), "Enter Duration", Toast.LENGTH_LONG).show();
			return;
		}
		//sub_subject is optional
		else if(spSubject.getSelectedItemPosition()==0)
		{
			Toast.makeText(getActivity(), "Select Subject", Toast.LENGTH_LONG).show();
			return;
			
		}
		
		// The date text is in the picker's day-month-year form. The parseFloat and parseInt calls
		// below throw NumberFormatException on non-numeric text; for example, marks "50" becomes
		// 50.0f.
		tempBean.ExamDate = DateAndOther.getMillisecond(eDate.getText().toString());
		tempBean.FromTime = btnFromTime.getText().toString();
		tempBean.ToTime = btnToTime.getText().toString();
		tempBean.Marks = Float.parseFloat(edMarks.getText().toString());
		tempBean.SequenceNo = Integer.parseInt(edSequenceNo.getText().toString());
		tempBean.Duration = edDuration.getText().toString();
		
		// Because of the placeholder, spinner position 2 reads subIds.get(2), which is the second
		// real subject's id.
		tempBean.SubjectId = moduleCreateAssignment.subIds.get(spSubject.getSelectedItemPosition());
		tempBean.SubsubjectName = subSubject[spSub_Subject.getSelectedItemPosition()];
		
		
		// The bean has been updated at this point, so preview, navigation and delete all see the
		// entered values.
		if(v.getId() == btnFinish.getId())
		{
		
			activity.preview();
		}	
		else if(v.getId() == btnNext.getId())
		{
			activity.moveToNext();
			// This page's Finish is hidden once the activity moves on, and onResume decides it
			// again when the page returns.
			btnFinish.setVisibility(View.INVISIBLE);
		}
		else if(v.getId() == btnPrevious.getId())
		{
			activity.moveToPrevious();
		}
		else if(v.getId() == btnDelete.getId())
		{
			
			// A saved record is deleted only after validation and write-back, and only when the
			// user confirms.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Delete Record");
			builder.setMessage("Do you want to delete this records ?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					activity.deleteExamTimeTableDetailBean(examTimeTableDetailBean);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.show();

		}
	}
	
	
	/**
	 * The no-argument constructor leaves btn null, which onTimeSet guards against.
	 */
	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
		Button btn;
		public TimePickerFragment() {
		}
		public TimePickerFragment(Button btn) {
			this.btn = btn;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
		}

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (btn != null)
				btn.setText(hourOfDay+":"+minute);
		}
	}

	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		int res;
		Button btn;
		public DatePickerFragment()
		{
		}
		DatePickerFragment(Button btn)
		{
			this.btn = btn;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		public void onDateSet(DatePicker view, int year, int month, int day) {
			if (btn != null)
				btn.setText(day+"-"+(month+1)+"-"+year);
		}
	}
}
