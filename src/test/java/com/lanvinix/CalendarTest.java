/*
 * Covers events, holidays, birthdays, timetables and the extra-curricular timetable. Forms are
 * filled through AppDriver's type and tap plus pickDate, which sets a day in the latest date
 * dialog. Lists are read with listed, which builds every adapter row, and RecyclerView rows are
 * tapped by tapRow's synthetic touch. Saves are confirmed by dialogSays on the latest dialog. Who
 * may see an event is checked apart from any screen by calendarOf, which fetches the calendar for
 * an employee or student id.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cal.decorators.BasicActivityDecorated;
import menu.createevent.CreateEventActivity;
import menu.createevent.EventActivity;
import menu.createevent.EventAssignDetail;
import menu.createevent.EventMenu;
import menu.holiday.HolidayListView;
import menu.extracurrieculam.ExtraCuriculamActivity;
import menu.timetable.TimeTableViewPager;
import menu.birthday.BirthDayList;
import menu.timetable_module.TimeTableModuleActivity;

/** The calendar, holidays and events. */
public class CalendarTest extends AppTest {

	/** Taps a date button and picks the day in the date dialog that it opens. */
	static void pickDate(Activity a, int button, Calendar day) {
		tap(a, button);
		// The date button must have opened a DatePickerDialog as the latest dialog, or the cast
		// fails.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH and the dialog both count months from 0, so the value passes through
		// unchanged.
		d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the date listener the button's click posted, so the form
		// holds the date before the next step.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The text of every row of the screen's lists, scrolled into view or not. */
	static String listed(Activity a) {
		// Unlike AttendanceTest.seen, only list rows are gathered, not the rest of the screen's
		// text.
		StringBuilder sb = new StringBuilder();
		collectRows(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collectRows(android.view.View v, StringBuilder sb) {
		if (v instanceof android.widget.AdapterView && v.isShown()) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
			// The adapter is checked in the loop condition, so a list without one adds nothing.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				sb.append(visibleTextOf(list.getAdapter().getView(i, null, list)));
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collectRows(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	/**
	 * The 15th of this month: the calendar opens on this month, and its month query (cut at 18:30
	 * UTC, midnight in India) misses a day picked at midnight UTC on a month's last day.
	 */
	static Calendar midMonth() {
		// Only the day changes; the year, month and time of day stay as now, so a run on the 31st
		// still picks the 15th of the same month.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.DAY_OF_MONTH, 15);
		return day;
	}

	/** Taps the row of a RecyclerView that shows the title, as a finger would. */
	static void tapRow(Activity a, int recycler, String title) {
		// Idling first lets the RecyclerView lay out, because only laid-out children are searched
		// below.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.view.ViewGroup rv = a.findViewById(recycler);
		for (int i = 0; i < rv.getChildCount(); i++) {
			android.view.View row = rv.getChildAt(i);
			if (visibleTextOf(row).contains(title)) {
				// The centre is taken in the RecyclerView's coordinates, since getX and getY are
				// relative to the parent the touch is sent to.
				float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
				long t = android.os.SystemClock.uptimeMillis();
				// A down and an up at the same point 50 ms apart make a click, not a drag or long
				// press.
				rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
				rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
				shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		}
		// A row scrolled out of view is not among the children, so it fails here as not listed.
		throw new AssertionError(title + " is not listed");
	}

	/**
	 * Only a platform AlertDialog can be passed; appcompat dialogs are answered through their own
	 * class.
	 */
	static void positive(Dialog d) {
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static boolean dialogSays(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// It is false when no dialog was shown or the latest one has been dismissed.
		return d != null && d.isShowing() && visibleTextOf(d.getWindow().getDecorView()).contains(text);
	}

	/** From the main menu to the event form for everyone. */
	static CreateEventActivity eventForm(Activity menu) {
		Activity events = choose(menu, "Create Event");
		assertTrue(events instanceof EventMenu);
		// loaded waits for the assignment screen's data; tapping Done with the default choice goes
		// on to the form for everyone.
		Activity assign = loaded(choose(events, "Create Event"));
		assertTrue(assign instanceof EventAssignDetail);
		tap(assign, R.id.btnDone);
		Activity form = waitForNext(assign);
		assertTrue(form instanceof CreateEventActivity);
		return (CreateEventActivity) form;
	}

	@Test
	public void aTeacherCreatesAnEventWithAPhotoAndItShowsInTheEventsListAndTheCalendar() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		CreateEventActivity form = eventForm(menu);

		tap(form, R.id.btnSave);
		// Saving the empty form gives only the toast; no request is made.
		assertEquals("Please enter all_24 fields", latestToast());

		type(form, R.id.edEName, "Science Fair");
		type(form, R.id.edEVenue, "Science Block");
		type(form, R.id.edCName, "Anita Joshi");
		type(form, R.id.edDetails, "Models by classes 8th and 9th.");
		pickDate(form, R.id.btnFromDate, midMonth());
		pickDate(form, R.id.btnToDate, midMonth());

		// The photo: picked from the gallery, then uploaded on OK.
		File photo = new File(form.getCacheDir(), "fair.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		tap(form, R.id.btnattachment);
		android.widget.ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The first choice of the attachment dialog asks for a picture through ACTION_PICK, whose
		// result is handed back by hand with the file's URI.
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(dialogSays("Upload File?"));
		positive((Dialog) ShadowDialog.getLatestDialog());
		// Upload finishes asynchronously; the attachment button ending with the file name is the
		// sign it is done.
		assertTrue(waitUntil(() -> ((Button) form.findViewById(R.id.btnattachment)).getText().toString().endsWith("fair.jpg"), 15000));

		tap(form, R.id.btnSave);
		assertTrue(waitUntil(() -> dialogSays("Event saved successfully"), 15000));

		// Opened anew: the events list and the calendar show it.
		Activity list = AppDriver.start(EventActivity.class, null);
		assertTrue(waitUntil(() -> listed(list).contains("Science Fair"), 15000));
		Activity calendar = choose(menu, "Events");
		assertTrue(calendar instanceof BasicActivityDecorated);
		assertTrue(waitUntil(() -> visibleText(calendar).contains("Science Fair"), 15000));
	}

	@Test
	public void anEventOnTheLastDayOfTheMonthShowsInTheCalendar() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		CreateEventActivity form = eventForm(menu);
		Calendar last = Calendar.getInstance();
		// getActualMaximum gives the month's real last day, such as 28 for February in a common
		// year, 30 or 31 otherwise.
		last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
		type(form, R.id.edEName, "Month End Quiz");
		type(form, R.id.edEVenue, "Hall");
		type(form, R.id.edCName, "Anita Joshi");
		type(form, R.id.edDetails, "General knowledge.");
		pickDate(form, R.id.btnFromDate, last);
		pickDate(form, R.id.btnToDate, last);
		tap(form, R.id.btnSave);
		assertTrue(waitUntil(() -> dialogSays("Event saved successfully"), 15000));
		Activity calendar = choose(menu, "Events");
		assertTrue(waitUntil(() -> visibleText(calendar).contains("Month End Quiz"), 15000));
	}

	@Test
	public void aStudentSeesTheHolidaysAndOpensOne() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity holidays = choose(menu, "Holidays");
		assertTrue(holidays instanceof HolidayListView);
		assertTrue(waitUntil(() -> visibleText(holidays).contains("Foundation Day"), 15000));
		assertTrue(visibleText(holidays).contains("Mid-term Break"));
		assertTrue(!visibleText(holidays).contains("Annual Sports Day"));
		Activity detail = choose(holidays, "Foundation Day");
		assertTrue(visibleText(detail).contains("Flag hoisting at 8 AM"));
	}

	@Test
	public void theCalendarListsOnlyTheEventsMeantForTheUser() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		// A staff-only event of this month, made through the app by the principal...
		Activity events = choose(menu, "Create Event");
		Activity assign = loaded(choose(events, "Create Event"));
		((android.widget.RadioButton) assign.findViewById(R.id.radioEmpl)).setChecked(true);
		tap(assign, R.id.btnDone);
		Activity staffForm = waitForNext(assign);
		type(staffForm, R.id.edEName, "Staff Training");
		type(staffForm, R.id.edEVenue, "Library");
		type(staffForm, R.id.edCName, "Meera Kulkarni");
		type(staffForm, R.id.edDetails, "First aid training.");
		pickDate(staffForm, R.id.btnFromDate, midMonth());
		pickDate(staffForm, R.id.btnToDate, midMonth());
		tap(staffForm, R.id.btnSave);
		assertTrue(waitUntil(() -> dialogSays("Event saved successfully"), 15000));
		Activity own = choose(menu, "Events");
		assertTrue(waitUntil(() -> visibleText(own).contains("Staff Training"), 15000));
		// ...is in a teacher's calendar, not in a student's.
		assertTrue(calendarOf(102, 0).contains("Staff Training"));
		String student = calendarOf(0, 1001);
		assertTrue(student.contains("Mid-term Break") && !student.contains("Staff Training"));
	}

	/** The calendar that the app downloads for an employee or a student. */
	static String calendarOf(long empId, long studentMainId) {
		try {
			// The parameter is spelled InstitiuteId as the request expects; unlike
			// AttendanceTest.server, a failure here ends the test.
			java.net.URL url = new java.net.URL(System.getProperty("server.url") + "GetCalendarStreamStdEmp?InstitiuteId=5001&YearId=12&empid="
					+ empId + "&StudentMainId=" + studentMainId);
			try (java.io.InputStream in = url.openStream()) {
				return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aTeacherAssignsAnEventToAClassOnly() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity assign = loaded(choose(choose(menu, "Create Event"), "Create Event"));
		((android.widget.RadioButton) assign.findViewById(R.id.radiostudent)).setChecked(true);
		tap(assign, R.id.btnDone);
		// With students chosen but no class added, Done stops at this toast.
		assertEquals("Please select student", latestToast());
		// The first stream and standard: Primary, 5th, every division.
		tap(assign, R.id.btnAdd);
		assertTrue(visibleText(assign).contains("5th"));
		tap(assign, R.id.btnDone);
		Activity form = waitForNext(assign);
		assertTrue(form instanceof CreateEventActivity);
		type(form, R.id.edEName, "Drawing Contest");
		type(form, R.id.edEVenue, "Hall");
		type(form, R.id.edCName, "Anita Joshi");
		type(form, R.id.edDetails, "Bring crayons.");
		pickDate(form, R.id.btnFromDate, Calendar.getInstance());
		pickDate(form, R.id.btnToDate, Calendar.getInstance());
		tap(form, R.id.btnSave);
		assertTrue(waitUntil(() -> dialogSays("Event saved successfully"), 15000));
		// Only a student of the chosen class gets the event; another student and an employee do
		// not.
		assertTrue(calendarOf(0, 1002).contains("Drawing Contest"));
		assertTrue(!calendarOf(0, 1001).contains("Drawing Contest"));
		assertTrue(!calendarOf(102, 0).contains("Drawing Contest"));
	}

	@Test
	public void thePrincipalDeletesAnEventFromTheEventsList() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		assertTrue(calendarOf(0, 1001).contains("Annual Sports Day"));
		Activity list = choose(choose(menu, "Create Event"), "Events List");
		assertTrue(list instanceof EventActivity);
		assertTrue(waitUntil(() -> listed(list).contains("Annual Sports Day"), 15000));
		Activity update = choose(list, "Annual Sports Day");
		// The delete item is sent straight to the screen's options handler, as a toolbar tap
		// would.
		update.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.actionDelete));
		assertTrue(dialogSays("Do you want to delete ?"));
		positive((Dialog) ShadowDialog.getLatestDialog());
		// Deleting reports "Event updated successfully", so that is the text waited for.
		assertTrue(waitUntil(() -> dialogSays("Event updated successfully"), 15000));
		assertTrue(!calendarOf(0, 1001).contains("Annual Sports Day"));
		Activity again = AppDriver.start(EventActivity.class, null);
		assertTrue(waitUntil(() -> listed(again).contains("Foundation Day"), 15000));
		// The reopened list still shows another event, so the missing one is gone, not merely
		// unloaded.
		assertTrue(!listed(again).contains("Annual Sports Day"));
	}

	@Test
	public void aTeacherSeesTheBirthdaysOfStudentsAndStaff() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity birthdays = choose(menu, "Birthdays");
		assertTrue(birthdays instanceof BirthDayList);
		assertTrue(waitUntil(() -> listed(birthdays).contains("Anita Joshi"), 15000));
		String rows = listed(birthdays);
		assertTrue(rows.contains("Aarav Sunil Patil") && rows.contains("Kabir Vikram Shah") && rows.contains("Class Teacher"));
	}

	@Test
	public void aStudentSeesTheTimetableOfTheirOwnClass() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity timetable = choose(menu, "Time Table");
		assertTrue(timetable instanceof TimeTableViewPager);
		assertTrue(waitUntil(() -> visibleText(timetable).contains("Mathematics"), 15000));
		String text = visibleText(timetable);
		assertTrue(text.contains("Monday") && text.contains("Tuesday") && text.contains("Rahul Deshpande") && text.contains("Science Block"));
		// A subject of another class's timetable must not appear.
		assertTrue(!text.contains("History"));
	}

	@Test
	public void aTeacherOpensTheTimetableModuleFromTheAttendanceMenuAndSeesTheBlocks() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity module = choose(choose(menu, "Attendance"), "Time table module");
		assertTrue(module instanceof TimeTableModuleActivity);
		tapRow(module, R.id.mainRecyclerView, "Block Master");
		assertTrue(waitUntil(() -> listed(module).contains("Science Block"), 15000));
		assertTrue(listed(module).contains("Main Building"));
		tap(module, R.id.btnFloat);
		((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Please enter block name", latestToast());
	}

	@Test
	public void thePrincipalUploadsAnExtraCurricularTimetable() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity screen = choose(menu, "Extra Curricular Timetable");
		assertTrue(screen instanceof ExtraCuriculamActivity);
		assertTrue(waitUntil(() -> listed(screen).contains("Chess Club"), 15000));
		tap(screen, R.id.fab);
		tap(screen, R.id.btnSave);
		// Saving checks the file before the title, as the next toast confirms.
		assertEquals("Select File", latestToast());

		File picture = new File(screen.getCacheDir(), "music.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		tap(screen, R.id.im);
		android.widget.ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The second choice of the picker dialog starts the pick whose result is handed back by
		// hand below.
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		tap(screen, R.id.btnSave);
		assertEquals("Enter title", latestToast());
		type(screen, R.id.edTitle, "Music Class - Friday 3 PM");
		tap(screen, R.id.btnSave);
		assertTrue(waitUntil(() -> "Record Saved".equals(latestToast()), 15000));
		// The saved entry shows in the open list at once; the screen started anew below shows it
		// beside the seed entry.
		assertTrue(listed(screen).contains("Music Class - Friday 3 PM"));
		Activity again = AppDriver.start(ExtraCuriculamActivity.class, null);
		assertTrue(waitUntil(() -> listed(again).contains("Music Class - Friday 3 PM") && listed(again).contains("Chess Club"), 15000));
	}
}
