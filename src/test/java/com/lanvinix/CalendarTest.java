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

/** Issue 9: the calendar, holidays and events. */
public class CalendarTest extends AppTest {

	/** Taps a date button and picks the day in the date dialog that it opens. */
	static void pickDate(Activity a, int button, Calendar day) {
		tap(a, button);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static void positive(Dialog d) {
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static boolean dialogSays(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && visibleTextOf(d.getWindow().getDecorView()).contains(text);
	}

	/** From the main menu to a filled event form for everyone, on today's date. */
	static CreateEventActivity eventForm(Activity menu) {
		Activity events = choose(menu, "Create Event");
		assertTrue(events instanceof EventMenu);
		Activity assign = choose(events, "Create Event");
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
		assertEquals("Please enter all_24 fields", latestToast());

		type(form, R.id.edEName, "Science Fair");
		type(form, R.id.edEVenue, "Science Block");
		type(form, R.id.edCName, "Anita Joshi");
		type(form, R.id.edDetails, "Models by classes 8th and 9th.");
		Calendar today = Calendar.getInstance();
		pickDate(form, R.id.btnFromDate, today);
		pickDate(form, R.id.btnToDate, today);

		// The photo: picked from the gallery, then uploaded on OK.
		File photo = new File(form.getCacheDir(), "fair.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		tap(form, R.id.btnattachment);
		android.widget.ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(dialogSays("Upload File?"));
		positive((Dialog) ShadowDialog.getLatestDialog());
		assertTrue(waitUntil(() -> ((Button) form.findViewById(R.id.btnattachment)).getText().toString().endsWith("fair.jpg"), 15000));

		tap(form, R.id.btnSave);
		assertTrue(waitUntil(() -> dialogSays("Event saved successfully"), 15000));

		// Opened anew: the events list and the calendar show it.
		Activity list = AppDriver.start(EventActivity.class, null);
		assertTrue(waitUntil(() -> visibleText(list).contains("Science Fair"), 15000));
		Activity calendar = choose(menu, "Events");
		assertTrue(calendar instanceof BasicActivityDecorated);
		assertTrue(waitUntil(() -> visibleText(calendar).contains("Science Fair"), 15000));
	}

	@Test
	public void aStudentSeesTheHolidaysAndOpensOne() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity holidays = choose(menu, "Holidays");
		assertTrue(holidays instanceof HolidayListView);
		assertTrue(waitUntil(() -> visibleText(holidays).contains("Republic Day"), 15000));
		assertTrue(visibleText(holidays).contains("Christmas"));
		assertTrue(!visibleText(holidays).contains("Annual Sports Day"));
		Activity detail = choose(holidays, "Republic Day");
		assertTrue(visibleText(detail).contains("Flag hoisting at 8 AM"));
	}

	@Test
	public void theCalendarListsOnlyTheEventsMeantForTheUser() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		// A staff-only event of today, made through the app by the principal...
		Activity events = choose(menu, "Create Event");
		Activity assign = choose(events, "Create Event");
		((android.widget.RadioButton) assign.findViewById(R.id.radioEmpl)).setChecked(true);
		tap(assign, R.id.btnDone);
		Activity staffForm = waitForNext(assign);
		type(staffForm, R.id.edEName, "Staff Training");
		type(staffForm, R.id.edEVenue, "Library");
		type(staffForm, R.id.edCName, "Meera Kulkarni");
		type(staffForm, R.id.edDetails, "First aid training.");
		pickDate(staffForm, R.id.btnFromDate, Calendar.getInstance());
		pickDate(staffForm, R.id.btnToDate, Calendar.getInstance());
		tap(staffForm, R.id.btnSave);
		assertTrue(waitUntil(() -> dialogSays("Event saved successfully"), 15000));
		Activity own = choose(menu, "Events");
		assertTrue(waitUntil(() -> visibleText(own).contains("Staff Training"), 15000));
		// ...is in a teacher's calendar, not in a student's.
		assertTrue(calendarOf(102, 0).contains("Staff Training"));
		String student = calendarOf(0, 1001);
		assertTrue(student.contains("Christmas") && !student.contains("Staff Training"));
	}

	/** The calendar that the app downloads for an employee or a student. */
	static String calendarOf(long empId, long studentMainId) {
		try {
			java.net.URL url = new java.net.URL(System.getProperty("server.url") + "GetCalendarStreamStdEmp?InstitiuteId=5001&YearId=12&empid="
					+ empId + "&StudentMainId=" + studentMainId);
			try (java.io.InputStream in = url.openStream()) {
				return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
