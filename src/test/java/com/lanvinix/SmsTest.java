/*
 * Drives the app's SMS screens as the principal under Robolectric, tapping views, answering the
 * app's alert dialogs by their text and then checking both the screens and the server's replies.
 * The helpers do most of the work. smsMenu reaches the menu, writeToAll and smsNoticeForm open the
 * two compose forms, and answer closes each confirmation in turn, so every test is a fixed order
 * of taps and dialogs. online swaps the emulated network so that a send can be confirmed offline
 * and kept as pending. rows and pickDate read long lists and set report dates.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import menu.sendmassage.CreateMessage;
import menu.sendmassage.MessageAssignDetail;
import menu.sendmassage.PendingMessagesView;
import menu.sendmassage.RecentMessagesView;
import menu.sendmassage.SMSMenu;

import android.app.DatePickerDialog;

import menu.sendmassage.sms_reports.SMSReportSecondActivity;
import menu.sendmassage.sms_reports.SmsReportOne;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

/** Send SMS: writing an SMS with its length count, the recent messages and the reports. */
public class SmsTest extends AppTest {

	/** From the start to the SMS menu (Admin Menu, Send SMS) of the principal. */
	static Activity smsMenu() {
		// Each call starts the app again and logs in with the seed institute code.
		return smsMenu(logInFromStart(SEED_CODE, "principal", "principal123"));
	}

	/**
	 * Takes a screen that is already logged in, so a test can come back to the SMS menu after a
	 * send without logging in again.
	 */
	static Activity smsMenu(Activity main) {
		Activity admin = choose(main, "Admin Menu");
		Activity menu = choose(admin, "Send SMS");
		assertTrue(menu instanceof SMSMenu);
		return menu;
	}

	/** Waits for an AlertDialog whose text holds the words and taps its button. */
	static void answer(String words, int button) {
		// Matches on the latest AlertDialog only, so an older dialog that is still open is never
		// the one answered.
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && visibleTextOf(d.getWindow().getDecorView()).contains(words);
		}, PATIENCE_MS);
		// The result of waitUntil is not checked, so the dialog is read again and asserted, and a
		// timeout fails naming the missing words.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("No dialog with " + words, visibleTextOf(d.getWindow().getDecorView()).contains(words));
		d.getButton(button).performClick();
		// Waits up to one second for the dialog to close, so the next step begins only after this
		// dialog is gone.
		waitUntil(() -> !d.isShowing(), 1000);
	}

	/**
	 * Opens the recipient filter, waits for it to load and taps Done without changing it; the
	 * first test shows this choice reaches three numbers.
	 */
	private Activity writeToAll(Activity menu) {
		Activity filter = choose(menu, "Send SMS");
		assertTrue(filter instanceof MessageAssignDetail);
		waitWhileLoading(filter);
		tap(filter, R.id.btnDone);
		Activity create = waitForNext(filter);
		assertTrue(create instanceof CreateMessage);
		return create;
	}

	@Test
	public void thePrincipalSendsAnSmsToAllAndFindsItInPreviousMessages() {
		Activity menu = smsMenu();
		Activity create = writeToAll(menu);
		type(create, R.id.edtopic, "School closed tomorrow due to rain.");
		// The text is 35 characters: one SMS part, and a count ending in ":35".
		assertEquals("Sms Length :1", ((TextView) create.findViewById(R.id.txtSmslen)).getText().toString());
		assertTrue(((TextView) create.findViewById(R.id.txtCount)).getText().toString().endsWith(":35"));
		tap(create, R.id.submit);
		// Four students, two of them with the same parent: 3 numbers of the 500 in balance.
		answer("Recipient List Count : 3", DialogInterface.BUTTON_POSITIVE);
		answer("Do you want to send this SMS ?", DialogInterface.BUTTON_POSITIVE);
		answer("Sms Sent Successfully", DialogInterface.BUTTON_NEUTRAL);

		// After the success dialog the app returns to the main screen, and the SMS menu is reached
		// again from there.
		Activity main = waitForNext(create);
		assertTrue(main instanceof SpecialActivity);
		Activity recent = choose(smsMenu(main), "Previous Messages");
		assertTrue(recent instanceof RecentMessagesView);
		waitUntil(() -> visibleText(recent).contains("School closed tomorrow"), PATIENCE_MS);
		// Asserted again after the wait so that a timeout fails here.
		assertTrue(visibleText(recent).contains("School closed tomorrow"));
	}

	@Test
	public void anSmsToOneClassGoesOnlyToThatClassesParents() throws Exception {
		Activity filter = loaded(choose(smsMenu(), "Send SMS"));
		// After this radio button is tapped, the filter shows the Class, Student and Stream
		// choices that the next assertion checks.
		tap(filter, R.id.radioEmpl);
		assertTrue(visibleText(filter).contains("Class\nStudent\nStream\n"));
		ExamTest.select(filter.getWindow().getDecorView(), R.id.spstream, "Secondary");
		ExamTest.select(filter.getWindow().getDecorView(), R.id.spstandard, "8th");
		ExamTest.select(filter.getWindow().getDecorView(), R.id.spdiv, "A");
		tap(filter, R.id.btnDone);
		Activity create = waitForNext(filter);
		type(create, R.id.edtopic, "8th A: bring your atlas on Monday.");
		tap(create, R.id.submit);
		answer("Recipient List Count : 2", DialogInterface.BUTTON_POSITIVE);
		answer("Do you want to send this SMS ?", DialogInterface.BUTTON_POSITIVE);
		answer("Sms Sent Successfully", DialogInterface.BUTTON_NEUTRAL);
		// Each chunk after a split on the "SmsId" key holds one message. The chunk with this text
		// is kept, and get() fails the test if no sent message has it.
		String sent = CommunicationTest.post("GetMessagesOfUser", "{\"userId\":11,\"instituteId\":5001}");
		String mine = java.util.Arrays.stream(sent.split("\"SmsId\"")).filter(x -> x.contains("bring your atlas")).findFirst().get();
		// Exactly two numbers, joined by a comma, which matches the "Recipient List Count : 2" the
		// app showed.
		assertTrue(mine, mine.contains("\"MobileNos\":\"9800000102,9800000301\""));
	}

	@Test
	public void aNoticeSentAlsoBySmsCostsWhatItsPreviewSaid() throws Exception {
		NoticeTest.allowPermissions();
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity create = smsNoticeForm(menu);
		// Two SMS parts (over 160 characters) to three parents' numbers: 6 of the 500.
		NoticeTest.fillNotice(create, "Annual day", "The annual day is on Saturday at 5 pm in the school hall. "
				+ "Parents are welcome. Students come at 4 pm in uniform, with their costumes for the dances and the play.");
		answer("Do you want to send this Notice ?", DialogInterface.BUTTON_POSITIVE);
		answer("Balance after sending current sms list : 494", DialogInterface.BUTTON_POSITIVE);
		answer("Notice sent for processing", DialogInterface.BUTTON_POSITIVE);
		// The notice is only sent for processing, so the server's precondition call is polled
		// until its balance shows the 494 that the preview gave.
		assertTrue(waitUntil(() -> {
			try {
				return CommunicationTest.post("CreateSmsCheckPreCondition", "{\"InstituteId\":5001,\"UserId\":11}").contains("\"ActualBalance\":494");
			} catch (Exception e) {
				return false;
			}
		}, PATIENCE_MS));
		Activity recent = choose(smsMenu(menu), "Previous Messages");
		assertTrue(waitForText(recent, "Notice Title: Annual day"));
	}

	@Test
	public void aNoticeConfirmedForSmsOfflineIsKeptAsPending() {
		NoticeTest.allowPermissions();
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity create = smsNoticeForm(menu);
		NoticeTest.fillNotice(create, "Sports meet", "The sports meet is on Friday.");
		answer("Do you want to send this Notice ?", DialogInterface.BUTTON_POSITIVE);
		// The balance preview is fetched while still online, and only its confirmation happens
		// offline.
		waitUntil(() -> NoticeTest.dialogText().contains("Balance after sending"), PATIENCE_MS);
		online(false);
		answer("Balance after sending", DialogInterface.BUTTON_POSITIVE);
		answer("Notice saved offline", DialogInterface.BUTTON_POSITIVE);
		// After the offline save the app moves on to a screen that lists "Pending Notices".
		Activity pending = choose(waitForNext(create), "Pending Notices");
		// The newline after the title requires a row that ends with exactly that title.
		assertTrue(visibleText(pending), visibleText(pending).contains("Sports meet\n"));
	}

	/** The notice form, opened from the notice menu, with the SMS box ticked. */
	private static Activity smsNoticeForm(Activity menu) {
		// "Create Notice" is chosen twice, first in the main screen and then in the notice menu;
		// button4 moves on from the loaded filter to the form, and chkIsNonApp ticks sending by
		// SMS.
		Activity filter = loaded(choose(choose(menu, "Create Notice"), "Create Notice"));
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		tap(create, R.id.chkIsNonApp);
		return create;
	}

	/** Drops or restores the phone's network connection. */
	static void online(boolean on) {
		// A connected Wi-Fi network stands for online; a null active network makes the app see no
		// connection at all.
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void anSmsSavedOfflineIsPendingAndSentLater() throws Exception {
		Activity menu = smsMenu();
		Activity create = writeToAll(menu);
		type(create, R.id.edtopic, "Bus leaves at 7 am.");
		tap(create, R.id.submit);
		answer("Recipient List Count : 3", DialogInterface.BUTTON_POSITIVE);
		// The recipient count is fetched online, and only the final send is confirmed offline.
		online(false);
		answer("Do you want to send this SMS ?", DialogInterface.BUTTON_POSITIVE);
		answer("SMS sent for processing", DialogInterface.BUTTON_POSITIVE);
		Activity back = waitForNext(create);
		assertTrue(back instanceof SMSMenu);

		Activity pending = choose(back, "Pending Messages");
		assertTrue(pending instanceof PendingMessagesView);
		assertTrue(visibleText(pending), visibleText(pending).contains("Bus leaves at 7 am."));

		String userSms = "{\"userId\":11,\"instituteId\":5001}";
		// While offline, the server has not yet received the message.
		assertTrue(!CommunicationTest.post("GetMessagesOfUser", userSms).contains("Bus leaves"));

		online(true);
		// The refresh item of the pending list sends what is stored once the network is back.
		org.robolectric.Shadows.shadowOf(pending).clickMenuItem(R.id.action_refresh);
		answer("Pending Messages sent for processing", DialogInterface.BUTTON_NEUTRAL);
		Activity menuAgain = waitForNext(pending);
		// Passes only when the server has the message and the local pending store is empty, so
		// both sides of the later send are checked.
		assertTrue(waitUntil(() -> {
			try {
				return CommunicationTest.post("GetMessagesOfUser", userSms).contains("Bus leaves at 7 am.")
						&& new databases1.ItemDAOSMS(pending).getPendingMessages().isEmpty();
			} catch (Exception e) {
				return false;
			}
		}, PATIENCE_MS));
		Activity again = choose(menuAgain, "Pending Messages");
		// The pending list, opened again, has no rows left.
		assertTrue(rows((android.widget.ListView) again.findViewById(R.id.lstNotices)).isEmpty());
	}

	@Test
	public void anEmptySmsGetsTheAppsMessage() {
		Activity create = writeToAll(smsMenu());
		tap(create, R.id.submit);
		// Submitting with no text stays on the form and shows only a toast.
		assertEquals("Please enter the text ", latestToast());
	}

	/** The text of every row of a list, also of those scrolled out of sight. */
	static String rows(android.widget.ListView list) {
		StringBuilder sb = new StringBuilder();
		// getView is called with no view to reuse, so each row is built afresh, even one that is
		// not on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			sb.append(visibleTextOf(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

	/** Picks a date in the date dialog that the button opens. */
	static void pickDate(Activity a, int button, int year, int month, int day) {
		tap(a, button);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from zero, so month 6 becomes 5, which is June.
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !d.isShowing(), 1000);
	}

	/** Opens a report, taps Show before choosing dates (the app's message), then shows June 2025. */
	private static Activity showReport(Activity menu, String title, String noDatesMessage) {
		// Tapping Show before any date is picked must give the report's own message, which differs
		// between the two reports.
		Activity report = choose(menu, title);
		tap(report, R.id.btnShow);
		assertEquals(noDatesMessage, latestToast());
		pickDate(report, R.id.btnFDate, 2025, 6, 1);
		pickDate(report, R.id.btnTDate, 2025, 6, 30);
		tap(report, R.id.btnShow);
		// Waits until a seeded SMS of June 2025 shows up in the report.
		waitUntil(() -> visibleText(report).contains("Parents meeting"), PATIENCE_MS);
		return report;
	}

	@Test
	public void theReportsListTheSmsOfTheChosenDaysAndTheirNumbers() {
		Activity menu = smsMenu();
		Activity summary = showReport(menu, "SMS Report Summary", "Please Enter From date and To Date first");
		assertTrue(summary instanceof SmsReportOne);
		assertTrue(visibleText(summary), visibleText(summary).contains("Parents meeting on Saturday at 10 am."));
		// The number-wise report lists one row per mobile number, read with rows so that rows off
		// screen count too.
		Activity byNumber = showReport(menu, "SMS Mobile No. Wise Report Summary", "Please enter all_24 fields");
		assertTrue(byNumber instanceof SMSReportSecondActivity);
		String rows = rows((android.widget.ListView) byNumber.findViewById(R.id.listView));
		assertTrue(rows, rows.contains("9800000102") && rows.contains("9800000301"));
	}

	@Test
	public void showingTheReportAgainListsEachSmsOnce() {
		Activity summary = showReport(smsMenu(), "SMS Report Summary", "Please Enter From date and To Date first");
		android.widget.ListView list = (android.widget.ListView) summary.findViewById(R.id.listView);
		android.widget.ListAdapter first = list.getAdapter();
		int count = first.getCount();
		tap(summary, R.id.btnShow);
		// The wait assumes that a second Show sets a new adapter. An equal count then means the
		// reload replaced the rows instead of adding them a second time.
		waitUntil(() -> list.getAdapter() != first, PATIENCE_MS);
		assertEquals(count, list.getAdapter().getCount());
	}
}
