/*
 * Runs the notice features end to end under Robolectric: reading and liking, push notifications,
 * creating notices with attachments, audio and offline saving, templates, categories, verification
 * and achievements. Static helpers, several of them reused by other test classes, drive dialogs,
 * drop-down fields, the file picker, the download manager and connectivity. They also read the
 * backend over HTTP at the address in the server.url system property, so a test can check what a
 * later screen would load. Most tests log in, fill a form with fillNotice, confirm with answer and
 * then check a toast, a dialog or the server; tests that switch users go through logInAgain, so
 * written data must reach the server first.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.evvedor.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.FilePicker;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import menu.createnotice.CreateNotice;
import menu.createassignment.AssignmentEditVerifyView;
import menu.createnotice.NoticeEditView;
import menu.notice.NoticesDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;

import services.NoticeServices;
import services.UserActivityService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Notices: reading and liking, creating, templates, verification, Upload Achievement. */
public class NoticeTest extends AppTest {

	// ---- small driving helpers ----

	/** Create Notice and Create Assignment open only once phone state and storage are allowed. */
	static void allowPermissions() {
		// The grant goes on the application, so it covers every screen opened afterwards in the
		// same test.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Picks an item of a drop-down field as a tap on it would. */
	static void pick(MaterialBetterSpinner field, int position) {
		// The adapter is filled asynchronously, so the test waits until it exists and holds more
		// than position entries.
		waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > position, PATIENCE_MS);
		// The false argument sets the text without running the field's filter, so the drop-down
		// list is not reopened.
		field.setText(String.valueOf(field.getAdapter().getItem(position)), false);
		// The item listener is called directly with the position, so the screen reacts as it would
		// to a tap on that row.
		field.onItemClick(null, null, position, position);
	}

	/** Taps a button of the dialog on screen (platform or AppCompat). */
	static void answer(int which) {
		// The dialog on screen may come from the platform or from AppCompat; both offer getButton,
		// but they share no type that declares it.
		Dialog d = waitForDialog(Dialog.class);
		if (d instanceof android.app.AlertDialog)
			((android.app.AlertDialog) d).getButton(which).performClick();
		else
			((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
		waitUntil(() -> true, 0);
	}

	/** What the stand-in server answers to a GET, as a later screen would read it. */
	static String server(String call) throws Exception {
		// The body is read whole and decoded as UTF-8; any connection failure is thrown to the
		// caller.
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
		// The record goes in raw as JSON, so it must be a full object;
		// aPushedNoticeOpensFromItsNotification strips the outer brackets of the server's answer
		// to get one.
		data.putString("message", "{\"category\":\"" + category + "\",\"" + key + "\":" + record + "}");
		// The message is delivered straight to the messaging service, which posts a notification
		// for it.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the first notification posted is taken, so each test pushes a single message.
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		// Sending the content intent is what a tap on the notification does; the screen it opens
		// becomes the next activity.
		posted.contentIntent.send();
		return waitForNext(current);
	}

	/** The shown view with this id whose visibility is VISIBLE (a pager holds one per page). */
	static View shown(View v, int id) {
		// A pager keeps views of neighbouring pages with the same id, so the search is depth-first
		// and takes the first one that is itself VISIBLE; the parents' visibility is not checked.
		if (v.getId() == id && v.getVisibility() == View.VISIBLE)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Attaches a file to the notice being written as a user does: Browse, "File", the file in the
	 * app's file picker (whose result goes back to the form), then Ok to upload it.
	 */
	static void attach(Activity create, File file) {
		tap(create, R.id.btnattchemnt);
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Position 3 of the chooser list is the File entry.
		choices.performItemClick(null, 3, 3);
		Activity picker = waitForNext(create);
		assertTrue(picker instanceof FilePicker);
		ListView files = LoginTest.find(picker.getWindow().getDecorView(), ListView.class);
		// Each list entry equal to the file's name is clicked, which hands the chosen path back as
		// the picker's result.
		for (int i = 0; i < files.getCount(); i++)
			if (file.getName().equals(files.getItemAtPosition(i)))
				files.performItemClick(null, i, i);
		// Robolectric does not pass a result back by itself, so the picker's result code and
		// intent are delivered to the form by hand.
		shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Ok on the upload dialog makes the form upload the attached file.
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * What the phone's download service does with the app's request: fetches the address, writes
	 * the file where the app asked, and tells the app that the download is complete.
	 */
	static File runDownload(Activity screen) throws Exception {
		ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
		// Exactly one download request must have been queued by the screen.
		assertEquals(1, downloads.getRequestCount());
		long id = 0;
		// Request ids are scanned from 0 up to 100 for the one that was queued.
		while (id < 100 && downloads.getRequest(id) == null)
			id++;
		DownloadManager.Request request = downloads.getRequest(id);
		File saved = new File(shadowOf(request).getDestination().getPath());
		try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
			// The file is fetched from the requested address and written to the destination the
			// app asked for, so its bytes can be compared later.
			Files.write(saved.toPath(), in.readAllBytes());
		}
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The completion broadcast carries the request's id so the screen can tell that its own
		// download finished.
		screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		waitUntil(() -> true, 0);
		return saved;
	}

	/** The phone loses or regains its connection. */
	static void online(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected sets an active Wi-Fi network; disconnected clears the active network, so the
		// app sees no connection at all.
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The view with this id on the page of a pager screen that shows the text. */
	static View onPage(Activity screen, String text, int id) {
		ViewGroup pager = screen.findViewById(R.id.pager);
		// Each page of the pager is a direct child; the first page whose text contains the given
		// text is used, and null is returned if none does.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (visibleTextOf(pager.getChildAt(i)).contains(text))
				return pager.getChildAt(i).findViewById(id);
		return null;
	}

	/** The titles and rows of the dialogs on screen, one piece a line. */
	static String dialogText() {
		StringBuilder sb = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Dialogs stay in the shown list after they are dismissed, so only those still showing
			// are read.
			if (!d.isShowing())
				continue;
			sb.append(visibleTextOf(d.getWindow().getDecorView()));
			// Rows of an AppCompat list dialog are rendered one by one through its adapter, so
			// rows that would need scrolling are read as well; platform dialogs give only their
			// window's text.
			ListView list = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView() : null;
			Adapter rows = list == null ? null : list.getAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++)
				sb.append(visibleTextOf(rows.getView(i, null, list)));
		}
		return sb.toString();
	}

	static boolean serverHas(String call, String text) {
		try {
			return server(call).contains(text);
		} catch (Exception e) {
			// Any failure counts as not yet there, so the check can be polled inside waitUntil.
			return false;
		}
	}

	static Activity fillNotice(Activity screen, String topic, String detail) {
		type(screen, R.id.edtopic, topic);
		type(screen, R.id.eddetail, detail);
		// The first category and first importance are picked because the form needs both before it
		// submits.
		pick(screen.findViewById(R.id.spCategory), 0);
		pick(screen.findViewById(R.id.spImp), 0);
		// Submitting opens a confirmation dialog; callers accept it with answer.
		tap(screen, R.id.submit);
		return screen;
	}

	// ---- the jobs ----

	@Test
	public void aStudentReadsTheClassNoticesOpensOneAndLikesIt() {
		Activity notices = choose(logInFromStart(SEED_CODE, "student", "student123"), "Notice");
		// The list loads from the server, so the test waits for a notice before checking the
		// others.
		assertTrue(waitUntil(() -> visibleText(notices).contains("8th A unit test"), PATIENCE_MS));
		assertTrue(visibleText(notices).contains("Welcome back"));
		// The notice still waiting for the principal must stay hidden from students.
		assertFalse("a notice still waiting for the principal is not shown", visibleText(notices).contains("Science fair"));

		Activity detail = choose(notices, "8th A unit test");
		assertTrue(detail instanceof NoticesDetails);
		assertTrue(visibleText(detail).contains("The Mathematics unit test of 8th A is on Monday."));
		tap(detail, R.id.likeSign);
		// After the like, the author's line must show exactly one like.
		assertTrue(waitUntil(() -> visibleText(detail).contains("Rahul Deshpande\nLikes  :\n1\n"), PATIENCE_MS));
	}

	@Test
	public void aPushedNoticeOpensFromItsNotification() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		String notice = server("GetNoticeDetail?InstituteId=5001&NoticeId=2&UserId=13");
		// The server's answer is wrapped in one pair of brackets; dropping the first and last
		// characters leaves the notice record that the push message carries.
		Activity shown = openPushed(menu, "Notice", "NM", notice.substring(1, notice.length() - 1));
		assertTrue(shown instanceof NoticeSpl);
		assertTrue(visibleText(shown).contains("The Mathematics unit test of 8th A is on Monday."));
	}

	@Test
	public void aTeacherSendsANoticeToAllAndFindsItUnderPreviousNotices() {
		allowPermissions();
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice");
		Activity filter = choose(options, "Create Notice");
		// The filter screen must finish loading its lists before Next is tapped.
		waitWhileLoading(filter);
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		assertTrue(create instanceof CreateNotice);

		tap(create, R.id.submit);
		// A submit with an empty topic stops at the topic check and shows its toast.
		assertEquals("Topic Required", latestToast());

		fillNotice(create, "Sports day", "Sports day is on Friday.");
		// The first answer confirms the submit; the second closes the result dialog, which returns
		// to the options screen.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> visibleText(create).contains("Notice sent for processing")
				&& "Notice Created Successfully".equals(latestToast()), PATIENCE_MS));
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity back = waitForNext(create);

		Activity previous = choose(back, "Previous Notices");
		assertTrue(waitUntil(() -> visibleText(previous).contains("Sports day"), PATIENCE_MS));
	}

	@Test
	public void thePrincipalAttachesAFileToANoticeAndAStudentDownloadsAndOpensIt() throws Exception {
		allowPermissions();
		// These exact bytes are written, uploaded and downloaded again, then compared byte for
		// byte, so any change in transfer or encoding fails the test.
		byte[] timetable = {'%', 'P', 'D', 'F', '-', '1', '.', '4', '\n', 0, (byte) 0xE2, (byte) 0x9C, 10, 13, 'T', 'T'};
		File file = new File(Environment.getExternalStorageDirectory(), "timetable.pdf");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), timetable);

		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity filter = choose(choose(menu, "Create Notice"), "Create Notice");
		waitWhileLoading(filter);
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		attach(create, file);
		// The form shows the attached file's full path once the picker's result has come back.
		assertTrue(waitUntil(() -> visibleText(create).contains(file.getAbsolutePath()), PATIENCE_MS));
		fillNotice(create, "New timetable", "The new timetable is attached.");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> "Notice Created Successfully".equals(latestToast()), PATIENCE_MS));

		// The notice must be on the server before the student logs in to read it.
		Activity student = logInAgain(menu, "student", "student123");
		Activity notices = choose(student, "Notice");
		assertTrue(waitUntil(() -> visibleText(notices).contains("New timetable"), PATIENCE_MS));
		Activity detail = choose(notices, "New timetable");
		// The detail screen is a pager with a download button per page, so only the visible one is
		// taken.
		View download = shown(detail.getWindow().getDecorView(), R.id.btndownload);
		assertEquals("Download", ((android.widget.Button) download).getText().toString());
		download.performClick();
		File saved = runDownload(detail);
		assertArrayEquals(timetable, Files.readAllBytes(saved.toPath()));
		// Once the download is complete, the same button offers to open the attachment.
		assertEquals("Open Attachment", ((android.widget.Button) download).getText().toString());

		// Opened from where it was saved (Robolectric's download cursor names no real local file,
		// so only the viewer's start is checked here).
		download.performClick();
		Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The second click opens the saved file and queues no new download, so the count stays at
		// 1.
		assertEquals(1, shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void theNoticeFormKeepsItsDatePickerWhenTheScreenIsRebuilt() {
		allowPermissions();
		Activity filter = loaded(choose(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice"), "Create Notice"));
		tap(filter, R.id.button4);
		// A controller is built from the form's intent so the screen can be recreated with the
		// picker open.
		ActivityController<CreateNotice> shown = Robolectric.buildActivity(CreateNotice.class, waitForNext(filter).getIntent()).setup();
		// a rotation with the picker open: the system builds the screen and the picker again
		assertTrue(pickedDateSurvivesRotation(shown, R.id.date));
	}

	@Test
	public void aClassNoticeStillGoesToTheClassAfterTheFormIsRefreshed() throws Exception {
		allowPermissions();
		Activity filter = loaded(choose(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice"), "Create Notice"));
		// The class option is chosen before Next, so the form is created for class notices.
		tap(filter, R.id.radioclass);
		tap(filter, R.id.button4);
		Activity form = waitForNext(filter);
		// Refresh starts a new form instance, which must keep the class choice.
		shadowOf(form).clickMenuItem(R.id.action_refresh);
		Activity create = waitForNext(form);
		assertTrue(create != form);
		fillNotice(create, "Class trip", "The class visits the museum on Friday.");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> "Notice Created Successfully".equals(latestToast()), PATIENCE_MS));
		String all = server("GetNoticesOfUser?InstituteId=5001&UserId=12");
		// Takes the notice's fields from its topic up to the next closing brace; only fields that
		// come after the topic in its record are checked.
		String mine = all.substring(all.indexOf("Class trip"), all.indexOf('}', all.indexOf("Class trip")));
		// The notice must be marked for the selected class and not for everyone.
		assertTrue(mine, mine.contains("\"SelectedClass\":true") && mine.contains("\"DisplayToAll\":false"));
	}

	@Test
	public void aRecordingSwipedAwayAsksOnceToUploadTheClip() {
		allowPermissions();
		Activity filter = loaded(choose(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice"), "Create Notice"));
		tap(filter, R.id.button4);
		View rec = waitForNext(filter).findViewById(R.id.imgAudio);
		// hold the record button, swipe left past it, keep moving, then let go
		rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int x : new int[]{-100, -120, -140})
			rec.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, 10, 0));
		rec.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, -140, 10, 0));
		waitUntil(() -> true, 0);
		// Several moves past the button must still raise the upload prompt only once, among all
		// dialogs shown so far.
		assertEquals(1, ShadowDialog.getShownDialogs().stream()
				.filter(d -> visibleTextOf(d.getWindow().getDecorView()).contains("Upload Audio File")).count());
	}

	@Test
	public void playAfterANewRecordingPlaysTheNewClip() {
		allowPermissions();
		java.util.List<MediaPlayer> players = new java.util.ArrayList<>();
		// Every clip reports a length of 10 seconds, so playback can run under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// Each media player the app creates is collected, so the newest one can be checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Activity filter = loaded(choose(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice"), "Create Notice"));
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		View rec = create.findViewById(R.id.imgAudio);
		Runnable record = () -> {
			rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
			// Cancelling the latest dialog, the upload prompt raised by the recording, keeps the
			// form on screen.
			ShadowDialog.getLatestDialog().cancel();
		};
		record.run();
		tap(create, R.id.start);
		// The first clip plays for 3 seconds before start is tapped again; then a second clip is
		// recorded.
		pass(java.time.Duration.ofSeconds(3));
		tap(create, R.id.start);
		record.run();
		tap(create, R.id.start);
		String clip = ((android.widget.TextView) create.findViewById(R.id.txtFileName)).getText().toString();
		MediaPlayer playing = players.get(players.size() - 1);
		// The newest player must play the clip whose name the form now shows, not the first
		// recording.
		assertEquals(DataSource.toDataSource(clip), shadowOf(playing).getDataSource());
		assertTrue(playing.isPlaying());
	}

	/** Logs out from the menu and logs in again as another user of the seed institute: the screen reached. */
	static Activity logInAgain(Activity menu, String user, String password) {
		Activity start = LoginTest.logOut(menu);
		// Logging out may return to the screen that asks for the institute code, which then has to
		// be entered before the login.
		return logIn(start instanceof LoginWithInstituteCoce ? enterInstitute(start, SEED_CODE) : start, user, password);
	}

	@Test
	public void aNoticeCreatedInTheAppShowsItsAuthorToItsReaders() throws Exception {
		allowPermissions();
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity filter = loaded(choose(choose(menu, "Create Notice"), "Create Notice"));
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		fillNotice(create, "Exam results", "The results are on the notice board.");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> "Notice Created Successfully".equals(latestToast()), PATIENCE_MS));

		Activity student = logInAgain(menu, "student", "student123");
		Activity notices = choose(student, "Notice");
		assertTrue(waitForText(notices, "Exam results"));
		Activity detail = choose(notices, "Exam results");
		// The author is read from the page that shows this notice's text, because the pager also
		// holds other notices.
		View by = onPage(detail, "The results are on the notice board.", R.id.textBy);
		// The author shown is the name of the principal who created the notice.
		assertEquals("Meera Kulkarni", ((android.widget.TextView) by).getText().toString());
	}

	@Test
	public void aNoticeWrittenOfflineWaitsAsPendingUntilTheNoticeServiceSendsIt() throws Exception {
		allowPermissions();
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity filter = choose(choose(menu, "Create Notice"), "Create Notice");
		waitWhileLoading(filter);
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		online(false);
		fillNotice(create, "Bus timings", "Buses leave at 4 pm from Monday.");
		answer(DialogInterface.BUTTON_POSITIVE);
		// With no connection, the form saves the notice on the phone and says so.
		assertTrue(visibleText(create).contains("Notice saved offline"));
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity options = waitForNext(create);
		Activity pending = choose(options, "Pending Notices");
		assertTrue(visibleText(pending).contains("Bus timings\n"));
		// One line of the pending list must read exactly Pending, the notice's status.
		assertTrue(java.util.List.of(visibleText(pending).split("\n")).contains("Pending"));
		// The offline notice must not have reached the server yet.
		assertFalse(server("GetNoticesOfUser?InstituteId=5001&UserId=12").contains("Bus timings"));
		shadowOf(pending).clickMenuItem(R.id.action_refresh);
		// Refreshing the pending list while offline only warns about the connection.
		assertEquals("Please check internet connection", latestToast());

		online(true);
		// Back online, Create Notice is opened again before the notice service is run.
		choose(menu, "Create Notice");
		LoginTest.runServices(NoticeServices.class);
		// The service sends in the background, so the server is polled until the notice arrives.
		assertTrue(waitUntil(() -> {
			try {
				return server("GetNoticesOfUser?InstituteId=5001&UserId=12").contains("Bus timings");
			} catch (Exception e) {
				return false;
			}
		}, PATIENCE_MS));
		Activity again = choose(options, "Pending Notices");
		// Once sent, the notice leaves the pending list.
		assertTrue(waitUntil(() -> !visibleText(again).contains("Bus timings"), PATIENCE_MS));
	}

	@Test
	public void thePrincipalSeesWhoViewedAndLikedANoticeAndAnAssignment() throws Exception {
		// The parent logs in and picks the child, whose menu is used for the rest of the parent's
		// steps.
		Activity menu = choose(logInFromStart(SEED_CODE, "parent", "parent123"), "Kabir Vikram Shah");
		Activity notices = choose(menu, "Notice");
		assertTrue(waitUntil(() -> visibleText(notices).contains("Welcome back"), PATIENCE_MS));
		Activity notice = choose(notices, "Welcome back");
		onPage(notice, "School reopens on 15 June.", R.id.likeSign).performClick();
		Activity assignments = choose(menu, "Assignment");
		assertTrue(waitUntil(() -> visibleText(assignments).contains("Library reading"), PATIENCE_MS));
		Activity reading = choose(assignments, "Library reading");
		waitWhileLoading(reading);
		tap(reading, R.id.likeSign);
		// Both likes must be on the server before the principal looks.
		assertTrue(waitUntil(() -> serverHas("ratingLikeUser?InstituteId=5001&uniqueId=1&type=Notice", "Vikram Shah")
				&& serverHas("ratingLikeUser?InstituteId=5001&uniqueId=3&type=Assignment", "Vikram Shah"), PATIENCE_MS));
		// Back on the main menu, the seen notice and assignment go to the server.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
		LoginTest.runServices(UserActivityService.class);
		// The service has uploaded both records once each local activity holds a server id above
		// zero.
		assertTrue(waitUntil(() -> new databases1.ItemDAOUserDetails(menu).getLocalUserActivities().stream().filter(a -> a.ActivityId > 0).count() == 2, PATIENCE_MS));

		Activity principal = logInAgain(menu, "principal", "principal123");
		Activity previousNotices = choose(choose(principal, "Create Notice"), "Previous Notices");
		assertTrue(waitUntil(() -> visibleText(previousNotices).contains("Welcome back"), PATIENCE_MS));
		Activity edit = choose(previousNotices, "Welcome back");
		assertTrue(edit instanceof NoticeEditView);
		tap(edit, R.id.btnViews);
		// The viewers' dialog must name the child the parent read the notice for.
		assertTrue(waitUntil(() -> dialogText().contains("Notice viewed by") && dialogText().contains("Kabir Vikram Shah"), PATIENCE_MS));
		tap(edit, R.id.btnlike);
		assertTrue(waitUntil(() -> dialogText().contains("1 persons like this notice"), PATIENCE_MS));
		// The likers' dialog names the role and then the person.
		assertTrue(dialogText().contains("Parent-Vikram Shah"));

		Activity previousAssignments = choose(choose(principal, "Create Assignment"), "Previous Assignments");
		assertTrue(waitUntil(() -> visibleText(previousAssignments).contains("Library reading"), PATIENCE_MS));
		Activity assignment = choose(previousAssignments, "Library reading");
		assertTrue(assignment instanceof AssignmentEditVerifyView);
		tap(assignment, R.id.btnViews);
		assertTrue(waitUntil(() -> dialogText().contains("Assignment viewed by") && dialogText().contains("Kabir Vikram Shah"), PATIENCE_MS));
		tap(assignment, R.id.btnlike);
		assertTrue(waitUntil(() -> dialogText().contains("1 persons like this assignment"), PATIENCE_MS));
		assertTrue(dialogText().contains("Parent-Vikram Shah"));
	}

	@Test
	public void aTeacherCreatesANoticeTemplateAndUpdatesIt() {
		allowPermissions();
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice");
		Activity list = choose(options, "Create Notice Template");
		waitWhileLoading(list);
		tap(list, R.id.fab);
		Activity create = waitForNext(list);

		tap(create, R.id.btnSave);
		// Saving an empty template is refused with this toast.
		assertEquals("Please enter all_24 fields", latestToast());

		type(create, R.id.edTopic, "Rain");
		type(create, R.id.edDescription, "School closed due to rain.");
		tap(create, R.id.btnSave);
		assertTrue(waitUntil(() -> visibleText(create).contains("Notice template created successfully"), PATIENCE_MS));
		// The neutral button of the result dialog returns to the template list.
		answer(DialogInterface.BUTTON_NEUTRAL);
		Activity list2 = waitForNext(create);
		assertTrue(waitUntil(() -> visibleText(list2).contains("School closed due to rain."), PATIENCE_MS));

		waitWhileLoading(list2);
		// Tapping the template's topic opens it for update.
		Activity update = choose(list2, "Rain");
		type(update, R.id.edDescription, "School closed on Monday due to rain.");
		tap(update, R.id.btnSave);
		assertTrue(waitUntil(() -> visibleText(update).contains("Notice template updated successfully"), PATIENCE_MS));
		answer(DialogInterface.BUTTON_NEUTRAL);
		Activity list3 = waitForNext(update);
		assertTrue(waitUntil(() -> visibleText(list3).contains("School closed on Monday due to rain."), PATIENCE_MS));
	}

	@Test
	public void aNoticeCategoryCreatedIsListedAndOfferedByCreateNotice() {
		allowPermissions();
		Activity options = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Create Notice");
		Activity list = loaded(choose(options, "Create Notice Category"));
		tap(list, R.id.floatingAddButton);
		Activity create = waitForNext(list);
		type(create, R.id.ed, "Sports Day");
		tap(create, R.id.btnSave);
		assertTrue(waitUntil(() -> visibleText(create).contains("Notice Category Saved"), PATIENCE_MS));
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity again = loaded(waitForNext(create));
		assertTrue(visibleText(again).contains("Sports Day"));

		Activity filter = loaded(choose(options, "Create Notice"));
		tap(filter, R.id.button4);
		MaterialBetterSpinner category = waitForNext(filter).findViewById(R.id.spCategory);
		// Index 3 is the entry after the first three, where the new category must appear.
		pick(category, 3);
		assertEquals("Sports Day", category.getText().toString());
	}

	@Test
	public void thePrincipalApprovesATeachersNoticeAndStudentsThenGetIt() throws Exception {
		Activity verification = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Verification Menu");
		Activity toVerify = choose(verification, "Verify Notices");
		assertTrue(waitUntil(() -> visibleText(toVerify).contains("Science fair"), PATIENCE_MS));
		Activity notice = choose(toVerify, "Science fair");
		assertTrue(notice instanceof NoticeEditView);
		// Before approval, the student's notice list must not hold the notice.
		assertFalse(server("GetAllNotices?userid=13&InstituteId=5001").contains("Science fair"));

		tap(notice, R.id.btnApprove);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> visibleText(notice).contains("Result sent successfully"), PATIENCE_MS));
		// After approval, the same list holds it.
		assertTrue(server("GetAllNotices?userid=13&InstituteId=5001").contains("Science fair"));
	}

	@Test
	public void anAchievementFormOpensAgainWhenRefreshed() {
		allowPermissions();
		Activity create = choose(logInFromStart(SEED_CODE, "student", "student123"), "Upload Achievement");
		shadowOf(create).clickMenuItem(R.id.action_refresh);
		Activity again = waitForNext(create);
		// Refresh must open a new instance of the form rather than reuse the old one.
		assertTrue(again instanceof CreateNotice && again != create);
	}

	@Test
	public void aStudentUploadsAnAchievementForThePrincipalToVerify() throws Exception {
		allowPermissions();
		Activity create = choose(logInFromStart(SEED_CODE, "student", "student123"), "Upload Achievement");
		assertTrue(create instanceof CreateNotice);
		fillNotice(create, "Chess medal", "Won the district chess final.");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> visibleText(create).contains("Notice sent for processing"), PATIENCE_MS));
		// The achievement is sent in the background, so the verification list is polled until it
		// appears there.
		assertTrue(waitUntil(() -> {
			try {
				return server("GetNoticesForVerification?InstituteId=5001").contains("Chess medal");
			} catch (Exception e) {
				return false;
			}
		}, PATIENCE_MS));
	}
}
