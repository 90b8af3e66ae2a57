/*
 * Exercises learning resources: a teacher adding chapters for everyone, for one class, or for a
 * class and another subject, and adding topics with a picked file or a camera picture. It also has
 * a student reading the summary, opening a topic and marking it read, across a recreate and with
 * the server stopped. Screens are driven through the AppDriver helpers. The private tapRow finds
 * the innermost clickable view that shows a text. browse walks the Browse button through its
 * permission request and source dialog to the intent it starts. get reads a server call directly,
 * so tests can check what was stored.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import common.Common;

import com.learning.modelapplication.ChapterSummaryActivity;
import com.learning.modelapplication.ContainerActivity;
import com.learning.modelapplication.LearningResourceActivity;

/** Learning resources: a teacher's chapters and topics of a subject, a student's summary and topics. */
public class LearningTest extends AppTest {

	/** Taps the innermost clickable view that shows the text (a row of a list). */
	private static boolean tapRow(View v, String text) {
		// A hidden view, or one whose text lacks the words, ends the search of that branch at
		// once.
		if (!v.isShown() || !visibleTextOf(v).contains(text))
			return false;
		// Children are tried first, so the deepest clickable match is tapped; a row showing
		// "Mathematics" wins over the list that also contains it.
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (tapRow(g.getChildAt(i), text))
					return true;
			}
		}
		// A matching view with no click listener is not tapped; false lets its parent try itself
		// next.
		if (!v.hasOnClickListeners())
			return false;
		v.performClick();
		waitUntil(() -> true, 0);
		return true;
	}

	private static void tapRow(Activity a, String text) {
		// On failure, the message lists everything visible on the screen.
		assertTrue("no row " + text + " in\n" + visibleText(a), tapRow(a.getWindow().getDecorView(), text));
	}

	/** The teacher's chapters of a subject. */
	private static Activity chaptersOf(String subject) {
		// Subject lists come from the server, hence the 15 s waits here and below.
		Activity summary = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Learning Resource");
		assertTrue(summary instanceof ChapterSummaryActivity);
		waitUntil(() -> visibleText(summary).contains(subject), 15000);
		tapRow(summary, subject);
		Activity chapters = waitForNext(summary);
		assertTrue(chapters instanceof ContainerActivity);
		// The chapter screen is returned only once Linear Equations is shown, and every test here
		// that calls it relies on that chapter.
		waitUntil(() -> visibleText(chapters).contains("Linear Equations"), 15000);
		return chapters;
	}

	/**
	 * Mathematics' chapters with the form of a new chapter filled in, not yet saved: its name and
	 * sequence number, for a selected class (stream, standard and division picked from the lists).
	 */
	private static Activity newChapterForAClass(String name, String sequenceNo) {
		// The class is picked by position in each spinner (stream 1, standard 2, division 1), not
		// by text, so it depends on the order of the loaded lists.
		Activity chapters = chaptersOf("Mathematics");
		tap(chapters, R.id.floatingActionButton);
		type(chapters, R.id.et_res_name, name);
		type(chapters, R.id.et_sequence_no, sequenceNo);
		tap(chapters, R.id.rb_selected_class);
		((android.widget.Spinner) chapters.findViewById(R.id.sp_stream)).setSelection(1);
		((android.widget.Spinner) chapters.findViewById(R.id.sp_standard)).setSelection(2);
		((android.widget.Spinner) chapters.findViewById(R.id.sp_division)).setSelection(1);
		return chapters;
	}

	/**
	 * Taps Browse on the topic form, allows what the screen asks for and picks the source at that
	 * place in its list: the intent that it then starts for the action.
	 */
	private static Intent browse(Activity chapters, int source, String action) {
		tap(chapters, R.id.btn_browse);
		// the user allows the camera and storage that the screen asks for
		ShadowActivity.PermissionsRequest asked = shadowOf(chapters).getLastRequestedPermission();
		chapters.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// The source is chosen by its row position in the dialog's list: 0 for the file test, 4
		// for the camera test.
		choice.getListView().performItemClick(null, source, source);
		Intent started;
		// The screen can start more than one activity for a result, so started intents are drained
		// until one has the wanted action; if the queue runs out, the null result makes the loop
		// throw.
		do {
			started = shadowOf(chapters).getNextStartedActivityForResult().intent;
		} while (!action.equals(started.getAction()));
		return started;
	}

	private static String get(String call) throws Exception {
		// Common.url is prefixed to the call, and the whole reply is read as UTF-8; network errors
		// are thrown to the test.
		return new String(new URL(Common.url + call).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void aTeacherAddsAChapterForEveryone() {
		Activity chapters = chaptersOf("Mathematics");
		tap(chapters, R.id.floatingActionButton);
		tap(chapters, R.id.btn_save);
		// Saving an empty form stops at this check before anything is sent.
		assertEquals("Please select chapter name", latestToast());
		type(chapters, R.id.et_res_name, "Quadratic Equations");
		type(chapters, R.id.et_sequence_no, "3");
		tap(chapters, R.id.rb_everyone);
		tap(chapters, R.id.btn_save);
		waitUntil(() -> "Data saved Successfully".equals(latestToast()), 15000);
		waitUntil(() -> visibleText(chapters).contains("Quadratic Equations"), 15000);
		String text = visibleText(chapters);
		// Chapters are listed as name then number, in this order, with the new chapter last at 0.
		assertTrue(text, text.contains("Linear Equations\n2\nFractions\n1\nQuadratic Equations\n0"));
	}

	@Test
	public void aTeacherAssignsAChapterToAClassWhoseStudentThenHasIt() throws Exception {
		// The chapter is assigned to the class picked in newChapterForAClass.
		Activity chapters = newChapterForAClass("Algebra II", "4");
		tap(chapters, R.id.btn_save);
		waitUntil(() -> visibleText(chapters).contains("Algebra II"), 15000);
		// The same subject query is made for two students: 1001 must get the new chapter, and 1002
		// must not, while keeping Fractions.
		String aarav = get("GetStudentDetailsRecordByForStudentMainId?InstituteId=5001&AcademicYearId=12&StudentMainId=1001&SubjectId=2");
		String diya = get("GetStudentDetailsRecordByForStudentMainId?InstituteId=5001&AcademicYearId=12&StudentMainId=1002&SubjectId=2");
		assertTrue(aarav, aarav.contains("\"ResName\":\"Algebra II\""));
		assertTrue(diya, !diya.contains("Algebra II") && diya.contains("Fractions"));
	}

	@Test
	public void aTeacherAddsATopicWithAFileToAChapter() throws Exception {
		Activity chapters = chaptersOf("Mathematics");
		tapRow(chapters, "Linear Equations");
		waitUntil(() -> visibleText(chapters).contains("Word problems"), 15000);
		tap(chapters, R.id.fab_learningResource);
		tap(chapters, R.id.btn_save_details);
		// An empty topic is rejected before any upload.
		assertEquals("please enter topic", latestToast());

		// The test provider serves this file, and registering it under authority "media" makes the
		// content URI below resolve to it.
		TestModuleTest.Gallery.picture = new File(chapters.getFilesDir(), "graph.jpg");
		Files.write(TestModuleTest.Gallery.picture.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 4, 5, 6 });
		Robolectric.setupContentProvider(TestModuleTest.Gallery.class, "media");
		Intent pick = browse(chapters, 0, Intent.ACTION_PICK);
		shadowOf(chapters).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		// The pick is done once the file name is shown and the progress dialog has closed.
		waitUntil(() -> visibleText(chapters).contains("graph.jpg") && !ShadowDialog.getLatestDialog().isShowing(), 15000);

		type(chapters, R.id.et_topic, "Graphs of lines");
		type(chapters, R.id.et_topic_details, "Plot y = 2x + 1.");
		type(chapters, R.id.et_lesson_no, "3");
		tap(chapters, R.id.rb_active);
		tap(chapters, R.id.btn_save_details);
		waitUntil(() -> "Data saved Successfully".equals(latestToast()), 15000);
		waitUntil(() -> visibleText(chapters).contains("Graphs of lines"), 15000);
		assertTrue(visibleText(chapters).contains("Graphs of lines\nPlot y = 2x + 1."));

		String topics = get("GetLearningDetailsByTopicId?TopicId=1605&InstituteId=5001");
		// UploadFile must be Common.url1 followed by "/Uploads/", one or more digits and ".jpg",
		// so the stored name is numeric and not the picked name.
		assertTrue(topics, topics.contains("\"Topic\":\"Graphs of lines\"") && topics.matches(".*\"UploadFile\":\"" + Common.url1 + "/Uploads/\\d+\\.jpg\".*"));
	}

	@Test
	public void aTeacherAssignsAChapterOfTheSubjectPickedForTheClass() throws Exception {
		Activity chapters = newChapterForAClass("Photosynthesis", "5");
		((android.widget.Spinner) chapters.findViewById(R.id.sp_subject)).setSelection(3);
		tap(chapters, R.id.btn_save);
		waitUntil(() -> "Data saved Successfully".equals(latestToast()), 15000);
		String science = get("GetStudentDetailsRecordByForStudentMainId?InstituteId=5001&AcademicYearId=12&StudentMainId=1001&SubjectId=3");
		String maths = get("GetStudentDetailsRecordByForStudentMainId?InstituteId=5001&AcademicYearId=12&StudentMainId=1001&SubjectId=2");
		// The first student's subject 3 gets the chapter and subject 2 does not.
		assertTrue(science, science.contains("\"ResName\":\"Photosynthesis\""));
		assertTrue(maths, !maths.contains("Photosynthesis"));
	}

	@Test
	public void aTeacherAddsATopicWithACameraPicture() throws Exception {
		Activity chapters = chaptersOf("Mathematics");
		tapRow(chapters, "Linear Equations");
		waitUntil(() -> visibleText(chapters).contains("Word problems"), 15000);
		tap(chapters, R.id.fab_learningResource);
		Intent take = browse(chapters, 4, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// A 160 by 120 bitmap in the "data" extra is the small picture a camera answers
		// ACTION_IMAGE_CAPTURE with; no file is involved.
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888);
		shadowOf(chapters).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);

		type(chapters, R.id.et_topic, "Slope from a photo");
		type(chapters, R.id.et_topic_details, "Read the slope off the board.");
		tap(chapters, R.id.rb_active);
		tap(chapters, R.id.btn_save_details);
		waitUntil(() -> "Data saved Successfully".equals(latestToast()), 15000);
		// The camera picture must be stored under the same numeric .jpg form as a picked file.
		String topics = get("GetLearningDetailsByTopicId?TopicId=1605&InstituteId=5001");
		assertTrue(topics, topics.contains("\"Topic\":\"Slope from a photo\"") && topics.matches(".*\"UploadFile\":\"" + Common.url1 + "/Uploads/\\d+\\.jpg\".*"));
	}

	@Test
	public void aStudentReadsTheSummaryAndATopic() throws Exception {
		Activity resources = choose(logInFromStart(SEED_CODE, "student", "student123"), "Learning Resource");
		assertTrue(resources instanceof LearningResourceActivity);
		waitUntil(() -> visibleText(resources).contains("Mathematics"), 15000);
		String text = visibleText(resources);
		// Each subject is followed by its number on the summary screen.
		assertTrue(text, text.contains("Mathematics\n2\n") && text.contains("Science\n1\n"));
		tapRow(resources, "Mathematics");
		waitUntil(() -> visibleText(resources).contains("Linear Equations"), 15000);
		// Fractions must stay hidden from this student while Linear Equations is shown.
		assertTrue(!visibleText(resources).contains("Fractions"));
		tapRow(resources, "Linear Equations");
		waitUntil(() -> visibleText(resources).contains("Word problems"), 15000);
		tapRow(resources, "Word problems");
		waitUntil(() -> visibleText(resources).contains("Turn a sentence into an equation."), 15000);
		// No field of the topic may be rendered as the text "null".
		assertTrue(visibleText(resources), !visibleText(resources).contains("null"));
		View yes = resources.findViewById(R.id.btn_yes);
		yes.performClick();
		androidx.appcompat.app.AlertDialog asked = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "saved successfully".equals(latestToast()), 15000);
		assertEquals("saved successfully", latestToast());
		String summary = get("GetLearningResourceSummaryByStudentMainId?StudentMainId=1001&AcademicYearId=12&InstituteId=5001");
		// After marking the topic read, the server's summary must show Mathematics with its count
		// and no unread topics.
		assertTrue(summary, summary.contains("\"sub_name\":\"Mathematics\",\"yearly_cnt\":2") && summary.contains("\"unread_cnt\":0"));
	}

	@Test
	public void aStudentTurnsThePhoneWhileAChaptersTopicsLoad() {
		Activity shown = choose(logInFromStart(SEED_CODE, "student", "student123"), "Learning Resource");
		// A controller-built instance from the same intent is used so that it can be recreated.
		ActivityController<LearningResourceActivity> c = Robolectric.buildActivity(LearningResourceActivity.class, shown.getIntent()).setup();
		waitUntil(() -> visibleText(c.get()).contains("Mathematics"), 15000);
		tapRow(c.get(), "Mathematics");
		waitUntil(() -> visibleText(c.get()).contains("Linear Equations"), 15000);
		java.util.ArrayList<View> rows = new java.util.ArrayList<>();
		// findViewsWithText collects the chapter's text views; the parent of the first is the row
		// that gets tapped.
		c.get().getWindow().getDecorView().findViewsWithText(rows, "Linear Equations", View.FIND_VIEWS_WITH_TEXT);
		// the student taps the chapter and turns the phone before its topics come
		((View) rows.get(0).getParent()).performClick();
		// Recreate runs right after the tap, before the topics load; the rebuilt screen must show
		// the subjects again.
		c.recreate();
		assertTrue(waitUntil(() -> visibleText(c.get()).contains("Mathematics"), 15000));
	}

	@Test
	public void aStudentIsToldWhenMarkingATopicReadFails() throws Exception {
		Activity resources = choose(logInFromStart(SEED_CODE, "student", "student123"), "Learning Resource");
		waitUntil(() -> visibleText(resources).contains("Mathematics"), 15000);
		tapRow(resources, "Mathematics");
		waitUntil(() -> visibleText(resources).contains("Linear Equations"), 15000);
		tapRow(resources, "Linear Equations");
		waitUntil(() -> visibleText(resources).contains("Word problems"), 15000);
		tapRow(resources, "Word problems");
		waitUntil(() -> visibleText(resources).contains("Turn a sentence into an equation."), 15000);
		// the connection to the school's server is lost before the student taps Yes
		server.StandInServer.stop();
		resources.findViewById(R.id.btn_yes).performClick();
		androidx.appcompat.app.AlertDialog asked = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "Not saved--please try again".equals(latestToast()), 15000);
		assertEquals("Not saved--please try again", latestToast());
	}
}
