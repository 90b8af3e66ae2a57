/*
 * Drives the principal's Central Monitoring screens end to end under Robolectric. Each test logs
 * in from the start screen, walks the menus by their visible labels with choose, and polls with
 * waitUntil until server-backed lists show the expected text. The private helpers tap rows inside
 * a view tree, confirm alert dialogs and select spinner entries by label; reportsOf1191 and report
 * chain them into the class filter screen that the attendance reports share. Tests that write data
 * (a notice, an assignment, marked attendance) read it back on a later screen, so the order of
 * steps inside each test matters.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import menu.centralmoniter.cm_createnotice.CMCreateNotice;
import menu.centralmoniter.virtual_login.VirtualLoginMenuList;
import menu.notice.ORecentNoticeView;

/** Central monitoring: notices to institutes and roles, the virtual login, the app users. */
public class MonitorTest extends AppTest {

	private static Activity centralMonitoring() {
		// Logs in afresh as the seed institute's principal and opens Central Monitoring; most
		// tests here start from this screen.
		return choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Central Monitoring");
	}

	/** Taps the row (a view with a click listener) that shows the text. */
	private static boolean tapRow(View v, String text) {
		// Children are searched before the group itself, so the innermost clickable container that
		// shows the text is tapped rather than an outer one that also contains it.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tapRow(((ViewGroup) v).getChildAt(i), text))
					return true;
			}
			// The text test covers all visible text under the group, so a row matches even when
			// the label sits in a nested TextView; the result of performClick is passed back so
			// the caller stops at the first tap.
			if (v.hasOnClickListeners() && visibleTextOf(v).contains(text))
				return v.performClick();
		}
		return false;
	}

	private static void yes() {
		// Taps the positive button of the platform alert dialog on screen; an AppCompat dialog
		// would not match this class.
		waitForDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition never holds, so this call only gives the confirmation up to 300 ms to take
		// effect before the caller reads the screen.
		waitUntil(() -> false, 300);
	}

	@Test
	public void aCommonNoticeIsSentToChosenInstitutesAndRolesAndListedAmongTheSentOnes() {
		// The notice form opens only once phone state and storage are granted, so the grant has to
		// come before the menus are walked.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity options = choose(centralMonitoring(), "Send Notice");
		Activity filter = choose(options, "Create Notice");
		// Both lists load from the server, so the test waits until the institute and the role show
		// before it taps either of them.
		waitUntil(() -> visibleText(filter).contains("Green Valley School") && visibleText(filter).contains("Student"), PATIENCE_MS);
		// Each tap searches only its own container, so a label that also appears in the other list
		// cannot be hit by mistake.
		tapRow(filter.findViewById(R.id.linearInsti), "Green Valley School");
		tapRow(filter.findViewById(R.id.linearRole), "Student");
		tap(filter, R.id.btnDone);
		Activity form = waitForNext(filter);
		assertTrue(form instanceof CMCreateNotice);

		// A submit with an empty form has to stop at the topic check and show its toast before
		// anything is sent.
		tap(form, R.id.submit);
		assertEquals("Topic Required", latestToast());
		type(form, R.id.edtopic, "Sports day");
		type(form, R.id.eddetail, "Sports day is on Friday for all classes.");
		tap(form, R.id.submit);
		// The submit asks for confirmation; yes accepts it, and only then does the form report
		// that the notice is being processed.
		yes();
		waitUntil(() -> visibleText(form).contains("Notice sent for processing"), PATIENCE_MS);

		// The options screen from before the form is still alive, so Previous Notices is opened
		// from it without walking the menus again.
		Activity sent = choose(options, "Previous Notices");
		waitUntil(() -> visibleText(sent).contains("Sports day"), PATIENCE_MS);
		assertTrue(visibleText(sent), visibleText(sent).contains("Sports day"));
	}

	@Test
	public void untickingOneRoleAfterAllRolesKeepsTheOtherRolesTicked() {
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity filter = choose(choose(centralMonitoring(), "Send Notice"), "Create Notice");
		waitUntil(() -> visibleText(filter).contains("Student"), PATIENCE_MS);
		// Ticking all marks every role row first; unticking Student afterwards must clear only
		// that row.
		tap(filter, R.id.chkAll);
		tapRow(filter.findViewById(R.id.linearRole), "Student");
		ViewGroup roles = filter.findViewById(R.id.linearRole);
		assertTrue(roles.getChildCount() > 1);
		// Every row except Student must stay ticked: with four role rows, three checkboxes read
		// true and the Student row reads false.
		for (int i = 0; i < roles.getChildCount(); i++) {
			View row = roles.getChildAt(i);
			boolean student = visibleTextOf(row).contains("Student");
			assertEquals(visibleTextOf(row), !student, ((CheckBox) row.findViewById(R.id.chk)).isChecked());
		}
		// Once any single role is unticked, the all box must no longer show as ticked.
		assertTrue(!((CheckBox) filter.findViewById(R.id.chkAll)).isChecked());
	}

	@Test
	public void theVirtualLoginShowsTheNoticesThatAStaffMemberCreated() {
		Activity institutes = choose(centralMonitoring(), "User Activity Details");
		waitUntil(() -> visibleText(institutes).contains("Green Valley School"), PATIENCE_MS);
		Activity staff = choose(institutes, "Green Valley School");
		waitUntil(() -> visibleText(staff).contains("Rahul Deshpande"), PATIENCE_MS);
		Activity menu = choose(staff, "Rahul Deshpande");
		assertTrue(menu instanceof VirtualLoginMenuList);
		Activity notices = choose(menu, "Notices created by Rahul Deshpande");
		assertTrue(notices instanceof ORecentNoticeView);
		waitUntil(() -> visibleText(notices).contains("8th A unit test"), PATIENCE_MS);
		String text = visibleText(notices);
		// The list has to show only this staff member's notices, so a notice by someone else must
		// be absent even though the school has it.
		assertTrue(text, text.contains("8th A unit test") && !text.contains("Welcome back"));
	}

	@Test
	public void theVirtualLoginListsTheAssignmentsThatAStaffMemberCreatedWithTheirClasses() throws Exception {
		// the teacher's app saves a new assignment for 9th A
		CommunicationTest.post("CreateAssignmentWithTokenAndApprove", "{\"TOKEN\":\"algebra-drill-0001\",\"InstituteId\":5001,\"YearId\":12,"
				+ "\"StreamId\":2,\"StandardId\":4,\"Division\":\"A\",\"EmployeeMainId\":102,\"SubjectId\":2,\"AssignmentName\":\"Algebra drill\"}");
		// The assignment is posted straight to the backend first, so the virtual login has a
		// freshly created record to list.
		Activity institutes = choose(centralMonitoring(), "User Activity Details");
		waitUntil(() -> visibleText(institutes).contains("Green Valley School"), PATIENCE_MS);
		Activity staff = choose(institutes, "Green Valley School");
		waitUntil(() -> visibleText(staff).contains("Rahul Deshpande"), PATIENCE_MS);
		Activity assignments = choose(choose(staff, "Rahul Deshpande"), "Assignments created by Rahul Deshpande");
		waitUntil(() -> visibleText(assignments).contains("Algebra drill"), PATIENCE_MS);
		String text = visibleText(assignments);
		// Number, division, standard, status and stream are checked in this exact order, one per
		// line, as the list row shows them.
		assertTrue(text, text.contains("Algebra drill\nAss No :4\nDivision : A\nStandard : 9th\nNot verified\nStream : Secondary"));
	}

	@Test
	public void theLoginSendsThePushTokenSoTheUserCountsAsAnAppUser() {
		Activity counts = choose(centralMonitoring(), "Active Users");
		waitUntil(() -> visibleText(counts).contains("Principal"), PATIENCE_MS);
		String text = visibleText(counts);
		// Only the principal has logged in during this test, so its push token makes one principal
		// an app user while teachers stay at zero.
		assertTrue(text, text.contains("Principal\n1\n") && text.contains("Teacher\n0\n"));
	}

	/** Picks the entry of a spinner that shows the text. */
	private static void pick(Activity a, int spinner, String text) {
		Spinner sp = a.findViewById(spinner);
		// The entries load asynchronously, so the spinner is scanned again on each poll until one
		// equals the text; it is selected then.
		waitUntil(() -> {
			for (int i = 0; i < sp.getCount(); i++) {
				// String.valueOf compares each item by its toString, so adapters holding objects
				// rather than strings still match.
				if (String.valueOf(sp.getItemAtPosition(i)).equals(text)) {
					sp.setSelection(i);
					return true;
				}
			}
			return false;
		}, PATIENCE_MS);
		// A short pause after the selection gives the screen time to react before the next pick or
		// tap.
		waitUntil(() -> false, 200);
	}

	@Test
	public void theAppUsersOfAClassAreListedByRollNumber() {
		Activity institutes = choose(centralMonitoring(), "Student User Status");
		waitUntil(() -> visibleText(institutes).contains("Green Valley School"), PATIENCE_MS);
		Activity filter = choose(institutes, "Green Valley School");
		// Stream, standard and division are picked in that order; each pick waits for its own
		// entries, so a list that fills only after the previous pick is still found.
		pick(filter, R.id.spstream, "Secondary");
		pick(filter, R.id.spstandard, "8th");
		pick(filter, R.id.spdiv, "A");
		tap(filter, R.id.button4);
		Activity status = waitForNext(filter);
		waitUntil(() -> visibleText(status).contains("Isha Ravi Naik"), PATIENCE_MS);
		String text = visibleText(status);
		// The class has two app users, and 0 logged in plus 2 not logged in add up to that total
		// of 2.
		assertTrue(text, text.contains("Total\n2\nLogged in\n0\nNot logged in\n2"));
		// Rows are ordered by roll number, so the first student's name must come before the
		// second's in the text.
		assertTrue(text, text.indexOf("Aarav Sunil Patil") < text.indexOf("Isha Ravi Naik"));
	}

	@Test
	public void theUserStatusFilterKeepsItsInstituteWhenRefreshed() {
		Activity institutes = choose(centralMonitoring(), "Student User Status");
		waitUntil(() -> visibleText(institutes).contains("Green Valley School"), PATIENCE_MS);
		Activity filter = choose(institutes, "Green Valley School");
		pick(filter, R.id.spstream, "Secondary");
		// Refresh starts a new instance of the filter screen rather than reloading this one.
		shadowOf(filter).clickMenuItem(R.id.action_refresh);
		Activity again = waitForNext(filter);
		assertTrue(again != filter);
		// This pick succeeds only if the new screen fills its stream list again, which needs the
		// institute carried over; the selection is then read back.
		pick(again, R.id.spstream, "Secondary");
		Spinner streams = again.findViewById(R.id.spstream);
		assertEquals("Secondary", String.valueOf(streams.getSelectedItem()));
	}

	/** Central Monitoring of institute 1191's principal (from the start, or from the main menu given), which lists the class-wise attendance reports. */
	private static Activity reportsOf1191(Activity menu) {
		// Passing the menu keeps a test logged in as this principal after earlier steps; with null
		// it logs in from the start screen.
		return choose(menu == null ? logInFromStart("1191", "kavita", "kavita123") : menu, "Central Monitoring");
	}

	/** Picks 7th and the division on the class screen of a report, a from date days back, and taps Next: the report. */
	private static Activity report(Activity box, String division, int daysBack) {
		pick(box, R.id.spstream, "Middle School");
		pick(box, R.id.spstandard, "7th");
		pick(box, R.id.spdiv, division);
		// The from date counts back from today, so daysBack 2 on the 10th picks the 8th and
		// daysBack 0 picks today.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DATE, -daysBack);
		CalendarTest.pickDate(box, R.id.fromDate, from);
		tap(box, R.id.btnNext);
		return waitForNext(box);
	}

	@Test
	public void theDailyAttendanceReportCountsEachClassMarkedThatDay() {
		Activity report = choose(reportsOf1191(null), "Daily Attendance Report");
		// today's report (nothing marked yet) comes first
		waitUntil(() -> "0".contentEquals(((TextView) report.findViewById(R.id.txtTotal)).getText()), PATIENCE_MS);
		Calendar day = Calendar.getInstance();
		// Yesterday holds the marked attendance, so the report is switched to it.
		day.add(Calendar.DATE, -1);
		CalendarTest.pickDate(report, R.id.btnDate, day);
		waitUntil(() -> visibleText(report).contains("7th"), PATIENCE_MS);
		String text = visibleText(report);
		// The totals come first and then one block per class: 3 and 2 of 5 give 60.00% and 40.00%,
		// 7th A's 2 and 1 of 3 give 66.7% and 33.3%, and 7th B's 1 and 1 of 2 give 50.0% each.
		assertTrue(text, text.contains("5\n3(60.00%)\n2(40.00%)\n7th\nA\nMiddle School\n3\n2(66.7%)\n1(33.3%)\n7th\nB\nMiddle School\n2\n1(50.0%)\n1(50.0%)"));
	}

	@Test
	public void theClassWiseAttendanceSummaryCountsEachMarkedDayOfTheClassInTheRange() {
		Activity report = report(choose(reportsOf1191(null), "Class wise Attendance Summary"), "A", 2);
		String text = visibleText(report);
		// With the range starting two days back, each marked day is listed as the counts 1, 2, 3
		// followed by its date, oldest first.
		assertTrue(text, text.contains("1\n2\n3\n" + LocalDate.now().minusDays(2) + "\n1\n2\n3\n" + LocalDate.now().minusDays(1)));
		// A day before the from date must not be listed, so the range starts exactly at the picked
		// date.
		assertTrue(text, !text.contains(LocalDate.now().minusDays(3).toString()));
	}

	@Test
	public void aStudentMarkedAbsentThroughAttendanceShowsAbsentInTheClassWiseStudentAttendance() {
		Activity menu = logInFromStart("1191", "kavita", "kavita123");
		Activity mark = AttendanceTest.openClass(choose(menu, "Attendance"), "Middle School", "7th", "B");
		// Row 1 is marked present and row 2 absent; the report checked below lists each student
		// with the number of the row marked.
		AttendanceTest.mark(mark, 1, R.id.btnPresent);
		AttendanceTest.mark(mark, 2, R.id.btnAbsent);
		Activity summary = waitForNext(mark);
		tap(summary, R.id.button1);
		// The summary's result is handed back to the marking screen, which then saves the
		// attendance.
		AttendanceTest.returnResult(summary, mark);
		// Polls the backend until the absent student appears in that day's class record, so the
		// report below reads saved data.
		waitUntil(() -> AttendanceTest.server("getClasswiseDailyAttendanceReport?InstituteId=1191&StreamId=1191&StandardId=1191&div=B&date="
				+ System.currentTimeMillis()).contains("Farhan"), PATIENCE_MS);

		// daysBack 0 makes today the from date, the day just marked.
		Activity report = report(choose(reportsOf1191(menu), "Class wise Student Attendance"), "B", 0);
		String text = visibleText(report);
		assertTrue(text, text.contains("Deepa Ramesh Sawant\nPresent\n1\nFarhan Salim Shaikh\nAbsent\n2"));
	}
}
