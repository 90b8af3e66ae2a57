/*
 * Shows a one-day attendance summary for a chosen date, with overall counts at the top and one row
 * per class group below. The field calendar holds the chosen date: onCreate shows today on the
 * date button and asks ModuleBioAttendance to load that day's summary. Picking a new date clears
 * the header counts and repeats the load. onComplete, the DownloadUtility callback, then reads
 * absent, present, total and daySummaryList from the same module object. It rebuilds the list only
 * when status is 200.
 */
package menu.bioattendance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleBioAttendance;

import com.lanvinix.R;

import common.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zentato.DownloadUtility;

public class AttendanceDaySummary extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
/**
 * Read from the intent extra of the same name in onCreate; stays 0 when that extra or the whole
 * extras bundle is missing.
 */
public int isFromDashboad = 0;
	Button btnDate;
	/**
	 * Starts at the current moment and is shared by the picker's initial values, the button text
	 * and the load request, so all three always show the same date.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Only year, month and day are replaced, so the time of day captured when the activity was
	 * created is kept in the millis sent to the module.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DATE, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			btnDate.setText(sdf.format(calendar.getTime()));
			((TextView) findViewById(R.id.txtabsent)).setText("");
			((TextView) findViewById(R.id.txtPresent)).setText("");
			((TextView) findViewById(R.id.txtTotal)).setText("");
			// Reloads for the new date; the header was blanked just before so old numbers are not
			// shown while the new result is pending.
			moduleBioAttendance.loadDailySummary(calendar
					.getTimeInMillis());

		}
	};

	/**
	 * Only btnDate registers the activity as its click listener, so every click opens the picker
	 * preset to the current selection.
	 */
	public void onClick(View v) {
		new DatePickerDialog(AttendanceDaySummary.this, dateSetListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE)).show();

	}

	/**
	 * Built in onCreate before the first load; onComplete reads its counts and list after a load.
	 */
	ModuleBioAttendance moduleBioAttendance;

	/**
	 * In onComplete the row loop reassigns these fields to views inside each inflated row, which
	 * is why onComplete looks the header views up again before using them.
	 */
	TextView txtTotal, txtPresent, txtabsent;
	LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_day_summary);
		Toolbar tool = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(tool);
		tool.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(
				Common.getLangString("Daily Attendance Report"));
		getSupportActionBar().setSubtitle(
				Common.getSelectedStudentName(AttendanceDaySummary.this));
		// With no extras, getExtras() is null and the call throws; the empty catch leaves the
		// default of 0.
		try{
			isFromDashboad=getIntent().getExtras().getInt("isFromDashboad");
		}catch(Exception e){
			
		}
		btnDate = (Button) findViewById(R.id.btnDate);
		btnDate.setOnClickListener(this);
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		btnDate.setText(sdf.format(calendar.getTime()));
		moduleBioAttendance = new ModuleBioAttendance(AttendanceDaySummary.this);
		// The first load happens before the header text views are bound; onComplete binds them
		// itself, so this order does not matter to it.
		moduleBioAttendance.loadDailySummary(calendar
				.getTimeInMillis());

		txtTotal = (TextView) findViewById(R.id.txtTotal);
		txtPresent = (TextView) findViewById(R.id.txtPresent);
		txtabsent = (TextView) findViewById(R.id.txtabsent);
	}

	/**
	 * The header is always blanked first, so a non-200 status leaves it empty. The connectionId is
	 * not checked.
	 */
	public void onComplete(String result, int connectionId, int status) {
		txtTotal = (TextView) findViewById(R.id.txtTotal);
		txtPresent = (TextView) findViewById(R.id.txtPresent);
		txtabsent = (TextView) findViewById(R.id.txtabsent);
		txtabsent.setText("");
		txtPresent.setText("");
		txtTotal.setText("");
		layout = (LinearLayout) findViewById(R.id.main);
		if (status == 200) {
			// Any exception while filling stops the loop silently, keeping the rows added so far.
			try {
				// Example: absent 3 of total 40 gives "3(7.50%)". With total 0 it shows "0(0.00%)".
				txtabsent.setText(moduleBioAttendance.absent + "("
						+ String.format("%.2f", moduleBioAttendance.total == 0 ? 0f : (float)moduleBioAttendance.absent/moduleBioAttendance.total*100)
						+ "%)");
				txtPresent.setText(moduleBioAttendance.present + "("
						+ String.format("%.2f", moduleBioAttendance.total == 0 ? 0f : (float)moduleBioAttendance.present/moduleBioAttendance.total*100)
						+ "%)");
				txtTotal.setText(moduleBioAttendance.total + "");
				// Clears rows from an earlier date so reloading does not stack lists.
				layout.removeAllViews();
				LayoutInflater inflater = getLayoutInflater();
				for (int i = 0; i < moduleBioAttendance.daySummaryList.size(); i++) {
					BioDaySummaryBean bean = moduleBioAttendance.daySummaryList
							.get(i);
					View v = inflater.inflate(R.layout.item_bio_daysummary,
							null);
					TextView txtStd = (TextView) v.findViewById(R.id.txtStd);
					TextView txtDiv = (TextView) v.findViewById(R.id.txtDiv);
					TextView txtStream = (TextView) v
							.findViewById(R.id.txtStream);
					// From here txtTotal, txtPresent and txtabsent refer to this row's views, not
					// the header's.
					txtTotal = (TextView) v.findViewById(R.id.txtTotal);
					
					txtDiv.setText(bean.DivisionName);
					txtStd.setText(bean.StandardName);
					txtStream.setText(bean.StreamName);
					txtTotal.setText(bean.total + "");
					txtPresent = (TextView) v.findViewById(R.id.txtPresent);
					// Rows use one decimal where the header uses two, for example present 28 of
					// total 30 gives "28(93.3%)". A total of 0 gives "0.0%".
					txtPresent.setText(bean.present
							+ "("
							+ String.format("%.1f",(bean.total == 0 ? 0f : (float)bean.present/bean.total*100))+
							"%)");
					txtabsent = (TextView) v.findViewById(R.id.txtAbsent);
					
					
					txtabsent.setText(bean.absent
							+ "("
							+ String.format("%.1f",(bean.total == 0 ? 0f : (float)bean.absent/bean.total*100))+
							"%)");
					
					// A row whose Status equals "Not-Taken", in any letter case, shows "-" in
					// place of its counts. A null Status throws here and is caught, so the counts
					// stay.
					try {
						if (bean.Status.equalsIgnoreCase("Not-Taken")) {
							txtTotal.setText("-");
							txtPresent.setText("-");
							txtabsent.setText("-");

						}

					} catch (Exception e) {
					}
					layout.addView(v);
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * The toolbar's home icon acts like the back button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}
