package menu.attendance;

import adapter.TabAttendaceAdapter1;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Changes an attendance already taken (opened from the previous and pending lists with its Token):
 * the stored students are shown in the check grid, Done opens AttendanceSummary, and on "Confirm"
 * the entry is stored again as unsent under the same token and AttendancePendingService sends it.
 */
public class AttendanceMarkEntryUpdate extends AppCompatActivity {

	AttendanceEntryBean_new entry;
	ArrayList<AttendanceStudentBean_new> list;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendancemarkpager);

		String token = getIntent().getStringExtra("Token");
		entry = new ItemDAOAttendanceEntry_New(this).getAttendanceEntryyByToken(token);
		list = new ItemDAOAttendanceDetail_New(this).getAttendanceListByToken(token);
		// Stored marks hold the lecture count for a present student; the grid knows only 1 and 0.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).Attendance != 0)
				list.get(i).Attendance = 1;
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString("Update Attendance"));
		((TextView) findViewById(R.id.textcnt)).setText(new SimpleDateFormat("dd-MM-yyyy")
				.format(new Date(getIntent().getLongExtra("date", entry.FromDate))));

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TabAttendaceAdapter1(getSupportFragmentManager(), list));
	}

	/**
	 * Called by the grid's Done button: shows the counts for confirmation.
	 */
	public void moveToSummmary() {
		int present = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).Attendance == 1)
				present++;
		}
		Intent i = new Intent(this, AttendanceSummary.class);
		i.putExtra("PresentCount", present);
		i.putExtra("AbsentCount", list.size() - present);
		i.putExtra("TotalCount", list.size());
		i.putExtra("sendmsg", 1);
		// The label is the attendance's own date, e.g. getMonth(3) + " 07".
		String[] datesplited = new SimpleDateFormat("dd-MM-yyyy").format(new Date(entry.FromDate)).split("-");
		i.putExtra("Date", DateAndOther.getMonth(Integer.parseInt(datesplited[1])) + " " + datesplited[0]);
		startActivityForResult(i, 1);
	}

	/**
	 * Redraws the grid page after "check all" changed every mark.
	 */
	public void pagerNotifier() {
		if (pager != null) {
			pager.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data.getStringExtra("Key").equals("Confirm")) {
				save(data.getIntExtra("Key1", 0), data.getIntExtra("KeySMS", 0));
			}
			if (data.getStringExtra("Key").equals("Msg")) {
				Toast.makeText(this, "Send Msg", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * An AttendanceId of -1 marks the entry as not yet sent, so the pending service posts it with
	 * its token and stores the server's copy in its place.
	 */
	void save(int send, int sendSMS) {
		entry.send = send;
		entry.SendSMS = sendSMS;
		entry.AttendanceId = -1;
		entry.IsUpdateFromMobile = "true";
		new ItemDAOAttendanceEntry_New(this).insertRecord(entry);

		ItemDAOAttendanceDetail_New detailDao = new ItemDAOAttendanceDetail_New(this);
		detailDao.deleteRecordByToken(entry.Token);
		for (int i = 0; i < list.size(); i++) {
			detailDao.insertRecord(list.get(i), -1, list.get(i).Attendance);
		}
		startService(new Intent(this, AttendancePendingService.class));
		Toast.makeText(this, Common.getLangString("Attendance is Sent to Processing"), Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
