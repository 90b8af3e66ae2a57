/*
 * Lets the user pick a stream, standard and division plus one or two dates, then asks the server
 * for a classwise attendance report and opens a report screen with the JSON reply. The three
 * spinners cascade: choosing a stream reloads the standards, and choosing a standard reloads the
 * divisions, all read from objModule. The "Action" intent extra decides which report is sent when
 * Next is pressed. The reply comes back through onComplete, keyed by the moduleId given to
 * AsyncUtilities, and is handed to the report activity through a static field.
 */
package menu.centralmoniter.view_report;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import netrequest.ConnectionDetector;

import org.json.JSONArray;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class StreamStdDivSelectionBox extends AppCompatActivity implements
		DownloadUtility, DownloadTask, OnItemSelectedListener,
		OnClickListener {
	/**
	 * Positions from spstream and spstandard index straight into these lists, so each list must
	 * match the adapter currently set on its spinner.
	 */
	private ArrayList<StreamBean> streamList;
	private ArrayList<StandardBean> standardList;
	/**
	 * Taken from the intent: 1 asks for the daily report on a single date and hides the to-date
	 * row, 2 asks for the summary over a date range, and any other value makes Next send nothing.
	 */
	int Action = 0;

	Spinner spdiv,spstream,spstandard;
	private ModuleAttendanceStdSelection objModule;
	Button btnNext,toDate,fromDate;
	/**
	 * Backs the division spinner, and is rebuilt in place on each standard change with a "Select"
	 * placeholder at index 0.
	 */
	ArrayList<StreamStandardDivsionbean> list = new ArrayList<StreamStandardDivsionbean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stream_std_div_selection_box);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setTitle("Select Class");
		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		spdiv = (Spinner) findViewById(R.id.spdiv);
		spstream= (Spinner) findViewById(R.id.spstream);
		spstandard= (Spinner) findViewById(R.id.spstandard);

		objModule = new ModuleAttendanceStdSelection(this);
		calendar1 = Calendar.getInstance();
		ItemDAOStream daoStream=new ItemDAOStream(this);
		// Falls back to institute 0 when the preference is missing, and that id is then used for
		// the cache check and the stream query.
		int ins = Common.getInstitutePrefernce(this).getInt(
				"InstituteId", 0);
		// Load master data from the server when no streams are cached locally
		if(daoStream.getStreamList(ins).size()==0)
		{
			if (new ConnectionDetector(this).isConnectingToInternet()) {

				// The stream spinner below is filled right after this call from whatever objModule
				// returns.
				objModule.loadMaster(0);
			} else {
				Toast.makeText(
						StreamStdDivSelectionBox.this,
						Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG)
						.show();
			}
		}

		streamList = new ArrayList<StreamBean>();

		streamList.addAll(objModule.getStreamList(ins));
		ArrayAdapter<StreamBean> stremAdapter = new ArrayAdapter<StreamBean>(
				this, android.R.layout.simple_spinner_dropdown_item, streamList);

		spstream.setAdapter(stremAdapter);
		spstream.setOnItemSelectedListener(this);

		toDate = (Button) findViewById(R.id.toDate);
		btnNext = (Button) findViewById(R.id.btnNext);
		fromDate = (Button) findViewById(R.id.fromDate);
		fromDate.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The picker opens on calendar's current value, and dateSetListener writes the
				// chosen date back into calendar and the button text.
				new DatePickerDialog(StreamStdDivSelectionBox.this, dateSetListener, calendar
						.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		toDate.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(StreamStdDivSelectionBox.this, dateSetListener1, calendar1
						.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1
						.get(Calendar.DAY_OF_MONTH)).show();
			}
		});


		btnNext.setOnClickListener(this);

		try {
			// If the intent has no extras, getExtras() returns null and the call throws, so an
			// alert is shown and Action stays 0.
			Action = getIntent().getExtras().getInt("Action");
			if(Action==1)
				hideDate();
		} catch (Exception e) {
			Common.alert(this,e.toString()+"DDD");
		}
	}

	/**
	 * Holds the to-date and is created in onCreate, before either picker can open.
	 */
	Calendar calendar1;
	void hideDate()
	{
		findViewById(R.id.lltodate).setVisibility(View.GONE);
	}
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onComplete(String result, int moduleId, int instituteId) {

		try {
			// A reply that is not a JSON array throws here, and the catch swallows it, so the
			// report screen is still opened with that text.
			if ((moduleId == 1 || moduleId == 2) && new JSONArray(result).length() == 0) {
				Toast.makeText(this,
						"No Recoed Found", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
		}
		if(moduleId==1) {
			// The report activity reads this static field, so it must be set before startActivity.
			ClasswiseAttendanceReport.str = result;
			Intent i = new Intent(this, ClasswiseAttendanceReport.class);
			startActivity(i);
		}
		if(moduleId==2) {
			ClassStudentAttendanceSummary.str = result;
			Intent i = new Intent(this, ClassStudentAttendanceSummary.class);
			startActivity(i);
		}
	}



	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
							   long id) {
		// The standard adapter and its listener are replaced on every stream change, which in turn
		// causes the division list to be rebuilt.
		standardList = objModule
				.getStandards(streamList.get(position).StreamId);
		ArrayAdapter<StandardBean> stdAdapter = new ArrayAdapter<StandardBean>(
				this, android.R.layout.simple_spinner_dropdown_item,
				standardList);
		spstandard.setAdapter(stdAdapter);
		spstandard.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				onStdItemSelected(parent, v, position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});



		// This is also the first place the date buttons get text. Both calendars start at the
		// current time, so both show today until a picker changes them, and onClick parses this
		// text.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		fromDate.setText(simpleDateFormat.format(calendar.getTime()));
		toDate.setText(simpleDateFormat.format(calendar1.getTime()));

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void onStdItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		try {
			Log.d("Stream Size", "" + objModule.li.size());
			Log.d("Std Size", "" + objModule.liStd.size());

			// The placeholder carries the selected stream and standard ids with "Select" as its
			// division, so a request is still possible when no real division is chosen.
			list.clear();
			list.add(new StreamStandardDivsionbean(streamList.get(spstream.getSelectedItemPosition()).StreamId,
					standardList.get(position).StandardId, "Select"));
			list.addAll(objModule.getDivisions(
					streamList.get(spstream.getSelectedItemPosition()).StreamId,
					standardList.get(position).StandardId));
			ArrayAdapter<StreamStandardDivsionbean> divAdapter = new ArrayAdapter<StreamStandardDivsionbean>(
					this, android.R.layout.simple_spinner_dropdown_item, list);
			spdiv.setAdapter(divAdapter);

		} catch (Exception e) {
			// Errors are ignored here, so the division spinner keeps its previous adapter.
			e.toString();
		}
	}


	@Override
	public void onClick(View v) {

		// The "dd/MM/yyyy" button text is changed to "dd.MM.yyyy" before
		// DateAndOther.getMillisecond parses it. Both values are computed outside the try block.
		long fromdate = DateAndOther.getMillisecond(fromDate.getText().toString().replace("/","."));
		long tdate = DateAndOther.getMillisecond(toDate.getText().toString().replace("/","."));
		try {
			// An empty list or a position of -1 (nothing selected) throws here, which leads to the
			// "select stream and standard" toast.
			int streamid = streamList.get(spstream.getSelectedItemPosition()).StreamId;
			int standardId = standardList.get(spstandard.getSelectedItemPosition()).StandardId;

			// The "Select" placeholder entry means no division filter
			String div = "";
			try {
				// If the division lookup fails, div stays "", and the request is sent without a
				// division filter.
				div = list.get(spdiv.getSelectedItemPosition()).Div;
				if(div.equalsIgnoreCase("Select"))
					div ="";

			} catch (Exception e) {
			}
			if(div.equalsIgnoreCase("Select"))
				div="";
			if(Action==2){
				// The range summary is sent with moduleId 1, so its reply opens
				// ClasswiseAttendanceReport. Both dates go as milliseconds.
				String url = Common.url + "getClasswiseAttendanceReportSummary?StreamId=" + streamid + "&StandardId=" + standardId +  "&div=" + div +
						"&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this) +"&frmDate=" + fromdate + "&toDate=" + tdate;
				AsyncUtilities asynUtil = new AsyncUtilities(this, false, url, "", 1, this);
				asynUtil.execute();
			}
            if (Action==1){
                // The daily report sends only the from-date as "date", because the to-date row is
                // hidden for this action. It uses moduleId 2, so its reply opens
                // ClassStudentAttendanceSummary.
                String url = Common.url + "getClasswiseDailyAttendanceReport?StreamId=" + streamid + "&StandardId=" + standardId +  "&div=" + div +
                        "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this) +"&date=" + fromdate ;
                AsyncUtilities asynUtil = new AsyncUtilities(this, false, url, "", 2, this);
                asynUtil.execute();
            }
		} catch (Exception e) {
			Toast.makeText(this,
					"Please select stream and standard", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onComplete(String result) {
	}

	/**
	 * Holds the from-date. It is set when the field is declared, so it already exists when
	 * onCreate and the listeners use it.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Writing the picked values into calendar makes the next picker open on the last chosen
	 * from-date.
	 */
	OnDateSetListener dateSetListener = new OnDateSetListener() {
		public void onDateSet(DatePicker view, final int year,
							  final int monthOfYear, final int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
			fromDate.setText(simpleDateFormat.format(calendar.getTime()));

		}
	};
	OnDateSetListener dateSetListener1 = new OnDateSetListener() {
		public void onDateSet(DatePicker view, final int year,
							  final int monthOfYear, final int dayOfMonth) {
			calendar1.set(Calendar.YEAR, year);
			calendar1.set(Calendar.MONTH, monthOfYear);
			calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
			toDate.setText(simpleDateFormat.format(calendar1.getTime()));
		}
	};
}
