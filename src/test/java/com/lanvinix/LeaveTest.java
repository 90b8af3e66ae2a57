/*
 * Covers leave for staff and students. It checks a teacher's application with leave type,
 * forwarding person, dates, half day and a substitute's period, then its listing and cancellation.
 * It also checks a student's application, its listing and the days counted, and a teacher
 * approving a student's leave from a notification. Screens rebuilt by recreate are tested too. The
 * static helpers leaveForm, open, pickDate, answerYes and pickItem have package access for reuse,
 * while seen, server and shows come from AttendanceTest. Results are checked on screen and through
 * server calls for institute 5001.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static com.lanvinix.AttendanceTest.seen;
import static com.lanvinix.AttendanceTest.server;
import static com.lanvinix.AttendanceTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.Button;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import menu.leave.LeaveAdustment;
import menu.leave.LeaveApplicaion;
import menu.leave.RecentLeaveApplication;
import menu.leave_student.StudentLeaveAppllication;

/** Leave: staff apply and see their applications; students and parents apply and see theirs. */
public class LeaveTest extends AppTest {

	@Test
	public void aTeacherAppliesForLeaveAndSeesItUnderRecentApplications() {
		Activity leave = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Leave");
		Activity form = leaveForm(leave);
		pickItem(form, R.id.spleavetype, "Medical Leave");
		pickItem(form, R.id.spforword, "Meera Kulkarni");
		type(form, R.id.edReason, "Fever");
		tap(form, R.id.btnsubmit);
		// This is the teacher's first application, so its id is 1.
		shows(form, "Application Id is : 1");
		// The server's list for employee 102 must carry the typed reason.
		assertTrue(server("ViewRecentApplication?InstituteId=5001&EmpId=102").contains("\"ResonForLeave\":\"Fever\""));

		// The recent list must show the same id and number and the Applied status.
		Activity recent = open(leave, "Recent Leave Application", RecentLeaveApplication.class);
		shows(recent, "Application Id  :\n1\nApplication No  :\n1\n");
		shows(recent, "Status  :\nApplied");
	}

	@Test
	public void aTeacherTappingLeaveOpensTheLeaveScreenOnce() {
		Activity leave = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Leave");
		assertTrue(String.valueOf(leave), leave instanceof menu.gridmenu.BlankActivity);
		// follow() must give null here, so tapping Leave opened the blank screen and no second
		// one.
		Activity second = follow();
		assertTrue("a second screen opened: " + second, second == null);
	}

	@Test
	public void aTeacherPicksTheLeaveDatesAndTheApplicationIsListedWithThem() {
		Activity leave = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Leave");
		Activity form = leaveForm(leave);
		// The to date is set first, 3 days ahead, then the from date, 1 day ahead; from day+1 to
		// day+3 inclusive gives the 3 checked next.
		String to = pickDate(form, R.id.btntodate, 3), from = pickDate(form, R.id.btnfromdate, 1);
		assertEquals("3", ((android.widget.EditText) form.findViewById(R.id.edTotaldays)).getText().toString());
		pickItem(form, R.id.spleavetype, "Casual Leave");
		pickItem(form, R.id.spforword, "Meera Kulkarni");
		type(form, R.id.edReason, "Trip");
		tap(form, R.id.btnsubmit);
		shows(form, "Application Id is : 1");
		// The recent list shows the picked dates as "from  to  to", in dd-MM-yyyy.
		shows(open(leave, "Recent Leave Application", RecentLeaveApplication.class), from + "  to  " + to);
	}

	@Test
	public void aTeacherHasAPeriodTakenByASubstituteAndCancelsTheApplication() {
		Activity leave = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Leave");
		Activity form = leaveForm(leave);
		// The adjustment path: a selection screen, then a lectures screen where a substitute takes
		// period 3.
		tap(form, R.id.btnAdjust);
		Activity selection = waitForNext(form);
		tap(selection, R.id.radio0);
		tap(selection, R.id.radio1);
		tap(selection, R.id.button1);
		Activity lectures = waitForNext(selection);
		AttendanceTest.pick(lectures, R.id.spemp, "Anita Joshi");
		type(lectures, R.id.edperiod, "3");
		tap(lectures, R.id.btnAdd);
		tap(lectures, R.id.button1);
		// Each started-for-result screen's answer is handed back one level at a time, lectures to
		// selection and then selection to form.
		AttendanceTest.returnResult(lectures, selection);
		AttendanceTest.returnResult(selection, form);
		pickItem(form, R.id.spleavetype, "Casual Leave");
		pickItem(form, R.id.spforword, "Meera Kulkarni");
		type(form, R.id.edReason, "Seminar");
		tap(form, R.id.btnsubmit);
		shows(form, "Application Id is : 1");

		// Choosing the row by its Applied status opens the application's details.
		Activity details = choose(open(leave, "Recent Leave Application", RecentLeaveApplication.class), "Applied");
		String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date());
		// The adjustment carries today at both ends, since no date was picked on the lectures
		// screen.
		shows(details, "Anita Joshi\n" + today + "  to  " + today + "\nPeriod No :   3");
		tap(details, R.id.button1);
		shows(details, "Leave Application get Cancelled");
		// Cancelling changes the status stored by the server, not just the screen.
		assertTrue(server("ViewRecentApplication?InstituteId=5001&EmpId=102").contains("\"ApplicationStatus\":\"Cancelled\""));
	}

	@Test
	public void theLectureAdjustmentKeepsItsDatePickerWhenTheScreenIsRebuilt() {
		Activity form = leaveForm(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Leave"));
		tap(form, R.id.btnAdjust);
		Activity selection = waitForNext(form);
		tap(selection, R.id.radio1);
		tap(selection, R.id.button1);
		// The lectures screen is rebuilt from the selection screen's intent under a controller, so
		// that the helper can recreate it with the date picker open.
		ActivityController<LeaveAdustment> shown = Robolectric.buildActivity(LeaveAdustment.class, waitForNext(selection).getIntent()).setup();
		// a rotation with the picker open: the system builds the screen and the picker again
		assertTrue(pickedDateSurvivesRotation(shown, R.id.btnfromdate));
	}

	@Test
	public void theLeaveFormOffersItsSessionOnlyForAHalfDay() {
		Activity form = leaveForm(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Leave"));
		shows(form, "Half Day");
		// The session choice must not exist until Half Day is ticked.
		assertFalse(seen(form).contains("First Half"));
		tap(form, R.id.checkBox1);
		shows(form, "Half Day\nSession\nFirst Half");
	}

	@Test
	public void aTeachersHalfDayCheckedAgainTakesOffOnlyOneHalfDay() {
		Activity form = leaveForm(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Leave"));
		type(form, R.id.edTotaldays, "3");
		tap(form, R.id.checkBox1);
		tap(form, R.id.checkBox1);
		tap(form, R.id.checkBox1);
		// Tick, untick, tick must leave 3 less one half day, 2.5, rather than a half day taken off
		// each time it is ticked.
		assertEquals("2.5", ((android.widget.EditText) form.findViewById(R.id.edTotaldays)).getText().toString());
	}

	@Test
	public void aLeaveWithoutAReasonGetsTheAppsMessage() {
		Activity leave = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Leave");
		Activity form = leaveForm(leave);
		pickItem(form, R.id.spleavetype, "Casual Leave");
		tap(form, R.id.btnsubmit);
		// A missing reason is caught on the form, and the server still holds no application.
		assertEquals("Reason is Required", latestToast());
		assertEquals("[]", server("ViewRecentApplication?InstituteId=5001&EmpId=102"));
	}

	@Test
	public void aStudentAppliesForLeaveAndSeesItInTheRecentList() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity app = studentLeaveForm(menu);
		assertTrue(app instanceof StudentLeaveAppllication);
		pickItem(app, R.id.spleavetype, "Medical Leave");
		pickItem(app, R.id.spforword, "Rahul Deshpande");
		type(app, R.id.edTotaldays, "2");
		type(app, R.id.edDescription, "Family function");
		tap(app, R.id.btnsubmit);
		// Submitting asks for confirmation, which must be answered before the request is sent.
		answerYes();
		shows(app, "Request Sent Suceesfully");
		assertTrue(server("getRecentLeaveApplication?InstituteId=5001&UserId=12&StudentMainId=0").contains("Family function"));

		// The menu is chosen again, and the leave screen it opens must list the new request as
		// Pending.
		Activity again = choose(menu, "Leave Application");
		waitWhileLoading(again);
		choose(again, "Recent Leave Application");
		shows(again, "Aarav Sunil Patil");
		assertTrue(seen(again).contains("Pending"));
	}

	@Test
	public void aStudentOpensLeaveApplicationFromTheSideMenu() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		// The side menu's Leave Application row is tapped through ExamTest.rowIn, and the screen
		// opened next must be the student leave screen.
		assertTrue(ExamTest.rowIn(menu.findViewById(R.id.slider_list), "Leave Application", true));
		assertTrue(waitForNext(menu) instanceof StudentLeaveAppllication);
	}

	/** A student's Leave Application, once Apply For Leave has opened its form. */
	private static Activity studentLeaveForm(Activity menu) {
		Activity app = choose(menu, "Leave Application");
		waitWhileLoading(app);
		choose(app, "Apply For Leave");
		// The form is shown inside the same screen, so it is waited for by its description field
		// rather than a new activity.
		waitUntil(() -> app.findViewById(R.id.edDescription) != null, PATIENCE_MS);
		return app;
	}

	@Test
	public void theStudentLeaveScreenRebuiltOverItsFormShowsTheLeaveMenu() {
		Activity app = choose(logInFromStart(SEED_CODE, "student", "student123"), "Leave Application");
		// The screen is built again under a controller so that it can be recreated while the form
		// is open.
		ActivityController<StudentLeaveAppllication> shown = Robolectric.buildActivity(StudentLeaveAppllication.class, app.getIntent()).setup();
		waitWhileLoading(shown.get());
		choose(shown.get(), "Apply For Leave");
		waitUntil(() -> shown.get().findViewById(R.id.edDescription) != null, PATIENCE_MS);
		// a rotation: the system destroys the screen and builds it again from its saved state
		shown.recreate();
		// After the rebuild, the screen must show its leave menu, with Recent Leave Application,
		// rather than the form.
		assertTrue(waitUntil(() -> visibleText(shown.get()).contains("Recent Leave Application"), PATIENCE_MS));
	}

	@Test
	public void aStudentsHalfDayCheckedAgainTakesOffOnlyOneHalfDay() {
		Activity app = studentLeaveForm(logInFromStart(SEED_CODE, "student", "student123"));
		type(app, R.id.edTotaldays, "3");
		tap(app, R.id.checkBox1);
		tap(app, R.id.checkBox1);
		tap(app, R.id.checkBox1);
		assertEquals("2.5", ((android.widget.EditText) app.findViewById(R.id.edTotaldays)).getText().toString());
	}

	@Test
	public void aStudentsLeaveShowsTheDaysThatTheServiceCountsFromTheDates() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity app = studentLeaveForm(menu);
		// Only the to date is set, 2 days ahead; with Half Day ticked, the list must show the 2.5
		// days that the service reports.
		pickDate(app, R.id.btntodate, 2);
		tap(app, R.id.checkBox1);
		pickItem(app, R.id.spleavetype, "Medical Leave");
		pickItem(app, R.id.spforword, "Rahul Deshpande");
		type(app, R.id.edDescription, "Wedding");
		tap(app, R.id.btnsubmit);
		answerYes();
		shows(app, "Request Sent Suceesfully");

		Activity again = choose(menu, "Leave Application");
		waitWhileLoading(again);
		choose(again, "Recent Leave Application");
		choose(again, "Aarav Sunil Patil");
		shows(again, "Wedding");
		shows(again, "Total Days : 2.5");
	}

	@Test
	public void aTeacherApprovesAStudentsLeaveFromItsNotification() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		// The push with type leaveRequest opens the student leave screen for the teacher, already
		// listing the request.
		Activity recent = NoticeTest.openPushed(menu, "leaveRequest", "GeneralName", "\"Leave request from Aarav Sunil Patil\"");
		assertTrue(recent instanceof StudentLeaveAppllication);
		shows(recent, "Aarav Sunil Patil");
		choose(recent, "Aarav Sunil Patil");
		shows(recent, "Dentist appointment");
		tap(recent, R.id.btnApprove);
		answerYes();
		shows(recent, "Leave Application Status Changed");
		shows(recent, "Approved");
		// Approval must reach the server as the stored status.
		assertTrue(server("getRecentLeaveApplication?InstituteId=5001&UserId=12&StudentMainId=0").contains("\"ApprovedStatus\":\"Approved\""));
	}

	/** From the staff's Leave menu, Leave Application: the form, once the leave types have come. */
	static Activity leaveForm(Activity leave) {
		return open(leave, "Leave Application", LeaveApplicaion.class);
	}

	/** Chooses the entry and waits for the screen of that type that it opens (after a load). */
	static Activity open(Activity from, String title, Class<? extends Activity> type) {
		// choose can land on a screen that first loads and then opens the wanted one, as Leave
		// does; in that case the next screen is awaited.
		Activity a = choose(from, title);
		if (!type.isInstance(a))
			a = waitForNext(a);
		assertTrue(String.valueOf(a), type.isInstance(a));
		return a;
	}

	/** Taps the date button and sets the day, days from today, in the picker: that day as the lists show it. */
	static String pickDate(Activity a, int button, int days) {
		tap(a, button);
		DatePickerDialog d = waitForDialog(DatePickerDialog.class);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// The picker takes the month zero-based, the same way Calendar gives it, so the fields
		// pass through unchanged.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true, 50);
		// The date is returned as dd-MM-yyyy, the form the lists show it in.
		return new java.text.SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
	}

	/** Taps the positive button of the dialog shown last. */
	static void answerYes() {
		// The last AlertDialog is awaited before its positive button is pressed.
		android.app.AlertDialog d = waitForDialog(android.app.AlertDialog.class);
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true, 50);
	}

	/** Picks an entry of a drop-down (MaterialBetterSpinner). */
	static void pickItem(Activity a, int id, String text) {
		MaterialBetterSpinner s = a.findViewById(id);
		// The entries come from the server, so the wait lasts until one contains the text.
		waitUntil(() -> {
			for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
				if (String.valueOf(s.getAdapter().getItem(i)).contains(text))
					return true;
			}
			return false;
		}, PATIENCE_MS);
		for (int i = 0; i < s.getAdapter().getCount(); i++) {
			if (String.valueOf(s.getAdapter().getItem(i)).contains(text)) {
				// What tapping the entry of the drop-down does: its text is put in and the spinner told.
				s.setText(String.valueOf(s.getAdapter().getItem(i)), false);
				// onItemClick with the entry's position, used as its id, is what records the
				// spinner's selected index, checked just below.
				s.onItemClick(null, null, i, i);
				waitUntil(() -> true, 50);
				assertTrue("picked " + text, s.getSelectedIndex() >= 0);
				return;
			}
		}
		// Reached only when no entry contains the text.
		throw new AssertionError("No " + text);
	}
}
