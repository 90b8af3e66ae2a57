/*
 * Drives the assignment screens end to end as student, teacher and principal. Each test logs in
 * from the start screen and walks menus by their visible titles. It taps and types into views by
 * id, then checks both the screen text and what the server answers to direct GETs. Dialog answers,
 * spinner picks, the online switch and pushed notifications come from NoticeTest's helpers, and
 * every test relies on the seed data that AppTest loads fresh before it. The offline tests share
 * offlineAssignment, which leaves the teacher's "Map work" on the device until connectivity
 * returns and AssignmentService runs.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static com.lanvinix.NoticeTest.allowPermissions;
import static com.lanvinix.NoticeTest.answer;
import static com.lanvinix.NoticeTest.online;
import static com.lanvinix.NoticeTest.openPushed;
import static com.lanvinix.NoticeTest.pick;
import static com.lanvinix.NoticeTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import common.FilePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import menu.assignment.AssignmentDetail;
import menu.createassignment.AssignmentEditVerifyView;
import menu.createassignment.CreateAssignment;
import menu.createassignment.OAssignmentDetailView;
import menu.createassignment.ImportExportAssignment;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

import services.AssignmentService;

/** Assignments and the Verification menu. */
public class AssignmentTest extends AppTest {

	@Test
	public void aStudentReadsTheClassAssignmentsAndMarksOneComplete() throws Exception {
		Activity list = choose(logInFromStart(SEED_CODE, "student", "student123"), "Assignment");
		// Waiting for a known row first keeps the two negative checks below from passing on a list
		// that has not loaded yet.
		assertTrue(waitUntil(() -> visibleText(list).contains("Fractions worksheet"), PATIENCE_MS));
		assertFalse("an assignment still waiting for the principal is not shown", visibleText(list).contains("Plant cells"));
		assertFalse("another class's assignment is not shown", visibleText(list).contains("Library reading"));

		Activity detail = choose(list, "Fractions worksheet");
		assertTrue(detail instanceof AssignmentDetail);
		// The button offers itself once the report of this student's completion has come.
		assertTrue(waitUntil(() -> !loading(detail) && visibleText(detail).contains("Mark as Complete"), PATIENCE_MS));
		assertTrue(visibleText(detail).contains("Solve the ten sums on page 42."));
		tap(detail, R.id.markasComplete);
		// The tap opens a confirmation dialog, and nothing is sent until its positive button is
		// answered.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> visibleText(detail).contains("You have Completed this Assignment"), PATIENCE_MS));
		// Checks the server side as well as the screen: the report of assignment 1 now names the
		// student who marked it.
		assertTrue(server("getAssignmentReport?InstituteId=5001&AssignmentId=1").contains("Aarav Sunil Patil"));
	}

	@Test
	public void aPushedAssignmentOpensFromItsNotification() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		// The server's answer with its first and last character cut off is handed over as the
		// pushed data, so the notification carries the same detail the server holds.
		String assignment = server("GetAssignmentDetail?InstituteId=5001&AssignmentMasterId=1&UserId=13");
		Activity shown = openPushed(menu, "Assignment", "Assignment1", assignment.substring(1, assignment.length() - 1));
		assertTrue(shown instanceof NoticeSplAssignment);
		assertTrue(visibleText(shown).contains("Solve the ten sums on page 42."));
	}

	@Test
	public void aTeacherSetsAnAssignmentForAClassAndSubjectAndFindsItUnderPreviousAssignments() {
		allowPermissions();
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Assignment");
		Activity filter = loaded(choose(options, "Create Assignment"));
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		assertTrue(create instanceof CreateAssignment);
		waitWhileLoading(create);

		// Saving with nothing picked stops at the subject check first, which the toast shows
		// before any text field is looked at.
		tap(create, R.id.button6);
		assertEquals("Select Subject", latestToast());
		// The subject spinner is filled asynchronously, and picking before its adapter holds all
		// four subjects would choose from an empty or partial list.
		assertTrue(waitUntil(() -> ((com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner)
				create.findViewById(R.id.spSubject)).getAdapter() != null && ((com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner)
				create.findViewById(R.id.spSubject)).getAdapter().getCount() == 4, PATIENCE_MS));
		pick(create.findViewById(R.id.spSubject), 1);
		tap(create, R.id.button6);
		assertEquals("Fill Assignment name", latestToast());

		type(create, R.id.edAssignmentname, "Essay");
		type(create, R.id.edAssignmenTopic, "My school");
		type(create, R.id.edAssignmentDetail, "Write one page about your school.");
		type(create, R.id.edMark, "20");
		tap(create, R.id.button6);
		// The first positive answer confirms the save; the second closes the success dialog, and
		// that closing is what moves on to the next screen.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(visibleText(create).contains("Assignment Created Successfully"));
		answer(DialogInterface.BUTTON_POSITIVE);
		Activity back = waitForNext(create);

		Activity previous = choose(back, "Previous Assignments");
		assertTrue(waitUntil(() -> visibleText(previous).contains("Essay"), PATIENCE_MS));
		// A new assignment stays "Not verified" until the principal approves it under the
		// Verification Menu.
		assertTrue(visibleText(previous).contains("Not verified"));
	}

	@Test
	public void aTeacherExportsTheAssignmentSheetFillsItAndImportsItsAssignmentsForAClass() throws Exception {
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Assignment");
		// The options list Assignment-Through Excel Sheet only in its school's build (app.name); its tap opens the screen so.
		options.startActivity(new Intent(options, ImportExportAssignment.class));
		// ExamTest.next waits for the screen of the given class that the options screen started.
		ImportExportAssignment sheets = ExamTest.next(options, ImportExportAssignment.class);
		tap(sheets, R.id.btnExport);
		// The export writes into the app's external files directory, and the screen reports that
		// absolute path.
		File file = new File(sheets.getExternalFilesDir(null), "AssignmentFormat.xls");
		assertTrue(visibleText(sheets).contains(file.getAbsolutePath()));

		// a row for 8th A in Science
		HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file));
		// Row 1 sits under the sheet's first row, which keeps what the exported file holds; the
		// nine cells follow the sheet's column order.
		Row row = book.getSheetAt(0).createRow(1);
		String[] cells = {"2", "3", "A", "3", "Leaf collection", "Plants", "Bring five kinds of leaves.", "10", "15-01-2027"};
		for (int i = 0; i < cells.length; i++)
			row.createCell(i).setCellValue(cells[i]);
		// The filled workbook is written back over the same file, so the import below reads the
		// filled copy.
		try (FileOutputStream out = new FileOutputStream(file)) {
			book.write(out);
		}

		tap(sheets, R.id.btnImport);
		FilePicker picker = ExamTest.next(sheets, FilePicker.class);
		// from where the picker opens to the path that the screen gave
		for (java.nio.file.Path step : new File(picker.getTitle().toString()).toPath().relativize(file.toPath()))
			choose(picker, step.toString());
		// The picker's result code and intent are passed to the import screen by hand, as
		// AttendanceTest.returnResult does for other screens.
		shadowOf(sheets).receiveResult(new Intent(sheets, FilePicker.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The screen text doubles as the failure message, so a wrong import count shows what the
		// screen said instead.
		assertTrue(visibleText(sheets), visibleText(sheets).contains("1 Assignments created"));
		// Name and topic are matched as adjacent JSON fields, so they must belong to the same
		// assignment record.
		assertTrue(waitUntil(() -> NoticeTest.serverHas("GetAssignmentsOfUser?InstituteId=5001&EmployeeMainId=102",
				"\"AssignmentName\":\"Leaf collection\",\"TopicName\":\"Plants\""), PATIENCE_MS));
	}

	/** The teacher's "Map work" assignment on the given topic, created offline; the screen that follows. */
	private static Activity offlineAssignment(Activity menu, String topic) {
		// "Create Assignment" is chosen twice: once on the main menu, then once more on the
		// options screen it opens.
		Activity filter = loaded(choose(choose(menu, "Create Assignment"), "Create Assignment"));
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		assertTrue(waitUntil(() -> ((com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner)
				create.findViewById(R.id.spSubject)).getAdapter() != null && ((com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner)
				create.findViewById(R.id.spSubject)).getAdapter().getCount() == 4, PATIENCE_MS));
		pick(create.findViewById(R.id.spSubject), 1);
		type(create, R.id.edAssignmentname, "Map work");
		type(create, R.id.edAssignmenTopic, topic);
		type(create, R.id.edAssignmentDetail, "Mark the rivers of India on the map.");
		// Going offline just before saving makes the save keep the assignment on the device; the
		// two answers then close the same two dialogs as in the online test.
		online(false);
		tap(create, R.id.button6);
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		return waitForNext(create);
	}

	@Test
	public void anAssignmentSetOfflineWaitsAsPendingUntilTheAssignmentServiceSendsIt() throws Exception {
		allowPermissions();
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity options = offlineAssignment(menu, "Rivers");
		Activity pending = choose(options, "Pending Assignments");
		assertTrue(waitForText(pending, "Map work"));
		// The pending row carries the day it was created, in the format Common.convertToDate
		// gives.
		assertTrue(visibleText(pending).contains(common.Common.convertToDate(System.currentTimeMillis())));
		assertFalse(server("GetAssignmentsOfUser?InstituteId=5001&EmployeeMainId=102").contains("Map work"));

		online(true);
		choose(menu, "Create Assignment");
		// Runs AssignmentService, which sends the assignment kept while offline now that
		// online(true) holds.
		LoginTest.runServices(AssignmentService.class);
		assertTrue(waitUntil(() -> {
			try {
				// A failed fetch counts as "not yet", so waitUntil keeps polling rather than
				// ending the test with an exception.
				return server("GetAssignmentsOfUser?InstituteId=5001&EmployeeMainId=102").contains("Map work");
			} catch (Exception e) {
				return false;
			}
		}, PATIENCE_MS));
		Activity again = choose(options, "Pending Assignments");
		// The list is opened anew and waited on, so the missing row reflects the list after the
		// send, not one still loading.
		assertTrue(waitWhileLoading(again));
		assertFalse(visibleText(again).contains("Map work"));
	}

	@Test
	public void aPendingAssignmentOpensWithItsTopic() {
		allowPermissions();
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity pending = choose(offlineAssignment(menu, "Monsoon"), "Pending Assignments");
		assertTrue(waitForText(pending, "Map work"));
		Activity detail = choose(pending, "Map work");
		assertTrue(detail instanceof OAssignmentDetailView);
		// String.valueOf turns a missing subtitle into "null", so the assertion fails with a
		// message rather than a NullPointerException.
		assertEquals("Monsoon", String.valueOf(((OAssignmentDetailView) detail).getSupportActionBar().getSubtitle()));
	}

	@Test
	public void aPreviousAssignmentOpensWithItsTopic() {
		Activity previous = choose(choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Assignment"), "Previous Assignments");
		assertTrue(waitForText(previous, "Fractions worksheet"));
		Activity detail = choose(previous, "Fractions worksheet");
		assertTrue(detail instanceof OAssignmentDetailView);
		assertEquals("Fractions", String.valueOf(((OAssignmentDetailView) detail).getSupportActionBar().getSubtitle()));
	}

	@Test
	public void aTeacherCreatesASubjectAndFindsItInTheListAndTheAssignmentForm() {
		allowPermissions();
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Assignment");
		Activity subjects = choose(options, "Create Subject");
		waitWhileLoading(subjects);
		tap(subjects, R.id.floatingAddButton);
		Activity create = waitForNext(subjects);
		type(create, R.id.ed, "Geography");
		tap(create, R.id.btnSave);
		assertTrue(waitForText(create, "Subject Saved"));
		answer(DialogInterface.BUTTON_POSITIVE);
		// Answering the saved dialog returns to the subject list, which must now include the new
		// subject.
		assertTrue(waitForText(waitForNext(create), "Geography"));

		Activity filter = loaded(choose(options, "Create Assignment"));
		tap(filter, R.id.button4);
		Activity form = waitForNext(filter);
		// The seed has four subjects at positions 0 to 3, so the new one is the fifth entry, at
		// position 4.
		pick(form.findViewById(R.id.spSubject), 4);
		assertEquals("Geography", ((android.widget.TextView) form.findViewById(R.id.spSubject)).getText().toString());
	}

	@Test
	public void theAssignmentsToVerifyShowTheDayEachWasSet() {
		Activity verification = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Verification Menu");
		Activity toVerify = choose(verification, "Verify Assignments");
		assertTrue(waitForText(toVerify, "Plant cells"));
		// The screen text is the failure message, so a wrong or missing date shows what the row
		// held.
		assertTrue(visibleText(toVerify), visibleText(toVerify).contains("06/07/2026"));
	}

	@Test
	public void thePrincipalEditsOwnAssignmentFromPreviousAssignments() throws Exception {
		Activity options = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Create Assignment");
		Activity previous = choose(options, "Previous Assignments");
		assertTrue(waitUntil(() -> visibleText(previous).contains("Library reading"), PATIENCE_MS));
		Activity edit = choose(previous, "Library reading");
		// The principal's own assignment opens in the same edit-and-verify view that verification
		// uses, so approving it also saves the edited name.
		assertTrue(edit instanceof AssignmentEditVerifyView);

		type(edit, R.id.edAssName, "Library reading, chapter 3");
		tap(edit, R.id.btnApprove);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> {
			try {
				// The edited name reaching a student's assignments proves the edit was saved and
				// approved in one step.
				return server("GetStudentAssignment?StudentId=1003&InstituteId=5001").contains("Library reading, chapter 3");
			} catch (Exception e) {
				return false;
			}
		}, PATIENCE_MS));
	}

	@Test
	public void theVerificationMenuApprovesATeachersAssignmentForTheClass() throws Exception {
		Activity verification = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Verification Menu");
		// The Verification Menu also offers notices, checked here so a menu missing its entries
		// fails early.
		assertTrue(visibleText(verification).contains("Verify Notices"));
		Activity toVerify = choose(verification, "Verify Assignments");
		assertTrue(waitUntil(() -> visibleText(toVerify).contains("Plant cells"), PATIENCE_MS));
		Activity assignment = choose(toVerify, "Plant cells");
		assertTrue(assignment instanceof AssignmentEditVerifyView);

		tap(assignment, R.id.btnApprove);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> visibleText(assignment).contains("Result sent successfully"), PATIENCE_MS));
		// After approval the assignment reaches a student of the class and, on a reopened list, no
		// longer waits for verification.
		assertTrue(server("GetStudentAssignment?StudentId=1001&InstituteId=5001").contains("Plant cells"));
		Activity again = choose(verification, "Verify Assignments");
		assertTrue(waitWhileLoading(again));
		assertFalse(visibleText(again).contains("Plant cells"));
	}
}
