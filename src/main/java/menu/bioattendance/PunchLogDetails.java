/*
 * Lists biometric punch logs between two chosen dates, for the student in the StudentMainId extra
 * if one is given. Submit turns the two buttons' text into millis through DateAndOther, checks the
 * order and calls getpunchLogDetails with or without the student id. When onComplete gets
 * connectionId 3 and status 200, it rebuilds the list from the module's logList, one inflated row
 * per BioPunchLogBean.
 */
package menu.bioattendance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleBioAttendance;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zentato.DownloadUtility;

public class PunchLogDetails extends AppCompatActivity implements
		DownloadUtility {
	/**
	 * 0 means no student was passed, and submit then uses the two-argument request.
	 */
	long StudentMainId = 0;
	String StudentName = "";
	Button btnFromDate, btnToDate, btnSubmit;
	Calendar calendar = Calendar.getInstance(), calendar1;
	LinearLayout main;

	/**
	 * The calendars only feed the pickers and button text; submit reads the dates back from the
	 * button text.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DATE, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			btnFromDate.setText(sdf.format(calendar.getTime()));

		}
	};
	DatePickerDialog.OnDateSetListener dateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calendar1.set(Calendar.YEAR, year);
			calendar1.set(Calendar.MONTH, monthOfYear);
			calendar1.set(Calendar.DATE, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			btnToDate.setText(sdf.format(calendar1.getTime()));

		}
	};
	ModuleBioAttendance moduleBioAttendance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_punch_log_details);
		Toolbar tool = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(tool);
		calendar1 = Calendar.getInstance();
		moduleBioAttendance = new ModuleBioAttendance(PunchLogDetails.this);
		main = (LinearLayout) findViewById(R.id.main);
		btnFromDate = (Button) findViewById(R.id.btnFromDate);
		btnToDate = (Button) findViewById(R.id.btnToDate);
		btnSubmit = (Button) findViewById(R.id.submit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSubtitle(
				Common.getSelectedStudentName(PunchLogDetails.this));
		btnFromDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(PunchLogDetails.this, dateSetListener,
						calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DATE)).show();

			}
		});
		btnToDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(PunchLogDetails.this, dateSetListener1,
						calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
						calendar1.get(Calendar.DATE)).show();

			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Button text is dd/MM/yyyy; the parser takes dot-separated dates
				long fromDate = DateAndOther.getMillisecond(btnFromDate.getText()
						.toString().replace("/", "."));
				long toDate = DateAndOther.getMillisecond(btnToDate.getText()
						.toString().replace("/", "."));
				// Equal dates are allowed, so the default of today to today asks for a single day.
				if (fromDate <= toDate)
					if (StudentMainId == 0)
						moduleBioAttendance.getpunchLogDetails(fromDate, toDate);
					else
						moduleBioAttendance.getpunchLogDetails(fromDate, toDate,
								StudentMainId);
				else {
					Toast.makeText(PunchLogDetails.this,
							"To date should greater than from date",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// Both buttons start as today because calendar and calendar1 are both created with the
		// current date.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		btnFromDate.setText(sdf.format(calendar.getTime()));
		btnToDate.setText(sdf.format(calendar1.getTime()));
		// Missing extras make getExtras() null; the exception is swallowed, leaving StudentMainId
		// 0 and StudentName empty.
		try {
			StudentMainId = getIntent().getExtras().getLong("StudentMainId");
			StudentName = getIntent().getExtras().getString("StudentName");

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Other connection ids or a non-200 status leave the current list unchanged.
	 */
	public void onComplete(String result, int connectionId, int status) {
		if (connectionId == 3 && status == 200) {
			// Cleared so a new submit replaces rows instead of adding to them.
			main.removeAllViews();
			LayoutInflater inflater = getLayoutInflater();
			for (int i = 0; i < moduleBioAttendance.logList.size(); i++) {
				View v = inflater.inflate(R.layout.item_punchlog, null);
				TextView txtDate = (TextView) v.findViewById(R.id.txtDate), txtTime = (TextView) v
						.findViewById(R.id.txtTime), txtStatus = (TextView) v
						.findViewById(R.id.txtStatus), txtDelivery = (TextView) v
						.findViewById(R.id.txtDelivery);
				BioPunchLogBean bean = moduleBioAttendance.logList.get(i);
				txtDate.setText(DateAndOther
						.getStringDateFromMillisecond(bean.LogDate));
				// The time is shown in the device's current time zone with no zero padding, for
				// example 09:05:07 shows as "9:5:7".
				Time time = new Time(Time.getCurrentTimezone());
				time.set(bean.LogDate);
				int second = time.second;
				txtTime.setText(time.hour + ":" + time.minute + ":" + second);
				txtStatus.setText(bean.AttendanceStatus + "");
				// Concatenating with "" turns a null NoticeStatus into the text "null" rather than
				// throwing.
				txtDelivery.setText(bean.NoticeStatus + "");
				main.addView(v);
			}
		}

	}

}
