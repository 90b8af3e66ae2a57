/*
 * Hands data messages directly to the app's messaging service and checks that each category
 * becomes a notification whose tap opens the matching screen with the pushed content. push wraps a
 * JSON object as text under the message key, and notifications reads what the notification
 * manager's shadow has recorded. tap fires the content intent of the first notification whose
 * title matches, then follows to the activity it starts. Each test logs in first and then pushes.
 * serverNotice fetches a notice from the server, so the pushed payload has the same shape as the
 * server's own data.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.evvedor.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push messages: shown as notifications that open the screen they name. */
public class PushTest extends AppTest {

	/** Delivers a data message, as the push service would, to the app's messaging service. */
	private static void push(JSONObject message) {
		Bundle b = new Bundle();
		b.putString("from", "stand-in");
		// Only the JSON text under message carries the payload that the service reads.
		b.putString("message", message.toString());
		// A fresh service instance is set up for every push, so no state is kept in the service
		// object between messages.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(b));
	}

	private static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns the notifications posted so far in this test, as the shadow recorded them.
		return shadowOf(nm).getAllNotifications();
	}

	/** Taps the notification whose title holds the text: the screen that it opens. */
	private static Activity tap(String title) throws Exception {
		for (Notification n : notifications()) {
			// Titles are matched by substring, and the first match wins. String.valueOf keeps a
			// notification without a title from throwing.
			if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(title)) {
				// Sending the pending intent starts its activity, and the driver's follow returns
				// the screen that was started.
				n.contentIntent.send();
				return follow();
			}
		}
		// The count in the message separates a missing notification from one that only has an
		// unexpected title.
		throw new AssertionError("No notification titled " + title + " in " + notifications().size());
	}

	private static JSONObject serverNotice(long noticeId) throws Exception {
		URL url = new URL(System.getProperty("server.url") + "GetNoticeDetail?InstituteId=5001&NoticeId=" + noticeId);
		try (InputStream in = url.openStream()) {
			// GetNoticeDetail answers with a JSON array and only its first element is used. An
			// empty array makes getJSONObject throw.
			return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(0);
		}
	}

	@Test
	public void aPushedNoticeIsShownAndItsTapOpensTheNotice() throws Exception {
		logInFromStart(SEED_CODE, "student", "student123");
		// The notice object goes under NM exactly as the server returned it.
		push(new JSONObject().put("category", "Notice").put("NM", serverNotice(1)));

		Activity screen = tap("Welcome back :-Green Valley School");
		assertTrue(screen instanceof NoticeSpl);
		assertTrue(visibleText(screen).contains("School reopens on 15 June."));
	}

	@Test
	public void aPushedAbsenceOpensTheAbsentNotice() throws Exception {
		logInFromStart(SEED_CODE, "parent", "parent123");
		// The absent text packs three fields separated by tildes. The screen must show the first
		// and the last, and none of the Entered By or Likes parts.
		push(new JSONObject().put("category", "Attendace").put("absent", "Diya Vikram Shah is absent today~77~05/06/2026"));

		Activity screen = tap("Attendance :-Diya Vikram Shah is absent today");
		assertTrue(screen instanceof NoticeSplAbsent);
		String text = visibleText(screen);
		assertTrue(text, text.contains("Diya Vikram Shah is absent today") && text.contains("05/06/2026"));
		assertTrue(text, !text.contains("Entered By") && !text.contains("Likes"));
	}

	@Test
	public void aPushedPunchOpensWithItsTime() throws Exception {
		logInFromStart(SEED_CODE, "student", "student123");
		push(new JSONObject().put("category", "BioAttendance").put("GeneralId", 78).put("generalMessage", "Aarav Sunil Patil punched in at 09:05"));

		Activity screen = tap("Attendance:-Green Valley School");
		assertTrue(screen instanceof NoticeSplAbsent);
		// The time inside generalMessage is expected, once trimmed, as the whole text of the
		// txtpdate view.
		assertEquals("09:05", ((TextView) screen.findViewById(R.id.txtpdate)).getText().toString().trim());
	}

	@Test
	public void aPushedAssignmentOpensTheAssignment() throws Exception {
		logInFromStart(SEED_CODE, "student", "student123");
		// Dates are built as /Date(milliseconds)/ strings from the current time. The submission
		// date is 7 × 86,400,000 ms later, so the assignment falls due a week after the test runs.
		long day = 86400000L, now = System.currentTimeMillis();
		JSONObject a = new JSONObject().put("AssignmentMasterId", 901).put("AssignmentNo", 4).put("StreamId", 2).put("StandardId", 3)
				.put("SemesterId", 1).put("InstituteId", 5001).put("AssignmentName", "Fractions worksheet").put("Division", "A")
				.put("Batch", "").put("TopicName", "Fractions").put("AssignmentDatail", "Solve the ten sums on page 12.")
				.put("AssignmentFormate", "").put("AssignmentSample", "").put("EmployeeName", "Rahul Deshpande")
				.put("SubjectName", "Mathematics").put("SubSubjectName", "").put("EnterBy", "12").put("ChangedBy", "12")
				.put("DeleteStatus", "false").put("Marks", 10).put("AssignmentDate", "/Date(" + now + ")/")
				.put("SubmissionDate", "/Date(" + (now + 7 * day) + ")/").put("EnterDate", "/Date(" + now + ")/")
				.put("ChangedDate", "/Date(" + now + ")/");
		// The whole assignment object travels under the Assignment1 key.
		push(new JSONObject().put("category", "Assignment").put("Assignment1", a));

		Activity screen = tap("Assignment :-Green Valley School");
		assertTrue(screen instanceof NoticeSplAssignment);
		assertTrue(visibleText(screen).contains("Solve the ten sums on page 12."));
	}

	@Test
	public void aNoticeOfAnotherInstituteIsNotShown() throws Exception {
		logInFromStart(SEED_CODE, "student", "student123");
		// The same notice with its InstituteId changed to 4999 must post no notification at all
		// for this login.
		push(new JSONObject().put("category", "Notice").put("NM", serverNotice(1).put("InstituteId", 4999)));
		assertEquals(0, notifications().size());
	}
}
