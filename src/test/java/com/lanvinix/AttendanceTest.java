/*
 * Exercises attendance as teacher, student and principal. openClass walks from the attendance menu
 * through the class picker to the marking pager, and mark taps Present or Absent page by page.
 * Once the last page is marked, the summary screen appears; its result is handed back to the
 * marking screen by returnResult. The sent entry is then checked through server, which GETs the
 * server and returns an empty string on any I/O failure, and through the static mark, which parses
 * the employee's recent attendance. shows and seen read the screen together with every adapter
 * row, so rows not laid out still count.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import menu.attendance.AttendanceMarkEntry;
import menu.attendance.AttendanceMarkEntryUpdate;
import menu.attendance.AttendancePendingService;
import menu.attendance.School_DialougeCreate;

/** Attendance: marking a class, the pending entries, the reports, staff and biometric attendance. */
public class AttendanceTest extends AppTest {

	@Test
	public void aTeacherMarksAClassAndTheEntryShowsUnderPreviousAttendance() throws Exception {
		Activity menu = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Attendance");
		Activity mark = openClass(menu, "Secondary", "8th", "A");
		// The class has two students, one per page; marking the second page opens the summary
		// screen by itself.
		mark(mark, 1, R.id.btnAbsent);
		mark(mark, 2, R.id.btnPresent);
		Activity summary = waitForNext(mark);
		shows(summary, "Present\n1\nAbsent\n1\nTotal\n2");
		tap(summary, R.id.button1);
		// The summary finishes on its button, and its result reaches the marking screen only when
		// handed over here.
		returnResult(summary, mark);
		shows(mark, "Attendance is Sent to Processing");
		// The first wait only proves some entry with a present mark arrived; the regex then checks
		// the order and values of both students.
		assertTrue(waitUntil(() -> server("GetEmployeeRecentAttendance?InstituteId=5001&EmployeeMainId=102&YearId=12").contains("\"attendance\":1"), PATIENCE_MS));
		String held = server("GetEmployeeRecentAttendance?InstituteId=5001&EmployeeMainId=102&YearId=12");
		// (?s) lets the dots span line breaks, and [^}]* keeps each name and its mark inside one
		// student's JSON object.
		assertTrue(held, held.matches("(?s).*Aarav Sunil Patil[^}]*\"attendance\":0}.*Isha Ravi Naik[^}]*\"attendance\":1}.*"));

		Activity previous = choose(menu, "Previous Attendance");
		// The date is formatted the way the row shows it, in English month names, so the check
		// holds on any run day.
		shows(previous, "No   :\n119105\nDate   :\n" + new java.text.SimpleDateFormat("MMM dd", java.util.Locale.ENGLISH).format(new java.util.Date()) + "\nStream   :\nSecondary\nStandard   :\n8th\nDivision   :\nA\nSaved");
	}

	@Test
	public void aClassMarkedAfterTheScreenIsRebuiltCountsEachMark() {
		Activity mark = openClass(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Attendance"), "Secondary", "8th", "A");
		// A controller over the same intent gives a screen whose recreate can be driven, as the
		// system does on rotation.
		ActivityController<AttendanceMarkEntry> shown = Robolectric.buildActivity(AttendanceMarkEntry.class, mark.getIntent()).setup();
		waitUntil(() -> ((ViewPager) shown.get().findViewById(R.id.pager)).getAdapter() != null, PATIENCE_MS);
		// a rotation: the system destroys the screen and builds its pages again
		shown.recreate();
		// The rebuilt screen gets a new pager, so its adapter must be waited for again before
		// marking.
		waitUntil(() -> ((ViewPager) shown.get().findViewById(R.id.pager)).getAdapter() != null, PATIENCE_MS);
		mark(shown.get(), 1, R.id.btnAbsent);
		mark(shown.get(), 2, R.id.btnPresent);
		// One absent and one present after the rebuild means each mark was counted once, not lost
		// or doubled.
		shows(waitForNext(shown.get()), "Present\n1\nAbsent\n1\nTotal\n2");
	}

	@Test
	public void aStudentDeletedUnderEditStudentIsGoneFromAttendanceMark() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		// The second student is deleted through Edit Student's menu, answered yes, and confirmed
		// by the dialog before switching user.
		shadowOf(RegistrationTest.editStudent(menu, "Isha Ravi Naik", "isha", "Secondary", "8th")).clickMenuItem(R.id.actionDelete);
		CertificateFeedbackLibraryTest.answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> CertificateFeedbackLibraryTest.dialogShows("Record deleted successfully"), PATIENCE_MS));
		Activity mark = openClass(choose(NoticeTest.logInAgain(menu, "teacher", "teacher123"), "Attendance"), "Secondary", "8th", "A");
		// With the second student gone, the marking pager has a single page.
		assertEquals(1, ((ViewPager) mark.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void aClassMarkedFromTheSchoolDialogReachesTheServerAsLectureOne() {
		Activity menu = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Attendance");
		Activity mark = openClass(menu, "Secondary", "8th", "A");
		mark(mark, 1, R.id.btnPresent);
		mark(mark, 2, R.id.btnPresent);
		Activity summary = waitForNext(mark);
		tap(summary, R.id.button1);
		returnResult(summary, mark);
		String call = "GetEmployeeRecentAttendance?InstituteId=5001&EmployeeMainId=102&YearId=12";
		assertTrue(waitUntil(() -> server(call).contains("\"AttendanceId\":119105,"), PATIENCE_MS));
		// The regex requires LectureNo "1" within the same object as that AttendanceId, not
		// anywhere in the answer.
		assertTrue(server(call), server(call).matches("(?s).*\"AttendanceId\":119105,[^}]*\"LectureNo\":\"1\".*"));
	}

	@Test
	public void aStudentFindsAnAbsenceUnderAbsentMessage() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		// The pushed text's parts are joined by "~"; the Absent Message list is expected to show
		// the first part and the last one.
		NoticeTest.openPushed(menu, "Attendace", "absent", "\"Aarav Sunil Patil is absent today~3~15/07/2026\"");
		Activity absent = choose(choose(menu, "Attendance"), "Absent Message");
		assertTrue(String.valueOf(absent), absent instanceof menu.attendance.AbsentListView);
		shows(absent, "Aarav Sunil Patil is absent today");
		shows(absent, "15/07/2026");
	}

	@Test
	public void aTeacherSavesABlockAndFindsItInTheBlockList() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity module = choose(choose(menu, "Attendance"), "Time table module");
		CalendarTest.tapRow(module, R.id.mainRecyclerView, "Block Master");
		shows(module, "Science Block");
		tap(module, R.id.btnFloat);
		// Block Master's add button opens an appcompat dialog whose only text field takes the
		// block name.
		androidx.appcompat.app.AlertDialog d = waitForDialog(androidx.appcompat.app.AlertDialog.class);
		LoginTest.find(d.getWindow().getDecorView(), android.widget.EditText.class).setText("Library Wing");
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shows(module, "Library Wing");
		// The new block is checked on the server too, not only in the refreshed list.
		assertTrue(server("BlockUtility").contains("\"BlockName\":\"Library Wing\""));
	}

	@Test
	public void attendanceMarkedWhileTheServerIsDownWaitsAsPendingAndIsSentLater() throws Exception {
		Activity menu = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Attendance");
		Activity mark = openClass(menu, "Secondary", "8th", "A");
		mark(mark, 1, R.id.btnPresent);
		mark(mark, 2, R.id.btnPresent);
		Activity summary = waitForNext(mark);
		// The port is kept before stopping so the restart below comes up at the same server.url
		// the app already holds.
		int port = java.net.URI.create(System.getProperty("server.url")).getPort();
		server.StandInServer.stop();
		// Sent while the server is down, the entry stays on the device and is listed as pending.
		tap(summary, R.id.button1);
		returnResult(summary, mark);
		Activity pending = choose(menu, "Pending Attendance");
		shows(pending, "Standard   :\n8th\nDivision   :\nA\nPending...");

		server.StandInServer.start(port);
		// The app queued its sender service when the entry could not go out; running it now that
		// the server is back delivers the entry.
		startService(waitForService());
		assertTrue(waitUntil(() -> server("GetEmployeeRecentAttendance?InstituteId=5001&EmployeeMainId=102&YearId=12").contains("Isha Ravi Naik"), PATIENCE_MS));
		// Pending Attendance is reopened on each poll, because an open list does not change when
		// the entry is sent.
		assertTrue(waitUntil(() -> !visibleText(choose(menu, "Pending Attendance")).contains("Pending..."), PATIENCE_MS));
	}

	@Test
	public void aTeacherCorrectsAStoredEntryAndTheServerHoldsTheChange() throws Exception {
		Activity menu = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Attendance");
		Activity previous = choose(menu, "Previous Attendance");
		shows(previous, "Jul 14");
		// The seed entry's row opens the update screen, which reloads that entry's marks into the
		// pager.
		Activity update = choose(previous, "Jul 14");
		assertTrue(update instanceof AttendanceMarkEntryUpdate);
		ViewPager pager = update.findViewById(R.id.pager);
		waitUntil(() -> pager.getChildCount() > 0, PATIENCE_MS);
		android.widget.GridView grid = pager.getChildAt(0).findViewById(R.id.gridview);
		// The grid holds both students; the second cell's checkbox shows 2, and clicking it flips
		// that student to present, giving 2 present and 0 absent.
		waitUntil(() -> grid.getChildCount() == 2, PATIENCE_MS);
		android.widget.CheckBox isha = grid.getChildAt(1).findViewById(R.id.checkBox1);
		assertEquals("2", isha.getText().toString());
		isha.performClick();
		tap(update, R.id.btndone);
		Activity summary = waitForNext(update);
		shows(summary, "Present\n2\nAbsent\n0\nTotal\n2");
		tap(summary, R.id.button1);
		returnResult(summary, update);
		startService(waitForService());
		// The server's entry for the seed token must now hold a present mark (1) for the second
		// student.
		assertTrue(waitUntil(() -> mark("seed-attendance-0001", "Isha Ravi Naik") == 1, PATIENCE_MS));
	}

	/** The mark that the server holds for a student in the entry of the token. */
	static int mark(String token, String student) {
		// Finds the entry whose master Token matches, then the student by name, and returns that
		// attendance value. It returns -1 when the token or name is absent. An empty answer from
		// server also fails to parse, so it ends as an AssertionError.
		try {
			org.json.JSONArray entries = new org.json.JSONArray(server("GetEmployeeRecentAttendance?InstituteId=5001&EmployeeMainId=102&YearId=12"));
			for (int i = 0; i < entries.length(); i++) {
				// Field names are spelled as the server sends them, "attndanceDetails" included.
				if (!entries.getJSONObject(i).getJSONObject("tokenAttendanceMaster").getString("Token").equals(token))
					continue;
				org.json.JSONArray details = entries.getJSONObject(i).getJSONArray("attndanceDetails");
				for (int j = 0; j < details.length(); j++)
					if (details.getJSONObject(j).getString("StudentName").equals(student))
						return details.getJSONObject(j).getInt("attendance");
			}
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
		return -1;
	}

	@Test
	public void aClassWithoutStudentsGetsTheAppsMessage() {
		Activity menu = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Attendance");
		openClass(menu, "Primary", "6th", "A");
		// A class without students gets only a toast; no marking screen opens.
		assertTrue(waitUntil(() -> "Student Record Not Found".equals(latestToast()), PATIENCE_MS));
	}

	@Test
	public void aStudentSeesTheDaysOfAMonthPresentOrAbsent() {
		Activity menu = choose(logInFromStart(SEED_CODE, "student", "student123"), "Attendance");
		Activity report = choose(menu, "Datewise Attendance");
		// The month spinner is filled asynchronously; twelve entries means every month is there to
		// pick from.
		waitUntil(() -> ((Spinner) report.findViewById(R.id.sp)).getCount() == 12, PATIENCE_MS);
		pick(report, R.id.sp, "July");
		tap(report, R.id.btnshow);
		shows(report, "14-July\nTuesday\nPresent\n15-July\nWednesday\nAbsent");
	}

	@Test
	public void theDatewiseReportNamesItsTableAndChartButtons() {
		Activity report = choose(choose(logInFromStart(SEED_CODE, "student", "student123"), "Attendance"), "Datewise Attendance");
		shows(report, "Show\nTable\nChart");
	}

	@Test
	public void aStudentSeesTheMonthsAndThePercentage() {
		Activity menu = choose(logInFromStart(SEED_CODE, "student", "student123"), "Attendance");
		Activity report = choose(menu, "Monthwise Attendance");
		// The month's row shows its counts and its percentage side by side.
		shows(report, "July 2026\n2\n1\n50");
	}

	@Test
	public void thePrincipalSeesWhoOfTheStaffIsInToday() {
		Activity dashboard = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Staff Attendance");
		// The dashboard gives the whole staff first, then the teaching group on its own line.
		shows(dashboard, "Total : 3\nPresent : 2\nAbsent : 1");
		shows(dashboard, "Teaching\nPresent 1   Absent 1   Total 2");
	}

	@Test
	public void aTeacherSeesTheirOwnAttendanceLog() {
		Activity log = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "My Attendance Log");
		shows(log, "Rahul Deshpande");
		shows(log, "09:05:00 AM");
	}

	@Test
	public void aStudentSeesTheDaysBiometricPunches() {
		Activity bio = choose(logInFromStart(SEED_CODE, "student", "student123"), "Biometric Attendance");
		Activity punches = choose(bio, "Punch Log");
		tap(punches, R.id.submit);
		shows(punches, "8:20:0\nIn\nDevice");
	}

	@Test
	public void absenteesCalculatedFromThePunchesShowInTheDaySummary() {
		Activity bio = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Biometric Attendance");
		Activity calculate = choose(bio, "Calculate Absenty");
		tap(calculate, R.id.btnSubmit);
		// Calculating asks for confirmation; only after the yes does the process run and report
		// completion.
		LeaveTest.answerYes();
		shows(calculate, "Absentee attendance calculation process completed");
		Activity summary = choose(bio, "Attendance Day Summary");
		shows(summary, "8th");
	}

	/** From the attendance menu, Attendance Mark, a class and its division: the marking screen. */
	static Activity openClass(Activity menu, String stream, String standard, String division) {
		// Stream, standard and division are picked in turn; pick waits for each spinner to hold
		// its entry, so lists filled late are waited for.
		Activity select = choose(menu, "Attendance Mark");
		assertTrue(select instanceof School_DialougeCreate);
		// When the class lists are not stored yet, they are fetched and the screen opens itself again.
		Activity s = loaded(select);
		pick(s, R.id.spstream, stream);
		pick(s, R.id.spstandard, standard);
		pick(s, R.id.spdiv, division);
		tap(s, R.id.button4);
		Activity mark = waitForNext(s);
		assertTrue(mark instanceof AttendanceMarkEntry);
		// The pager's adapter is set only once the students arrive; callers mark right after, so
		// this wait is needed.
		waitUntil(() -> ((ViewPager) mark.findViewById(R.id.pager)).getAdapter() != null, PATIENCE_MS);
		return mark;
	}

	/** Waits until the screen shows the text. */
	static void shows(Activity a, String text) {
		// The wait's outcome is ignored, and the assertion repeats the check so a failure prints
		// everything the screen held.
		waitUntil(() -> seen(a).contains(text), PATIENCE_MS);
		assertTrue("Expected " + text + " in:\n" + seen(a), seen(a).contains(text));
	}

	/** The visible text of the screen, then the rows of each list shown on it (laid out or not). */
	static String seen(Activity a) {
		// Text already laid out can appear twice, once from the screen and once from its list
		// rows; callers only test containment.
		StringBuilder sb = new StringBuilder(visibleText(a));
		rows(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void rows(android.view.View v, StringBuilder sb) {
		// Each adapter position is built afresh with getView, so rows scrolled out of view count
		// too; hidden lists and lists without an adapter are skipped, and a list's own children
		// are not walked.
		if (v instanceof android.widget.AdapterView && v.isShown() && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				sb.append(visibleTextOf(list.getAdapter().getView(i, null, list)));
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				rows(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** What the stand-in server answers to a GET of the path. */
	static String server(String path) {
		// Any I/O failure, a stopped server included, gives "", so polling callers just see no
		// match.
		try (java.io.InputStream in = new java.net.URL(System.getProperty("server.url") + path).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return "";
		}
	}

	/** The service that the app started last (the pending attendance's sender). */
	static Intent waitForService() {
		// The one-element array lets the lambda keep the intent; getNextStartedService takes it
		// from the queue, so each call sees a later start.
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null, PATIENCE_MS);
		assertNotNull(started[0]);
		return started[0];
	}

	/** Runs a started service as the system would. */
	static void startService(Intent intent) {
		// The intent's target is ignored: AttendancePendingService is always built, created, and
		// given start id 1.
		Robolectric.buildService(AttendancePendingService.class, intent).create().startCommand(0, 1);
	}

	/** Hands the result that a screen finished with to the screen that started it for a result. */
	static void returnResult(Activity finished, Activity caller) {
		// The finished screen must already be finishing; the caller's next started-for-result
		// intent is matched with the result it set.
		assertTrue(finished.isFinishing());
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		waitUntil(() -> true, 50);
	}

	/** Chooses the entry of a spinner that holds the text. */
	static void pick(Activity a, int id, String text) {
		// Entries match by substring, and the first holding the text is chosen, so "A" picks the
		// first entry containing an A. Without a match after the wait, the error names the
		// spinner's resource id.
		Spinner s = a.findViewById(id);
		waitUntil(() -> {
			for (int i = 0; i < s.getCount(); i++) {
				if (String.valueOf(s.getItemAtPosition(i)).contains(text))
					return true;
			}
			return false;
		}, PATIENCE_MS);
		for (int i = 0; i < s.getCount(); i++) {
			if (String.valueOf(s.getItemAtPosition(i)).contains(text)) {
				s.setSelection(i);
				waitUntil(() -> true, 50);
				return;
			}
		}
		throw new AssertionError("No " + text + " in " + a.getResources().getResourceEntryName(id));
	}

	/** Taps Present or Absent on the page (from 1) of the attendance pager, once the pager shows it. */
	static void mark(Activity a, int page, int button) {
		ViewPager pager = a.findViewById(R.id.pager);
		// page is counted from 1; the pager moves on after each mark, so the wait ensures the tap
		// lands on the page meant.
		waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == page - 1, PATIENCE_MS);
		assertEquals(page - 1, pager.getCurrentItem());
		// instantiateItem gives the pager's fragment for that position, whose view holds the
		// Present and Absent buttons.
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page - 1);
		f.getView().findViewById(button).performClick();
		waitUntil(() -> true, 50);
	}
}
