/*
 * Collects lecture adjustments and returns them as a JSON array to the activity that started it;
 * each adjustment holds an employee, a from date, a to date and a period number. The date buttons
 * open DatePickerFragment, which writes the picked date into the button whose view id it was
 * given. addRecord appends to list, which backs the ListView through TecherAllocateAdapter, and
 * tapping a row asks to remove it. The button1 click turns list into JSON with the dates reordered
 * from day-month-year to month-day-year, then finishes with the Key "Lecture Adjusted".
 */
package menu.leave;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lanvinix.R;

import common.DateAndOther;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveAdustment extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	Button btnadd;
	Button btnfromdate;
	Button btntodate;
	EditText edPeriod;
	MOduleLeave objLeave;
	Spinner sp;
	TecherAllocateAdapter adapter;
	/**
	 * Backs the ListView adapter; every change must be followed by adapter.notifyDataSetChanged()
	 * so the rows refresh.
	 */
	ArrayList<TeacherAllocateBean> list = new ArrayList<>();
	ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaveadjustedemployee);
		findViewById(R.id.button1).setOnClickListener(this);
		btnadd=(Button) findViewById(R.id.btnAdd);
		adapter = new TecherAllocateAdapter(LeaveAdustment.this,list)	;
		btnadd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(edPeriod.getText().toString().trim().equals("")||edPeriod.getText().toString().trim().equals(""))
					Toast.makeText(LeaveAdustment.this, "Enter Period No.", Toast.LENGTH_LONG).show();
				else 
					addRecord();
			}
		});
		// objLeave must exist before initVIew, which parses employees through it and fills the
		// spinner.
		objLeave = new MOduleLeave(this);
		initVIew();	
	}
	private void addRecord() {
		TeacherAllocateBean objAtt = new TeacherAllocateBean();
		objAtt.fromDate = btnfromdate.getText().toString();
		objAtt.toDate = btntodate.getText().toString();
		try {
			// A period that is not a whole number, such as "2a", shows the prompt again and adds
			// nothing.
			objAtt.Period = Integer.parseInt(edPeriod.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(LeaveAdustment.this, "Enter Period No.", Toast.LENGTH_LONG).show();
			return;
		}
		// The id and name are read at the same spinner position, so employeesIds and employeesnms
		// must line up index by index.
		objAtt.EmpId = objLeave.employeesIds.get(sp.getSelectedItemPosition()).intValue() ;
		objAtt.teacherNm = objLeave.employeesnms.get(sp.getSelectedItemPosition());
		list.add(objAtt);
		AlertDialog.Builder builder = new AlertDialog.Builder(LeaveAdustment.this);
		builder.setTitle("Lecture Adjustment");
		builder.setMessage("One Lecture Adjusted");
		builder.setPositiveButton("OK",null);
		builder.show();
		hideSoftKeyBord();
		// The dates reset to the current date and the period is emptied for the next record;
		// notifyDataSetChanged then shows the new row.
		clearView() ;
		adapter.notifyDataSetChanged();
	}
	public void clearView(){
		btnfromdate.setText(DateAndOther.currentDate());
		btntodate.setText(DateAndOther.currentDate());
		edPeriod.setText("");
	}
	private void initVIew() {
		btnfromdate = (Button) findViewById(R.id.btnfromdate);
		btntodate = (Button) findViewById(R.id.btnTodate);
		btnfromdate.setText(DateAndOther.currentDate());
		btntodate.setText(DateAndOther.currentDate());
		sp = (Spinner) findViewById(R.id.spemp);
		edPeriod = (EditText) findViewById(R.id.edperiod);
		lv = (ListView) findViewById(R.id.listView1);
		lv.setOnItemClickListener(this);
		lv.setAdapter(adapter);
		objLeave.parseEmployees();
		ArrayAdapter adapter = new ArrayAdapter<String>(LeaveAdustment.this,
				android.R.layout.simple_spinner_dropdown_item,
				objLeave.employeesnms);
		sp.setAdapter(adapter);
		btnfromdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment gets this button's id so onDateSet knows which button's text to
				// replace.
				DatePickerFragment pickr = new DatePickerFragment(v.getId());
				pickr.show(getSupportFragmentManager(), "datePicker");
			}
		});

		btntodate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerFragment pickr = new DatePickerFragment(v.getId());
				pickr.show(getSupportFragmentManager(), "datePicker");

			}
		});

		// The icon beside each date opens the same picker but targets the date button, not the
		// icon.
		findViewById(R.id.im1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DatePickerFragment pickr = new DatePickerFragment(
								btnfromdate.getId());
						pickr.show(getSupportFragmentManager(), "datePicker");

					}
				});

		findViewById(R.id.im2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DatePickerFragment pickr = new DatePickerFragment(
								btntodate.getId());
						pickr.show(getSupportFragmentManager(), "datePicker");

					}
				});
	}
	@Override
	public void onClick(View arg0) {
		try{
			Intent data = new Intent();
			data.putExtra("Key", "Lecture Adjusted");
			JSONArray lects = new JSONArray();
			for(int i=0;i<list.size();i++){
				JSONObject objR = new JSONObject(); 
				objR.put("AdjustedEmployeeId", list.get(i).EmpId);
				
				
				String fD = list.get(i).fromDate;
				// Picker text is day-month-year with the month counted from 1, so day 5 of month
				// index 2 reads "5-3-year" and becomes "3-5-year" here. Each date needs at least
				// two dashes; otherwise the split indexing throws, the catch below ends the click,
				// and no result is set.
				String dmy =  fD.split("-")[0];
				String mon = fD.split("-")[1];
				String year = fD.split("-")[2];
				
				// The swapped text is written back into the list item as well as into the JSON.
				list.get(i).fromDate=mon+"-"+dmy+"-"+year;
				
				String tD = list.get(i).toDate;
				dmy =  tD.split("-")[0];
				mon = tD.split("-")[1];
				year = tD.split("-")[2];
				list.get(i).toDate=mon+"-"+dmy+"-"+year;
				
				objR.put("AdjustedFromDate", list.get(i).fromDate);
				objR.put("AdjustedToDate", list.get(i).toDate);
				objR.put("PeriodNo", list.get(i).Period);
				objR.put("AdjustedStatus", "Applied");
				lects.put(objR);
			}
			data.putExtra("lectures", lects.toString());
			setResult(RESULT_OK,data);
			finish();
		}
		catch (Exception e) {
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(LeaveAdustment.this);
		builder.setTitle("Lecture Adjustment");
		builder.setMessage("Remove Adjusted Lecture");
		builder.setPositiveButton("Remove",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// position is captured when the row is tapped and used only once the user confirms
				// Remove.
				list.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("Cancel",null);
		builder.show();
	}
	
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		int res;

		public DatePickerFragment() {
		}

		/**
		 * The id is also stored in the arguments because a fragment recreated by the system goes
		 * through the no-argument constructor and only its arguments survive; onCreateDialog reads
		 * res back from them.
		 */
		DatePickerFragment(int r) {
			this.res = r;
			Bundle args = new Bundle();
			args.putInt("res", r);
			setArguments(args);
		}

		@SuppressLint("ValidFragment")
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			res = getArguments().getInt("res");
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Button btn = (Button) getActivity().findViewById(res);
			// The lookup goes through the hosting activity's views; if no view has that id, the
			// pick is ignored.
			if (btn == null)
				return;
			btn.setText(day + "-" + (month + 1) + "-" + year);
		}

	}
	void hideSoftKeyBord(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = LeaveAdustment.this.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from.
		if (view == null)  return;
		imm.hideSoftInputFromWindow( view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
