/*
 * Drives the mock test screens as a teacher and as a student: the test list, the new-test form,
 * both dashboards, the room forms and the booking status. Each test logs in from the start and
 * opens the Mock Test tile, then waits for the seeded test before acting. newTestBoard chains name
 * entry, date picking, saving and the success dialog to reach the dashboard of a fresh test, which
 * later tests extend with a room and hall tickets. Date and time pickers are driven directly
 * through the latest dialog Robolectric recorded.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import menu.mocktest.CreateMockTest;
import menu.mocktest.MockRoomActivity;
import menu.mocktest.MockTestAdainDashboard;
import menu.mocktest.MockTestAddRoom;
import menu.mocktest.MockTestList;
import menu.mocktest.MockTestStudentDashBoard;
import menu.mocktest.ViewTicketStatus;

/** Mock tests: the staff's tests and rooms, and a student's booking of a slot. */
public class MockTestTest extends AppTest {

	/**
	 * The list loads from the server, so the seeded "IELTS Mock 1" appearing is taken as the sign
	 * that it is ready.
	 */
	private static Activity mockTests(String user, String password) {
		Activity list = choose(logInFromStart(SEED_CODE, user, password), "Mock Test");
		waitUntil(() -> visibleText(list).contains("IELTS Mock 1"), PATIENCE_MS);
		return list;
	}

	/**
	 * Clicks the given button of the shown platform AlertDialog. It then waits on a condition that
	 * is never true, so the call simply lets 300 ms pass for the click's follow-up work to run.
	 */
	private static void answer(int button) {
		waitForDialog(AlertDialog.class).getButton(button).performClick();
		waitUntil(() -> false, 300);
	}

	/** A teacher's new mock test on 15-9-2026, its dashboard opened from the list. */
	private static Activity newTestBoard(String name) {
		Activity list = mockTests("teacher", "teacher123");
		tap(list, R.id.floatingAddButton);
		Activity form = waitForNext(list);
		type(form, R.id.edTestname, name);
		tap(form, R.id.btnDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, so month 8 appears as 9 in the form's date text.
		picker.updateDate(2026, 8, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> visibleText(form).contains("15-9-2026"), PATIENCE_MS);
		tap(form, R.id.btnSave);
		waitUntil(() -> visibleText(form).contains("Record Saved Successfully"), PATIENCE_MS);
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity again = waitForNext(form);
		waitUntil(() -> visibleText(again).contains(name), PATIENCE_MS);
		Activity board = choose(again, name);
		// choose may return the list itself when the tap started the dashboard without following
		// it. In that case the next activity is awaited instead.
		return board == again ? waitForNext(again) : board;
	}

	/**
	 * Opens the time picker with the given button, sets the hour with zero minutes and confirms it
	 * with the positive button.
	 */
	private static void pickTime(Activity a, int button, int hour) {
		tap(a, button);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aTeacherCreatesAMockTestThatTheListShowsAgainAndAddsARoom() {
		Activity list = mockTests("teacher", "teacher123");
		tap(list, R.id.floatingAddButton);
		Activity form = waitForNext(list);
		assertTrue(form instanceof CreateMockTest);
		// Validation runs in order: an empty name is refused first, then a missing date, each with
		// its own toast, before the valid save goes through.
		tap(form, R.id.btnSave);
		assertEquals("Enter Test name", latestToast());
		type(form, R.id.edTestname, "TOEFL Mock 2");
		tap(form, R.id.btnSave);
		assertEquals("Enter Test Date", latestToast());
		tap(form, R.id.btnDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2026, 8, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> visibleText(form).contains("15-9-2026"), PATIENCE_MS);
		tap(form, R.id.btnSave);
		waitUntil(() -> visibleText(form).contains("Record Saved Successfully"), PATIENCE_MS);
		answer(DialogInterface.BUTTON_POSITIVE);

		Activity again = waitForNext(form);
		assertTrue(again instanceof MockTestList);
		waitUntil(() -> visibleText(again).contains("TOEFL Mock 2"), PATIENCE_MS);
		// The list shows the date zero-padded on the line above the name, unlike the form's
		// unpadded date text.
		assertTrue(visibleText(again).contains("15-09-2026\nTOEFL Mock 2"));

		// A room of the new test, saved without its start time, asks for it.
		Activity board = choose(again, "TOEFL Mock 2");
		board = board == again ? waitForNext(again) : board;
		// A new test has no bookings yet, so its view-booking button is hidden.
		assertEquals(View.GONE, board.findViewById(R.id.btnViewBooking).getVisibility());
		tap(board, R.id.btnAdd);
		Activity room = waitForNext(board);
		assertTrue(room instanceof MockTestAddRoom);
		type(room, R.id.edStrength, "20");
		type(room, R.id.edSequenceNo, "1");
		tap(room, R.id.btnAdd);
		// A strength and a sequence number are not enough, and the form still asks for the start
		// time.
		assertEquals("Enter Start Time", latestToast());
	}

	@Test
	public void theNewTestFormKeepsItsDatePickerWhenTheScreenIsRebuilt() {
		Activity list = mockTests("teacher", "teacher123");
		tap(list, R.id.floatingAddButton);
		Activity form = waitForNext(list);
		// A separate controller is built from the form's own intent so that
		// pickedDateSurvivesRotation can drive the rebuild and check the date button.
		ActivityController<CreateMockTest> shown = Robolectric.buildActivity(CreateMockTest.class, form.getIntent()).setup();
		// a rotation with the picker open: the system builds the screen and the picker again
		assertTrue(pickedDateSurvivesRotation(shown, R.id.btnDate));
	}

	@Test
	public void aTeacherAddsARoom() {
		Activity list = mockTests("teacher", "teacher123");
		// Rooms are added from the list's options menu. The existing Hall A entry shows the room
		// list has loaded, and an empty save is refused before the filled one.
		shadowOf(list).clickMenuItem(R.id.action_addroom);
		Activity rooms = waitForNext(list);
		assertTrue(rooms instanceof MockRoomActivity);
		waitUntil(() -> visibleText(rooms).contains("Hall A"), PATIENCE_MS);
		tap(rooms, R.id.btnSave);
		assertEquals("Please enter all_24 fields", latestToast());
		type(rooms, R.id.edRoomName, "Hall C");
		type(rooms, R.id.edStrength, "30");
		tap(rooms, R.id.btnSave);
		waitUntil(() -> "Record saved successfully".equals(latestToast()), PATIENCE_MS);
		assertEquals("Record saved successfully", latestToast());
		// A saved room is listed as its name, two tabs, then its strength in parentheses.
		assertTrue(visibleText(rooms).contains("Hall C \t\t (30)"));
	}

	@Test
	public void aStudentBooksASlotAndGetsTheHallTicket() {
		Activity list = mockTests("student", "student123");
		Activity board = choose(list, "IELTS Mock 1");
		board = board == list ? waitForNext(list) : board;
		assertTrue(board instanceof MockTestStudentDashBoard);
		// The student's dashboard shows the slot's start, end and room on separate lines. Booking
		// asks for confirmation, then opens the hall ticket and shows a toast.
		assertTrue(visibleText(board).contains("10:00\n12:00\nHall A"));
		Button book = board.findViewById(R.id.btnBook);
		book.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity ticket = waitForNext(board);
		assertEquals("Ticket Booked", latestToast());
		String text = visibleText(ticket);
		assertTrue(text, text.contains("Exam\nIELTS Mock 1") && text.contains("Time\n10:00  -  12:00") && text.contains("Room\nHall A"));
	}

	@Test
	public void aTeacherOpensTheTestsDashboardAndItsBookingStatus() {
		Activity list = mockTests("teacher", "teacher123");
		Activity board = choose(list, "IELTS Mock 1");
		board = board == list ? waitForNext(list) : board;
		assertTrue(board instanceof MockTestAdainDashboard);
		String text = visibleText(board);
		// The teacher's dashboard shows the room with a number in parentheses (2 here) and the
		// Ticket Generated state before the status screen is opened.
		assertTrue(text, text.contains("10:00\n12:00\nHall A(2)") && text.contains("Ticket Generated"));
		tap(board, R.id.btnViewBooking);
		Activity status = waitForNext(board);
		assertTrue(status instanceof ViewTicketStatus);
		assertTrue(visibleText(status), visibleText(status).contains("Hall A"));
	}

	@Test
	public void theRoomFormOfANewRoomOffersNoRemoval() {
		Activity board = newTestBoard("TOEFL Mock 3");
		tap(board, R.id.btnAdd);
		Activity room = waitForNext(board);
		assertTrue(room instanceof MockTestAddRoom);
		// The pause lets the new room screen finish building before its toolbar menu is read for
		// the delete item.
		waitUntil(() -> false, 300);
		assertNull(((Toolbar) room.findViewById(R.id.toolbar)).getMenu().findItem(R.id.actionDelete));
	}

	@Test
	public void theBookingStatusOpensForARoomWithoutDoubtSessions() {
		// Adds a room of strength 2 from 10:00 to 12:00 and confirms it, then generates hall
		// tickets. The status screen must then open and list Hall A.
		Activity board = newTestBoard("TOEFL Mock 3");
		tap(board, R.id.btnAdd);
		Activity room = waitForNext(board);
		type(room, R.id.edStrength, "2");
		type(room, R.id.edSequenceNo, "1");
		pickTime(room, R.id.btnStart, 10);
		pickTime(room, R.id.btnEnd, 12);
		tap(room, R.id.btnAdd);
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity withRoom = waitForNext(room);
		tap(withRoom, R.id.btnHallTicket);
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity generated = waitForNext(withRoom);
		assertTrue(visibleText(generated).contains("Ticket Generated"));
		tap(generated, R.id.btnViewBooking);
		Activity status = waitForNext(generated);
		assertTrue(status instanceof ViewTicketStatus);
		assertTrue(visibleText(status), visibleText(status).contains("Hall A"));
	}
}
