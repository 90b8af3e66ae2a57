/*
 * Exercises the messaging screens as teacher and student: reading the inbox, composing to a
 * recipient chosen in a MaterialBetterSpinner, replying to a pushed message, and the compose
 * form's checks. Where the app's screens do not show the receiving side, the test POSTs JSON to
 * the server named by the server.url system property and searches the raw reply. openCommunication
 * waits until the Comm_Person preference holds more than an empty JSON array before a test goes
 * on.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import menu.communication.Comm_Tab_Demo;
import menu.communication.ComposeMessage1;
import menu.communication.ViewInbox3;

import org.junit.Test;

/** Communication: the inbox, the sent items and writing a message. */
public class CommunicationTest extends AppTest {

	/** Picks the entry holding the text in a MaterialBetterSpinner, as a tap on that row of its drop-down does. */
	static void pick(MaterialBetterSpinner spinner, String text) {
		// The result of the wait is ignored; if the text never appears, the loop below finds
		// nothing and throws.
		waitUntil(() -> has(spinner, text), PATIENCE_MS);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (spinner.getAdapter().getItem(i).toString().contains(text)) {
				// setText with filtering off fills the field without opening the drop-down.
				// Calling the listener directly then runs the app's own selection code with
				// position and id both i, and with null for the parent and the view.
				spinner.setText(spinner.getAdapter().getItem(i).toString(), false);
				spinner.getOnItemClickListener().onItemClick(null, null, i, i);
				return;
			}
		}
		throw new AssertionError("No " + text + " in the list");
	}

	private static boolean has(MaterialBetterSpinner spinner, String text) {
		// The adapter may still be null before the list arrives, so the loop condition checks it
		// on each pass.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			if (spinner.getAdapter().getItem(i).toString().contains(text))
				return true;
		}
		return false;
	}

	/** POSTs JSON to the stand-in server: what the server holds. */
	static String post(String endpoint, String json) throws Exception {
		// The endpoint is appended straight to the property's value, so that value must carry any
		// separator the path needs.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + endpoint).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the reply completes the request; HttpURLConnection throws on an error status,
		// which fails the calling test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private Activity openCommunication(String user, String password) {
		Activity comm = choose(logInFromStart(SEED_CODE, user, password), "Communication");
		assertTrue(comm instanceof Comm_Tab_Demo);
		// The "[]" default has length 2, so the condition holds only once the stored list has
		// content beyond an empty array.
		waitUntil(() -> comm.getSharedPreferences("Comm_Person", 0).getString("Comm_Person", "[]").length() > 2, PATIENCE_MS);
		return comm;
	}

	@Test
	public void aTeacherReadsTheInboxAndWritesToAStudent() throws Exception {
		Activity comm = openCommunication("teacher", "teacher123");
		assertTrue(waitForText(comm, "Staff meeting"));

		Activity message = choose(comm, "Staff meeting");
		assertTrue(message instanceof ViewInbox3);
		assertTrue(waitForText(message, "Staff meeting on Friday"));

		tap(comm, R.id.fab);
		Activity compose = waitForNext(comm);
		assertTrue(compose instanceof ComposeMessage1);
		pick((MaterialBetterSpinner) compose.findViewById(R.id.spto), "Aarav");
		type(compose, R.id.edsubject, "Science project");
		type(compose, R.id.eddetail, "Bring your model on Monday.");
		tap(compose, R.id.btnsend);
		waitUntil(() -> "Message Sent".equals(latestToast()), PATIENCE_MS);
		// Asserting after the wait makes a timeout report the toast that was actually shown.
		assertEquals("Message Sent", latestToast());

		Activity again = waitForNext(compose);
		assertTrue(again instanceof Comm_Tab_Demo);
		TabLayout tabs = again.findViewById(R.id.tabs);
		// The second tab must list the message just sent.
		tabs.getTabAt(1).select();
		assertTrue(waitForText(again, "Science project"));
		// The student (user 13) finds it in the inbox.
		String held = post("getSuggestionsFilter", "{\"UserId\":13,\"InstituteId\":5001}");
		assertTrue(held, held.contains("Bring your model on Monday."));
	}

	@Test
	public void aPushedMessageOpensAndIsAnswered() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		// The first inbox entry of the teacher, user 12, serialised as the payload the push
		// carries.
		String inbox = new org.json.JSONObject(post("getSuggestionsFilter", "{\"UserId\":12,\"InstituteId\":5001}"))
				.getJSONArray("inbox").getJSONObject(0).toString();
		Activity shown = NoticeTest.openPushed(menu, "Suggestion", "suggestion", inbox);
		assertTrue(shown instanceof NoticeSplSuggestion);
		assertTrue(visibleText(shown).contains("Staff meeting on Friday at 3 pm in the library."));

		tap(shown, R.id.btnreply);
		Activity reply = waitForNext(shown);
		assertTrue(reply instanceof ComposeMessage1);
		type(reply, R.id.eddetail, "I will be there.");
		tap(reply, R.id.btnsend);
		assertTrue(waitUntil(() -> "Message Sent".equals(latestToast()), PATIENCE_MS));
		// The principal (user 11) finds the answer in the inbox.
		String held = post("getSuggestionsFilter", "{\"UserId\":11,\"InstituteId\":5001}");
		assertTrue(held, held.contains("Re: Staff meeting") && held.contains("I will be there."));
	}

	@Test
	public void aMessageWithoutASubjectGetsTheAppsMessage() {
		Activity comm = openCommunication("student", "student123");
		tap(comm, R.id.fab);
		Activity compose = waitForNext(comm);
		pick((MaterialBetterSpinner) compose.findViewById(R.id.spto), "Rahul");
		type(compose, R.id.eddetail, "When is the test?");
		tap(compose, R.id.btnsend);
		// Checked without waiting, so the subject check runs before any request is made.
		assertEquals("Subject Required", latestToast());
	}

	@Test
	public void aStudentMayWriteOnlyToTheStaff() {
		Activity comm = openCommunication("student", "student123");
		tap(comm, R.id.fab);
		Activity compose = waitForNext(comm);
		MaterialBetterSpinner to = compose.findViewById(R.id.spto);
		StringBuilder names = new StringBuilder();
		// Read at once, relying on openCommunication having waited for the recipient list.
		for (int i = 0; i < to.getAdapter().getCount(); i++)
			names.append(to.getAdapter().getItem(i)).append('\n');
		assertTrue(names.toString(), names.toString().contains("Rahul Deshpande"));
		assertTrue(names.toString(), !names.toString().contains("Vikram Shah"));
	}
}
