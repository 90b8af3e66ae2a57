/*
 * Drives the app under Robolectric through the student profile flows and checks each outcome
 * twice: on the screen and on the server reached through the server.url system property. Each test
 * logs in from the start with the AppDriver helpers. It then moves between activities with choose,
 * waitForNext and shadow menu clicks, and reads server state back over a plain HTTP GET with
 * server. The student test fills the edit form and uploads a generated photo. The principal tests
 * work on the verification list that such edits fill. The last test hands a push message straight
 * to the messaging service and follows the notification's intent.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static com.lanvinix.CertificateFeedbackLibraryTest.answerDialog;
import static com.lanvinix.CertificateFeedbackLibraryTest.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import menu.StudentProfile;
import menu.studentprofile.ProfileReview;
import menu.studentprofile.StudentProfileEditView;
import menu.verifystydentprofile.ProfileList;
import menu.verifystydentprofile.StudentProfileEditViewAdmin;

import com.evvedor.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A student's profile: viewing and editing it with a photo, and the school's check of such a change. */
public class ProfileTest extends AppTest {

	/** What the stand-in server answers to a GET of one of its endpoints. */
	static String server(String pathAndQuery) throws Exception {
		// The path is appended as it is to the server.url property, so that property must end
		// where an endpoint name can begin. If the property is unset, the URL starts with the text
		// null and the constructor throws MalformedURLException.
		try (InputStream in = new URL(System.getProperty("server.url") + pathAndQuery).openStream()) {
			// The whole body is read before the stream closes. Callers only search this raw text
			// with contains, so no JSON is parsed here.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A photo on the phone, as the gallery hands it over. */
	static File photo(Activity a) throws Exception {
		// A solid 400 by 300 ARGB bitmap gives the upload a real, decodable image without needing
		// any resource file.
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		// The file has a fixed name in the activity's cache directory, so each call overwrites the
		// previous photo.
		File f = new File(a.getCacheDir(), "portrait.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Test
	public void aStudentEditsTheProfileWithANewPhotoAndTheChangeWaitsForTheSchool() throws Exception {
		// Granting these runtime permissions to the application before the edit screen opens means
		// any permission check the gallery or upload path makes passes without a prompt.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity profile = choose(menu, "Student Profile");
		assertTrue(profile instanceof StudentProfile);
		assertTrue(visibleText(profile).contains("Aarav Sunil Patil"));
		assertTrue(visibleText(profile).contains("Permanent Address\n4 Lake View, Pune"));
		assertFalse(visibleText(profile).contains("Bank"));

		shadowOf(profile).clickMenuItem(R.id.action_edit);
		Activity edit = waitForNext(profile);
		assertTrue(edit instanceof StudentProfileEditView);

		// A photo from the gallery, uploaded.
		tap(edit, R.id.gallary);
		// The gallery button starts an activity for a result. The shadow records that intent
		// instead of launching it, so the test reads the intent and answers it itself.
		ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("galaxy.gallary.single", asked.intent.getAction());
		// The reply carries the photo's file path under the single_path extra. The assertion that
		// follows shows that this reply brings up the upload question.
		shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("single_path", photo(edit).getPath()));
		assertTrue(dialogShows("Do you want to upload a picture ?"));
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// The upload completes asynchronously, so the success dialog is polled for up to
		// PATIENCE_MS instead of being asserted at once.
		assertTrue(waitUntil(() -> dialogShows("Photo uploaded successfully"), PATIENCE_MS));
		answerDialog(DialogInterface.BUTTON_POSITIVE);

		// A mandatory field left empty gets the app's message; filled, the change is sent.
		type(edit, R.id.edFather, "");
		tap(edit, R.id.btnsave);
		assertEquals("Please enter mandatory fields", latestToast());
		type(edit, R.id.edFather, "Sunil Patil");
		type(edit, R.id.edCorrespondeceAd, "15 River Road, Pune");
		tap(edit, R.id.btnsave);
		assertTrue(waitUntil(() -> dialogShows("Profile updated successfully and sent for verification"), PATIENCE_MS));

		// Both edits, the new correspondence address and the uploaded photo path, must appear in
		// the same waiting entry under StudentMainId 1001.
		String waiting = server("GetProfilesForVerification?InstituteId=5001");
		assertTrue(waiting.contains("\"StudentMainId\":1001"));
		assertTrue(waiting.contains("15 River Road, Pune"));
		assertTrue(waiting.contains("~/Uploads/"));
	}

	@Test
	public void thePrincipalApprovesAWaitingProfileChangeIntoTheStudentsRecord() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity list = choose(menu, "Verify Student Profile");
		assertTrue(list instanceof ProfileList);
		// The list is filled from the server after the screen opens, so the row is awaited before
		// it is chosen.
		assertTrue(waitUntil(() -> visibleText(list).contains("Isha Ravi Naik"), PATIENCE_MS));

		Activity review = choose(list, "Isha Ravi Naik");
		assertTrue(review instanceof ProfileReview);
		assertTrue(visibleText(review).contains("5 Lake Town, Pune"));
		tap(review, R.id.btnApprove);
		// Confirming the approval dialog sends the result. The toast that reports it arrives only
		// after the request, hence the polling.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> "Result sent successfully".equals(latestToast()), PATIENCE_MS));

		// An approved change is checked on two sides: the student's own record now holds the
		// reviewed address, and the name has left the verification list.
		String record = server("GetStudentProfile1?StudentId=1004&InstituteId=5001");
		assertTrue(record.contains("\"CorrespondanceAddress\":\"5 Lake Town, Pune\""));
		assertFalse(server("GetProfilesForVerification?InstituteId=5001").contains("Isha"));
	}

	@Test
	public void thePrincipalCannotApproveAChangeWithAMandatoryFieldLeftEmpty() {
		Activity list = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Verify Student Profile");
		assertTrue(waitUntil(() -> visibleText(list).contains("Isha Ravi Naik"), PATIENCE_MS));
		Activity review = choose(list, "Isha Ravi Naik");
		shadowOf(review).clickMenuItem(R.id.action_edit);
		Activity edit = waitForNext(review);
		assertTrue(edit instanceof StudentProfileEditViewAdmin);

		type(edit, R.id.edFather, "");
		// An empty mandatory field is caught on the tap itself. A toast shows, and no Are you
		// sure? confirmation is opened.
		tap(edit, R.id.btnApprove);
		assertEquals("Please enter mandatory fields", latestToast());
		assertFalse("no approval is offered", dialogShows("Are you sure?"));
	}

	@Test
	public void aWaitingProfileChangeShowsTheStudentsFullNameAsItsSubtitle() throws Exception {
		// Posting the change straight to the server puts a waiting entry in place before the
		// principal logs in. The posted change holds only LastName, yet the subtitle check below
		// expects the full three-part name.
		RegistrationTest.post("UpdateUserProfile", "{\"studentMainId\":1003,\"acadamicYearId\":12,\"LastName\":\"Mehta\"}");
		Activity list = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Verify Student Profile");
		assertTrue(waitForText(list, "Kabir"));
		Activity review = choose(list, "Kabir");
		// String.valueOf turns a missing subtitle into the text null, so the comparison fails
		// instead of throwing.
		assertEquals("Kabir Vikram Mehta", String.valueOf(((AppCompatActivity) review).getSupportActionBar().getSubtitle()));
	}

	@Test
	public void aVerifyNotificationOpensTheWaitingProfileChanges() {
		logInFromStart(SEED_CODE, "principal", "principal123");
		Bundle data = new Bundle();
		// The message extra holds JSON text. Its category Verify selects this notification, and
		// the expected title carries GeneralName after the :- separator.
		data.putString("message", "{\"category\":\"Verify\",\"GeneralId\":1301,\"GeneralName\":\"Isha Ravi Naik\"}");
		// setupService builds and creates the service, and onMessageReceived is then called
		// directly, so no real push delivery takes place.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Index 0 is taken as the notification this message produced, since the test posts no
		// other.
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Verify Student Profile :-Isha Ravi Naik", shadowOf(note).getContentTitle().toString());

		// The pending intent is not fired. Its saved intent starts ProfileList directly, which
		// checks that the intent carries what the list needs in order to load.
		Intent opens = shadowOf(note.contentIntent).getSavedIntent();
		Activity list = start(ProfileList.class, opens);
		assertTrue(waitUntil(() -> visibleText(list).contains("Isha Ravi Naik"), PATIENCE_MS));
	}
}
