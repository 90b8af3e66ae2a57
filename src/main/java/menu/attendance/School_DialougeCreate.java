/*
 * Lets the user pick a stream, standard and division from three chained spinners, plus a date,
 * then opens a follow-up screen chosen by how this screen was started and which radio option is
 * checked. Choosing a stream fills the standard spinner, and choosing a standard fills the
 * division spinner. Both lookups index lists held in objModule by spinner position, so those lists
 * must stay in spinner order. When the institute has no stored streams, objModule.loadMaster(0) is
 * called while online, and onComplete restarts the activity so onCreate rebuilds the spinners. The
 * static flag controls whether a touch on the date row may open a date picker.
 */
package menu.attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import menu.createnotice.CreateNotice;
import menu.createnotice.CreateselectstudentActivity;

import netrequest.ConnectionDetector;

public class School_DialougeCreate extends AppCompatActivity implements
		CompoundButton.OnCheckedChangeListener, DownloadTask, AdapterView.OnItemSelectedListener,
		View.OnTouchListener {
	TextView txtStd, txtStream, txtDiv, txtDate;
	RadioButton radiodiplayall, radiostudent, radioclass;
	LinearLayout linearLayout;
	/**
	 * Static, so every instance shares it. It is set to 1 when a DatePickerFragment builds its
	 * dialog, and back to 0 once a date is set or the dialog is cancelled.
	 */
	static int flag;
	Spinner spstream, spstandard, spdiv;
	Button ed, button4, btntime;
	ArrayList<String> list = new ArrayList<String>();
	private ModuleAttendanceStdSelection objModule;
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Home acts like the back button. Refresh reloads master data only when a connection is
		// found and otherwise shows a toast. Both cases still fall through to the superclass call.
		if(android.R.id.home == item.getItemId())
        {
			onBackPressed();
			
        }
		else if (R.id.action_refresh == item.getItemId()) {

			ConnectionDetector conMobile = new ConnectionDetector(this);
			if (conMobile.isConnectingToInternet()) {
				objModule.loadMaster(0);
				
			} else {
				
				Toast.makeText(this, Common.getLangString("Please check internet connection"),
						Toast.LENGTH_LONG).show();
			}
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menurefresh, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Read from the "MarkAttendance" intent extra in onCreate; when true, the time button is shown
	 * and click always goes to single-student selection.
	 */
	private boolean MarkAttendance = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialougestandard1);
		ed = (Button) findViewById(R.id.eddate);
		// The date button starts with today's date as zero-padded day-month-year, and click passes
		// this text on as "date".
		java.text.DateFormat df = new java.text.SimpleDateFormat("dd-MM-yyyy");
		java.util.Date date = new java.util.Date();
		ed.setText(df.format(date));
		btntime=(Button)findViewById(R.id.btntime);

		RadioGroup rgr = (RadioGroup) findViewById(R.id.radioGroup1);
		// The radio group is hidden, so its options change only through the setChecked calls in
		// this class.
		rgr.setVisibility(View.GONE);
		radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
		radiostudent = (RadioButton) findViewById(R.id.radiostudent);
		radioclass = (RadioButton) findViewById(R.id.radioclass);

		spstream = (Spinner) findViewById(R.id.spstream);
		spstandard = (Spinner) findViewById(R.id.spstandard);
		spdiv = (Spinner) findViewById(R.id.spdiv);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		radiodiplayall.setOnCheckedChangeListener(this);
		radiostudent.setOnCheckedChangeListener(this);
		radiostudent.setVisibility(View.GONE);
		objModule = new ModuleAttendanceStdSelection(School_DialougeCreate.this);

		button4 = (Button) findViewById(R.id.button4);

		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				click();
			}
		});
		radiodiplayall.setText(Common.getLangString(radiodiplayall
				.getText().toString()));
		radiostudent.setText(Common.getLangString(radiostudent
				.getText().toString()));
		radioclass.setText(Common.getLangString(radioclass
				.getText().toString()));
		button4.setText(Common.getLangString(button4
				.getText().toString()));
		txtStd = (TextView) findViewById(R.id.txtStandard);
		txtStream = (TextView) findViewById(R.id.txtStream);
		txtDiv = (TextView) findViewById(R.id.txtDiv);
		txtDate = (TextView) findViewById(R.id.textFromDate);
		txtStd.setText(Common.getLangString(txtStd.getText().toString()));
		txtStream.setText(Common.getLangString(txtStream.getText().toString()));
		txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
		txtDate.setText(Common.getLangString(txtDate.getText().toString()));

		button4.setText(Common.getLangString(button4
				.getText().toString()));

		ItemDAOStream itemDaoStd = new ItemDAOStream(this);

		// Defaults to 0 when no institute id has been saved.
		int InstituteId = Common.getInstitutePrefernce(this).getInt(
				"InstituteId", 0);

		// With no stored streams for this institute, master data is requested if online; the
		// spinner below is still built from whatever getStreams returns at this point.
		if (itemDaoStd.getStreamList(InstituteId).size() == 0) {
			ConnectionDetector conMobile = new ConnectionDetector(this);
			if (conMobile.isConnectingToInternet()) {
				objModule.loadMaster(0);
			} else {
				
				Toast.makeText(this, Common.getLangString("Please check internet connection"),
						Toast.LENGTH_LONG).show();
			}

		}
		ArrayList listStream = objModule.getStreams(InstituteId);
		
		ArrayAdapter dataAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_dropdown_item, listStream);
		spstream.setAdapter(dataAdapter);
		// When the spinner selects an item, onItemSelected fills the standard spinner.
		spstream.setOnItemSelectedListener(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);

		getSupportActionBar().setTitle(Common.getLangString("Attendance"));
		// The second title call is the one left on the toolbar.
		getSupportActionBar().setTitle(Common.getLangString("Select Standard"));
		radiodiplayall.setChecked(true);
		radioclass.setChecked(true);
		// Touching the date row goes to onTouch, which may open the date picker.
		findViewById(R.id.llDate).setOnTouchListener(this);
		
		try {
			Bundle extras = getIntent().getExtras();
			// A missing extras bundle throws here, and the catch leaves MarkAttendance false.
			MarkAttendance = extras.getBoolean("MarkAttendance");
			if (MarkAttendance) {
				
				btntime.setVisibility(View.VISIBLE);
				btntime.setText(hr+":"+min);
				Date date1=new Date();
				java.text.DateFormat df1 = new java.text.SimpleDateFormat("hh:mm aa");
				String timeString = df1.format(date1);
				// Replaces the hr:min text with the current time as hours and minutes plus an
				// AM/PM marker.
				btntime.setText(timeString);
				btntime.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Calendar c = Calendar.getInstance();
						TimePickerDialog timepicker1;
						// Opens at the current hour and minute in 12-hour mode; the chosen time
						// goes to timeSetListener.
						timepicker1 = new TimePickerDialog(School_DialougeCreate.this,
					               timeSetListener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),false);
										
					     timepicker1.show();
						
						
					}
				});
				
			}
		} catch (Exception e) {
			
		}
		

	}

	private int hr=0;
	private int min=0;
	TimePickerDialog.OnTimeSetListener timeSetListener = 
		    new TimePickerDialog.OnTimeSetListener() {

		        @Override
		        public void onTimeSet(TimePicker view, int hourOfDay,
		                 int minutes) {
		        	// Rebuilds the picked time as text and reformats it in 12-hour form. For
		        	// example, hour 14 and minute 5 become "14:5", are parsed with HH:mm and are
		        	// shown as 02:05 PM, with the marker text depending on locale.
		        	String timeString=String.valueOf(hourOfDay)+":"+String.valueOf(minutes);
		            java.text.DateFormat dfd = new java.text.SimpleDateFormat("HH:mm");
		            Date d = null;
					try {
						d = dfd.parse(timeString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
		            java.text.DateFormat df = new java.text.SimpleDateFormat("hh:mm aa");
		            String time=df.format(d);
		            btntime.setText(time);
		            
		        }
		    };

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

		// Hides linearLayout, keeping its space, while display-all is checked and shows it
		// otherwise; the display-all and student buttons both report here.
		if (radiodiplayall.isChecked()) {
			linearLayout.setVisibility(View.INVISIBLE);

		} else {
			linearLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onComplete(String result) {
		try {
			finish();
			Intent i = new Intent(School_DialougeCreate.this,
					School_DialougeCreate.class);
			startActivity(i);

		} catch (Exception e) {

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
			long arg3) {

		// The spinner position indexes objModule.li. Each stream change replaces the standard
		// adapter and its listener.
		ArrayList listStd = objModule
				.getStandardFromStream(objModule.li.get(pos).StreamId);
		ArrayAdapter dataAdapter1 = new ArrayAdapter<>(
				this, android.R.layout.simple_spinner_dropdown_item, listStd);
		spstandard.setAdapter(dataAdapter1);
		spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				onStdItemSelected(arg0, arg1, arg2, arg3);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	public void onStdItemSelected(AdapterView<?> parent, View arg1, int pos,
			long arg3) {
		try {
			Log.d("Stream Size", objModule.li.size() + "");
			Log.d("Std Size", objModule.liStd.size() + "");
			// Looks up the divisions from the stream spinner's current position and the picked
			// standard position. Any exception, such as an index outside the lists, is caught, and
			// the division spinner keeps its previous adapter.
			ArrayList listd = objModule.getDivdFromStreamStandard(
					objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
					objModule.liStd.get(pos).StandardId);
			ArrayAdapter dataAdapter1 = new ArrayAdapter<>(this,
					android.R.layout.simple_spinner_dropdown_item, listd);
			spdiv.setAdapter(dataAdapter1);
		} catch (Exception e) {
			e.toString();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	void click() {

		// Each id is read in its own try, so an empty spinner leaves only that value at 0 or ""
		// while the others still come through.
		int StreamId = 0;
		try {
			StreamId = objModule.li.get(spstream.getSelectedItemPosition()).StreamId;
		} catch (Exception e) {
		}

		int StandardId = 0;
		try {
			StandardId = objModule.liStd.get(spstandard.getSelectedItemPosition()).StandardId;
		} catch (Exception e) {
		}

		String Div = "";
		try {
			Div = objModule.liDiv.get(spdiv.getSelectedItemPosition()).Div;
		} catch (Exception e) {
		}
		// In mark-attendance mode the user picks one student. The date text and the time button
		// text are passed along, and the result returns under request code 1.
		if (MarkAttendance) {
			// Select Single Student
			startActivityForResult(
					new Intent(School_DialougeCreate.this,
							CreateselectstudentActivity.class)
							.putExtra("StreamId", StreamId)
							.putExtra("StandardId", StandardId)
							.putExtra("Div", Div).putExtra("Flag", 1)
							.putExtra("isSingleChoice", true)
							.putExtra("MarkAttendance", true)
							.putExtra("date", ed.getText().toString())
							.putExtra("time", btntime.getText())
							
					, 1);
		} else {
			// Otherwise, display-all opens CreateNotice with Flag 0 and the student option opens
			// student selection with Flag 2. Any other choice goes straight to AttendanceMarkEntry
			// for the whole division, with one regular lecture and zero subject and session ids.
			boolean result = radiodiplayall.isChecked();
			if (result == false) {

				if (radiostudent.isChecked() == true) {

					startActivity(new Intent(School_DialougeCreate.this,
							CreateselectstudentActivity.class)
							.putExtra("StreamId", StreamId)
							.putExtra("StandardId", StandardId)
							.putExtra("Div", Div).putExtra("Flag", 2));

				} else {

					Date InputDate = new Date();
					SimpleDateFormat Dateformat = new SimpleDateFormat(
							"dd-MM-yyyy");

					startActivity(new Intent(School_DialougeCreate.this,
							AttendanceMarkEntry.class)
							.putExtra("StreamId", StreamId)
							.putExtra("StandardId", StandardId)
							.putExtra("Div", Div).putExtra("Flag", 1)
							.putExtra("SubjectId", 0)
							.putExtra("date", ed.getText().toString())
							.putExtra("LecCount", 1).putExtra("SubSubjectName", "")
							.putExtra("Subject", "")
							.putExtra("lectureNo", "1")
							.putExtra("LecType", "Regular").putExtra("SessionId", 0));
				}

			} else {
				startActivity(new Intent(School_DialougeCreate.this,
						CreateNotice.class).putExtra("StreamId", StreamId)
						.putExtra("StandardId", StandardId).putExtra("Div", Div)
						.putExtra("Flag", 0));
			}
		}
	}

	/**
	 * A date picker that writes the chosen date into the hosting activity's eddate button and
	 * keeps the shared flag matched to whether its dialog is open.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		int viewId;

		/**
		 * The framework uses this no-argument constructor when it re-creates the fragment; viewId
		 * is then 0.
		 */
		public DatePickerFragment() {
		}

		DatePickerFragment(int viewId) {
			this.viewId = viewId;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Marks a picker as open, so onTouch stops showing new ones until a date is set or the
			// dialog is cancelled.
			flag = 1;
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			Button editText = (Button) getActivity().findViewById(R.id.eddate);
			// The picker's month is zero-based, hence the +1. Day and month are not zero-padded
			// here, unlike the dd-MM-yyyy text set in onCreate.
			editText.setText(day + "-" + (month + 1) + "-" + year);
			flag = 0;

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			flag = 0;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A picker is shown only while flag is 0. Returning false leaves the touch event
		// unconsumed.
		if (flag == 0) {
			DialogFragment newFragment = new DatePickerFragment(v.getId());
			newFragment.show(getSupportFragmentManager(), "datePicker");
		}
		return false;
	}

}
