/*
 * Drives the test module under Robolectric, as a teacher who creates, sets up, fills and deletes
 * tests, and as a student who takes one and reads the summaries. Screens are reached by the text
 * they show: tapRow clicks the innermost clickable card holding a text, pick checks a radio
 * answer, and answer closes the latest alert. The Gallery provider stands in for the phone's
 * pictures, so picking an image returns a real file path. The server is read back with get to
 * confirm what the forms saved.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import common.Common;
import menu.testmodule.AddQuestionActivity;
import menu.testmodule.ListActivity;
import menu.testmodule.ListItemClickActivity;
import menu.testmodule.QuestionListActivity;
import menu.testmodule.StartTestModuleActivity;
import menu.testmodule.TestAssignedToActivity;
import menu.testmodule.TestMasterDisplayDetails;
import menu.testmodule.TestSummeryActivity;

/** The test module: a teacher's tests and questions, a student's test and summaries. */
public class TestModuleTest extends AppTest {

	/** The phone's gallery: one picture, at a file of the app's own folder. */
	public static class Gallery extends ContentProvider {
		/**
		 * Must be set before the provider is queried; the picture test sets it before registering
		 * the provider.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns one row, whatever the query asks for, with only the DATA column holding the
			// file's path.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picture.getPath() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The list of tests of a subject, for the teacher. */
	private static Activity testsOf(String subject) {
		// Logs in as the teacher and opens the subject. Both waits use longer limits, since the
		// lists load from the server.
		Activity subjects = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Test Module");
		waitUntil(() -> visibleText(subjects).contains(subject), 15000);
		Activity list = choose(subjects, subject);
		assertTrue(list instanceof ListActivity);
		waitUntil(() -> visibleText(list).contains("Algebra Quiz"), 15000);
		return list;
	}

	/** The teacher's add-question form of the Geometry Quiz, with multiple choice chosen. */
	private static Activity multipleChoiceQuestionForm() {
		Activity list = testsOf("Mathematics");
		tapRow(list, "Geometry Quiz");
		Activity details = waitForNext(list);
		// "Draw neatly." shows that the Geometry Quiz details have finished loading.
		waitUntil(() -> visibleText(details).contains("Draw neatly."), 15000);
		tap(details, R.id.buttonAddQuestionsToTestList);
		Activity add = waitForNext(details);
		tap(add, R.id.radioButtionMCQ);
		return add;
	}

	/** Taps the innermost clickable view (a card of a list) that shows the text. */
	private static boolean tapRow(View v, String text) {
		// A view that is hidden or lacks the text stops the search at once, which keeps other
		// branches from being searched.
		if (!v.isShown() || !visibleTextOf(v).contains(text))
			return false;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Children are tried before the view itself, so the deepest clickable view holding the
			// text wins over its containers.
			for (int i = 0; i < g.getChildCount(); i++) {
				if (tapRow(g.getChildAt(i), text))
					return true;
			}
		}
		// A container that holds the text but has no click listener returns false, so the search
		// goes on to its next sibling.
		if (!v.hasOnClickListeners())
			return false;
		v.performClick();
		waitUntil(() -> true, 0);
		return true;
	}

	private static void tapRow(Activity a, String text) {
		assertTrue("no row " + text + " in\n" + visibleText(a), tapRow(a.getWindow().getDecorView(), text));
	}

	/** Checks the answer with the text among the question pages. */
	private static void pick(Activity a, String answer) {
		View found = find(a.getWindow().getDecorView(), answer);
		assertNotNull("no answer " + answer, found);
		found.performClick();
		waitUntil(() -> true, 0);
	}

	private static View find(View v, String text) {
		// Needs an exact text match on a RadioButton, so "5" does not match an answer such as
		// "15"; the first match, depth first, is returned.
		if (v instanceof android.widget.RadioButton && ((android.widget.RadioButton) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	/** Waits for an alert (not a progress dialog) to show, and answers it. */
	private static void answer(int button) {
		waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog is a subclass of AlertDialog, so it is excluded to avoid answering a
			// wait dialog instead of the question.
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		}, 15000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		waitUntil(() -> true, 0);
	}

	private static String get(String call) throws Exception {
		// Reads the whole reply of the server call as UTF-8 text.
		return new String(new URL(Common.Entryurl + call).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void aTeacherCreatesATestAssignsItAndSetsItUp() {
		Activity list = testsOf("Mathematics");
		tap(list, R.id.floatingActionButtontestMaster);
		Activity form = waitForNext(list);
		assertTrue(form instanceof TestAssignedToActivity);
		tap(form, R.id.buttonCreateTest);
		// The first Create, with no name, sets an error on the name field instead of leaving the
		// form.
		assertEquals("Please Enter Your Test Name", ((EditText) form.findViewById(R.id.etTestName)).getError().toString());
		type(form, R.id.etTestName, "Fractions Quiz");
		tap(form, R.id.rbEveryone);
		tap(form, R.id.buttonCreateTest);
		Activity again = waitForNext(form);
		assertEquals("Successfull", latestToast());
		waitUntil(() -> visibleText(again).contains("Fractions Quiz"), 15000);

		tapRow(again, "Fractions Quiz");
		Activity setup = waitForNext(again);
		assertTrue(setup instanceof ListItemClickActivity);
		waitUntil(() -> visibleText(setup).contains("Everyone"), 15000);
		assertTrue(visibleText(setup).contains("Fractions Quiz\nEveryone"));
		tap(setup, R.id.nextViewButton);
		// Next with empty fields gives a toast and stays on the first page of the setup.
		assertEquals("Please Fill All Fields", latestToast());
		type(setup, R.id.etDuration, "20");
		tap(setup, R.id.rbNo);
		type(setup, R.id.etTotalQuestion, "3");
		type(setup, R.id.etMinMarks, "4");
		tap(setup, R.id.nextViewButton);
		tap(setup, R.id.rbSelfPractice);
		tap(setup, R.id.rbActive);
		type(setup, R.id.etInstructions, "Simplify each fraction.");
		tap(setup, R.id.buttonSaveTest);
		// The save asks two questions: the first gets a yes and the second a no.
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Saved Successfully", latestToast());

		Activity last = waitForNext(setup);
		waitUntil(() -> visibleText(last).contains("Fractions Quiz"), 15000);
		tapRow(last, "Fractions Quiz");
		Activity details = waitForNext(last);
		assertTrue(details instanceof TestMasterDisplayDetails);
		waitUntil(() -> visibleText(details).contains("Simplify each fraction."), 15000);
		String text = visibleText(details);
		// The details show the values typed in: 20 minutes, 3 questions and minimum marks of 4.
		assertTrue(text, text.contains("Duration (min)\n20\nTotal Questions\n3") && text.contains("Minimum Marks\n4"));
	}

	@Test
	public void aTestForOneDivisionIsPostedBehindAWaitDialog() {
		Activity list = testsOf("Mathematics");
		tap(list, R.id.floatingActionButtontestMaster);
		Activity form = waitForNext(list);
		// The standard spinner must have an item before the division can be chosen.
		waitUntil(() -> ((Spinner) form.findViewById(R.id.spinnerStanderd)).getSelectedItem() != null, 15000);
		type(form, R.id.etTestName, "Angles Quiz");
		tap(form, R.id.rbSelect);
		((Spinner) form.findViewById(R.id.spinnerDivision)).setSelection(1);
		// The button is clicked directly and the dialog is read before any wait, while the post is
		// still running behind it.
		form.findViewById(R.id.buttonCreateTest).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing() && visibleText(form).contains("Please Wait..."));
		waitUntil(() -> "Successfull".equals(latestToast()), 15000);
	}

	@Test
	public void aTeacherAddsAPictureQuestionToATest() throws Exception {
		Activity add = multipleChoiceQuestionForm();
		assertTrue(add instanceof AddQuestionActivity);
		tap(add, R.id.buttonFinish);
		assertEquals("Please Enter All Fields", latestToast());

		tap(add, R.id.radioButtionPicture);
		Gallery.picture = new File(add.getFilesDir(), "triangle.jpg");
		Files.write(Gallery.picture.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		Robolectric.setupContentProvider(Gallery.class, "media");
		tap(add, R.id.buttonBrawseQuestion);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The returned URI reaches Gallery, whose row gives the file path that the app uploads.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		waitUntil(() -> "Uploaded Successfully".equals(latestToast()), 15000);

		type(add, R.id.etAddQuestion, "How many sides has a triangle?");
		type(add, R.id.etQuestionMark, "2");
		for (String a : new String[] { "4", "3" }) {
			tap(add, R.id.buttonAddAnswer);
			ViewGroup answers = add.findViewById(R.id.ll);
			// Each tap adds an answer row at the end, so the newest row is the last child.
			View row = answers.getChildAt(answers.getChildCount() - 1);
			((EditText) row.findViewById(R.id.etAnswerinflator)).setText(a);
		}
		ViewGroup answers = add.findViewById(R.id.ll);
		// Row 1 holds "3", which is marked as the correct answer.
		answers.getChildAt(1).findViewById(R.id.radioButtonAnswerId).performClick();
		tap(add, R.id.buttonFinish);
		Activity questions = waitForNext(add);
		assertTrue(questions instanceof QuestionListActivity);
		assertEquals("Saved Successfully", latestToast());
		waitUntil(() -> visibleText(questions).contains("How many sides has a triangle?"), 15000);

		String model = get("GetQuestionModelForTest?TopicId=1603&InstituteId=5001&YearId=12");
		// The saved picture keeps a numbered name under ~/Uploads, and the correct answer is
		// stored as "3".
		assertTrue(model, model.matches(".*\"QuestionUrl\":\"~/Uploads/\\d+\\.jpg\".*") && model.contains("\"Answers\":\"3\""));
	}

	@Test
	public void theCorrectAnswerStaysWhenAnAnswerRowAboveItIsDeleted() throws Exception {
		Activity add = multipleChoiceQuestionForm();
		tap(add, R.id.radioButtionText);
		type(add, R.id.etAddQuestion, "Which is a right angle?");
		type(add, R.id.etQuestionMark, "2");
		ViewGroup answers = add.findViewById(R.id.ll);
		for (String a : new String[] { "45", "60", "90" }) {
			tap(add, R.id.buttonAddAnswer);
			((EditText) answers.getChildAt(answers.getChildCount() - 1).findViewById(R.id.etAnswerinflator)).setText(a);
		}
		// Marks "90" in row 2 as correct, then deletes "45" in row 0, leaving "60" and "90".
		answers.getChildAt(2).findViewById(R.id.radioButtonAnswerId).performClick();
		answers.getChildAt(0).findViewById(R.id.buttonDelteInflatorLayout).performClick();
		tap(add, R.id.buttonFinish);
		waitForNext(add);
		assertEquals("Saved Successfully", latestToast());

		JSONArray model = new JSONArray(get("GetQuestionModelForTest?TopicId=1603&InstituteId=5001&YearId=12"));
		// The new question is taken to be the last one in the model.
		JSONObject q = model.getJSONObject(model.length() - 1);
		assertEquals("Which is a right angle?", q.getJSONObject("Qustion").getString("Questions"));
		JSONArray given = q.getJSONArray("AnswerList");
		// After the delete, "90" is at index 1, and its AnswerId must equal the question's
		// CorrectAnswerId.
		assertEquals("90", given.getJSONObject(1).getString("Answers"));
		assertEquals(given.getJSONObject(1).getLong("AnswerId"), q.getJSONObject("Qustion").getLong("CorrectAnswerId"));
	}

	@Test
	public void aVideoIsPickedFromThePhonesSharedVideos() {
		Activity add = multipleChoiceQuestionForm();
		tap(add, R.id.radioButtionVidio);
		tap(add, R.id.buttonBrawseQuestion);
		// The question's browse button and each answer row's browse button both open the shared
		// video collection.
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(add).getNextStartedActivity().getData());
		tap(add, R.id.buttonAddAnswer);
		tap(add, R.id.buttonBrawseAnswerInflator);
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(add).getNextStartedActivity().getData());
	}

	@Test
	public void aQuestionPictureThatCannotBeFoundLeavesTheFormOpen() {
		Activity add = multipleChoiceQuestionForm();
		tap(add, R.id.radioButtionPicture);
		tap(add, R.id.buttonBrawseQuestion);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		// No provider is registered for the "nowhere" authority, so this picture cannot be
		// resolved.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/images/7")));
		// The test expects a toast naming NullPointerException while the form stays open.
		assertTrue(latestToast(), latestToast().contains("NullPointerException"));
		assertTrue(!add.isFinishing());
	}

	@Test
	public void aTestsDetailsShowItsTotalMarks() {
		Activity list = testsOf("Mathematics");
		tapRow(list, "Algebra Quiz");
		Activity details = waitForNext(list);
		waitUntil(() -> visibleText(details).contains("Answer both questions."), 15000);
		// Algebra Quiz shows a total of 10 marks and a minimum of 5.
		assertTrue(visibleText(details), visibleText(details).contains("Total Marks\n10\nMinimum Marks\n5"));
	}

	@Test
	public void aDeletedTestLeavesTheTeachersList() {
		Activity list = testsOf("Mathematics");
		tapRow(list, "Geometry Quiz");
		Activity details = waitForNext(list);
		waitUntil(() -> visibleText(details).contains("Draw neatly."), 15000);
		// Deleting from the details menu asks for confirmation before the list is shown again.
		shadowOf(details).clickMenuItem(R.id.actionDelete);
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity again = waitForNext(details);
		assertEquals("Deleted Successfull", latestToast());
		waitUntil(() -> visibleText(again).contains("Algebra Quiz"), 15000);
		assertTrue(!visibleText(again).contains("Geometry Quiz"));
	}

	@Test
	public void aStudentTakesATestAndSeesTheSummary() {
		Activity board = choose(logInFromStart(SEED_CODE, "student", "student123"), "Test Module");
		waitUntil(() -> visibleText(board).contains("Mathematics"), 15000);
		// The board stays the same activity; the subject and test lists load into it.
		choose(board, "Mathematics");
		waitUntil(() -> visibleText(board).contains("Algebra Quiz"), 15000);
		tapRow(board, "Algebra Quiz");
		waitUntil(() -> visibleText(board).contains("Answer both questions."), 15000);
		tap(board, R.id.buttonStartTest);
		Activity test = waitForNext(board);
		assertTrue(test instanceof StartTestModuleActivity);
		waitUntil(() -> visibleText(test).contains("2 + 3 = ?"), 15000);
		tap(test, R.id.nextButton);
		assertEquals("Please Select Answer", latestToast());
		// "5" answers "2 + 3 = ?" correctly; "36" on the second question is wrong.
		pick(test, "5");
		tap(test, R.id.nextButton);
		pick(test, "36");
		tap(test, R.id.finishButton);
		Activity summary = waitForNext(test);
		assertTrue(summary instanceof TestSummeryActivity);
		waitUntil(() -> visibleText(summary).contains("Pass"), 15000);
		String text = visibleText(summary);
		// The first question earns 5 and the second 0, so the total is 5, which equals Algebra
		// Quiz's minimum of 5 and gives Pass.
		assertTrue(text, text.contains("1\nCorrect\n5") && text.contains("2\nIncorrect\n0") && text.contains("Total Score\n5\nResult\nPass"));
	}

	@Test
	public void aStudentReadsTheTestwiseSummaryWithRank() {
		Activity board = choose(logInFromStart(SEED_CODE, "student", "student123"), "Test Module");
		tap(board, R.id.btnSummary);
		waitUntil(() -> visibleText(board).contains("Cells Quiz"), 15000);
		String text = visibleText(board);
		// A cross means not attempted, with a score of 0. The tick row also shows a time and a
		// rank.
		assertTrue(text, text.contains("Algebra Quiz\nAttempted\n\u2718\nScore\n0\nOut of\n10"));
		assertTrue(text, text.contains("Cells Quiz\nAttempted\n\u2713\nScore\n5\nOut of\n10\nTime\n75\nRank\n2"));
	}
}
