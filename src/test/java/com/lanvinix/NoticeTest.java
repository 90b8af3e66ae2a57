package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evvedor.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import menu.createnotice.CreateNotice;
import menu.createnotice.NoticeEditView;
import menu.notice.NoticesDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Notices (issue 4): reading and liking, creating, templates, verification, Upload Achievement. */
public class NoticeTest extends AppTest {

	// ---- small driving helpers ----

	/** Create Notice and Create Assignment open only once phone state and storage are allowed. */
	static void allowPermissions() {
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Picks an item of a drop-down field as a tap on it would. */
	static void pick(MaterialBetterSpinner field, int position) {
		field.setText(String.valueOf(field.getAdapter().getItem(position)), false);
		field.onItemClick(null, null, position, position);
	}

	/** Taps a button of the dialog on screen (platform or AppCompat). */
	static void answer(int which) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof android.app.AlertDialog)
			((android.app.AlertDialog) d).getButton(which).performClick();
		else
			((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
		waitUntil(() -> true, 0);
	}

	/** What the stand-in server answers to a GET, as a later screen would read it. */
	static String server(String call) throws Exception {
		try (InputStream in = new URL(System.getProperty("server.url") + call).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * A push message as the service sends it ({"message": {"category": ..., key: the record as the
	 * server lists it}}) arrives; the user taps the notification that it posts: the screen opened.
	 */
	static Activity openPushed(Activity current, String category, String key, String record) throws Exception {
		Bundle data = new Bundle();
		data.putString("from", "server");
		data.putString("message", "{\"category\":\"" + category + "\",\"" + key + "\":" + record + "}");
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		posted.contentIntent.send();
		return waitForNext(current);
	}

	static Activity fillNotice(Activity screen, String topic, String detail) {
		type(screen, R.id.edtopic, topic);
		type(screen, R.id.eddetail, detail);
		pick(screen.findViewById(R.id.spCategory), 0);
		pick(screen.findViewById(R.id.spImp), 0);
		tap(screen, R.id.submit);
		return screen;
	}

	// ---- the jobs ----

	@Test
	public void aStudentReadsTheClassNoticesOpensOneAndLikesIt() {
		Activity notices = choose(logInFromStart(SEED_CODE, "student", "student123"), "Notice");
		assertTrue(waitUntil(() -> visibleText(notices).contains("8th A unit test"), 10000));
		assertTrue(visibleText(notices).contains("Welcome back"));
		assertFalse("a notice still waiting for the principal is not shown", visibleText(notices).contains("Science fair"));

		Activity detail = choose(notices, "8th A unit test");
		assertTrue(detail instanceof NoticesDetails);
		assertTrue(visibleText(detail).contains("The Mathematics unit test of 8th A is on Monday."));
		tap(detail, R.id.likeSign);
		assertTrue(waitUntil(() -> visibleText(detail).contains("Rahul Deshpande\n1\n"), 10000));
	}

	@Test
	public void aPushedNoticeOpensFromItsNotification() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		String notice = server("GetNoticeDetail?InstituteId=5001&NoticeId=2&UserId=13");
		Activity shown = openPushed(menu, "Notice", "NM", notice.substring(1, notice.length() - 1));
		assertTrue(shown instanceof NoticeSpl);
		assertTrue(visibleText(shown).contains("The Mathematics unit test of 8th A is on Monday."));
	}

	@Test
	public void aTeacherSendsANoticeToAllAndFindsItUnderPreviousNotices() {
		allowPermissions();
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice");
		Activity filter = choose(options, "Create Notice");
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		assertTrue(create instanceof CreateNotice);

		tap(create, R.id.submit);
		assertEquals("Topic Required", latestToast());

		fillNotice(create, "Sports day", "Sports day is on Friday.");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> visibleText(create).contains("Notice sent for processing")
				&& "Notice Created Successfully".equals(latestToast()), 10000));
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity back = waitForNext(create);

		Activity previous = choose(back, "Previous Notices");
		assertTrue(waitUntil(() -> visibleText(previous).contains("Sports day"), 10000));
	}

	@Test
	public void aTeacherCreatesANoticeTemplateAndUpdatesIt() {
		allowPermissions();
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice");
		Activity list = choose(options, "Create Notice Template");
		tap(list, R.id.fab);
		Activity create = waitForNext(list);

		tap(create, R.id.btnSave);
		assertEquals("Please enter all_24 fields", latestToast());

		type(create, R.id.edTopic, "Rain");
		type(create, R.id.edDescription, "School closed due to rain.");
		tap(create, R.id.btnSave);
		assertTrue(waitUntil(() -> visibleText(create).contains("Notice template created successfully"), 10000));
		answer(DialogInterface.BUTTON_NEUTRAL);
		Activity list2 = waitForNext(create);
		assertTrue(waitUntil(() -> visibleText(list2).contains("School closed due to rain."), 10000));

		Activity update = choose(list2, "Rain");
		type(update, R.id.edDescription, "School closed on Monday due to rain.");
		tap(update, R.id.btnSave);
		assertTrue(waitUntil(() -> visibleText(update).contains("Notice template updated successfully"), 10000));
		answer(DialogInterface.BUTTON_NEUTRAL);
		Activity list3 = waitForNext(update);
		assertTrue(waitUntil(() -> visibleText(list3).contains("School closed on Monday due to rain."), 10000));
	}

	@Test
	public void thePrincipalApprovesATeachersNoticeAndStudentsThenGetIt() throws Exception {
		Activity verification = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Verification Menu");
		Activity toVerify = choose(verification, "Verify Notices");
		assertTrue(waitUntil(() -> visibleText(toVerify).contains("Science fair"), 10000));
		Activity notice = choose(toVerify, "Science fair");
		assertTrue(notice instanceof NoticeEditView);
		assertFalse(server("GetAllNotices?userid=13&InstituteId=5001").contains("Science fair"));

		tap(notice, R.id.btnApprove);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> visibleText(notice).contains("Result sent successfully"), 10000));
		assertTrue(server("GetAllNotices?userid=13&InstituteId=5001").contains("Science fair"));
	}

	@Test
	public void aStudentUploadsAnAchievementForThePrincipalToVerify() throws Exception {
		allowPermissions();
		Activity create = choose(logInFromStart(SEED_CODE, "student", "student123"), "Upload Achievement");
		assertTrue(create instanceof CreateNotice);
		fillNotice(create, "Chess medal", "Won the district chess final.");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> visibleText(create).contains("Notice sent for processing"), 10000));
		assertTrue(waitUntil(() -> {
			try {
				return server("GetNoticesForVerification?InstituteId=5001").contains("Chess medal");
			} catch (Exception e) {
				return false;
			}
		}, 10000));
	}
}
