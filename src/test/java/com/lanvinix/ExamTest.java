/*
 * Drives the app's exam, mark entry, exam registration and promotion screens under Robolectric:
 * each test logs in as a seeded user, walks the screens and checks the text they show after each
 * step. The static helpers find views by walking the visible view tree, tap dialog buttons and
 * list rows, pick spinner entries, dates and times, and wait for the next screen to open; FeeTest
 * reuses several of them. The dialog, row and spinner helpers idle the main looper after acting,
 * so work posted by the tap runs before the next step. Mark sheets go out to an .xls file on
 * external storage, are edited with Apache POI and come back through the file picker, whose result
 * is handed to the calling screen by hand.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import common.FilePicker;

import databases.ItemDAOStream;

import menu.exam.ExamMarkSheet;
import menu.exam.ExamTimeTableView;
import menu.exam.SubjectMarkSheet;
import menu.exam_mark_entry.ActivityTimeTableDetails;
import menu.exam_mark_entry.ExamClassSelectionView;
import menu.exam_mark_entry.ExamClassSelectionViewForMobEntry;
import menu.exam_mark_entry.ExamMaster;
import menu.exam_mark_entry.GradePointDetails;
import menu.exam_mark_entry.GradePointMaster;
import menu.exam_mark_entry.MarkEntryDetail;
import menu.exam_registration.ExamRegistration;
import menu.promotion.BulkMarkEntry;
import menu.promotion.PromoActivity;

/** Exams: a student's marks, mark entry of a class, exam registration and promotion scores. */
public class ExamTest extends AppTest {

	// ---- small driving helpers of this area ----

	/** The dialogs on screen, the newest first. */
	static Dialog shownDialog() {
		// Robolectric keeps every dialog shown during the test in showing order, so the last
		// entries are the newest.
		List<Dialog> all = ShadowDialog.getShownDialogs();
		// Walks backwards so the newest dialog that still qualifies wins; one that was dismissed
		// or has no window is passed over, and so is any dialog whose class sits under the
		// excluded package prefix.
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).isShowing() && all.get(i).getWindow() != null && !(all.get(i).getClass().getName().startsWith("cc.cloudist")))
				return all.get(i);
		}
		// Null when no dialog qualifies; callers that read it at once rely on a dialog having just
		// been opened.
		return null;
	}

	/**
	 * Depth-first, parent before children and children in index order, so the first match in
	 * layout order is returned.
	 */
	static View find(View v, java.util.function.Predicate<View> p) {
		// A view that is not VISIBLE hides its whole subtree, including the root itself, so hidden
		// buttons or lists are never matched.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (p.test(v))
			return v;
		if (v instanceof ViewGroup) {
			// Returns on the first child subtree that yields a match, without looking at later
			// siblings.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), p);
				if (f != null)
					return f;
			}
		}
		// Null both for a non-matching leaf and for a group whose subtree holds no match.
		return null;
	}

	/** Taps the button of the shown dialog with this text. */
	static void dialogButton(String text) {
		// Text is compared ignoring case, so "OK" also matches a button labelled "Ok"; the wait
		// gives up after 15000 ms and fails the assertion.
		assertTrue("a dialog with " + text, waitUntil(() -> shownDialog() != null
				&& find(shownDialog().getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text)) != null, 15000));
		// Searches again because the wait's lambda keeps no result; the dialog is expected to be
		// unchanged between the two lookups.
		find(shownDialog().getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text)).performClick();
		// Runs what the click posted to the main thread, such as dismissing the dialog or starting
		// a request, before the caller's next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row of the shown dialog's list that holds this text. */
	static void dialogRow(String text) {
		// Waits until the newest dialog holds a list with a row containing the text, then finds it
		// a second time with tapping enabled.
		assertTrue("a dialog list with " + text, waitUntil(() -> shownDialog() != null && rowIn(shownDialog().getWindow().getDecorView(), text, false), 15000));
		rowIn(shownDialog().getWindow().getDecorView(), text, true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Looks only at the first non-spinner list in the tree; true when a row holding the text was
	 * found, and tapped when tap is set.
	 */
	static boolean rowIn(View root, String text, boolean tap) {
		// Spinner is itself an AdapterView, so it is excluded; otherwise a form's spinner could be
		// taken for the list.
		AdapterView<?> list = (AdapterView<?>) find(root, v -> v instanceof AdapterView && !(v instanceof Spinner));
		if (list == null)
			return false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row fresh from the adapter with no recycled view, so rows scrolled out
			// of sight are checked too.
			View row = list.getAdapter().getView(i, null, list);
			if (visibleTextOf(row).contains(text)) {
				// The click goes through the list's item listener with the freshly built row, its
				// position and the adapter's id.
				if (tap)
					list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return true;
			}
		}
		// False also when the adapter has no rows.
		return false;
	}

	/** Selects the entry of a spinner whose text holds this text, once the spinner lists it. */
	static void select(View root, int spinnerId, String text) {
		Spinner s = root.findViewById(spinnerId);
		// Lets the spinner's data load before the entries are searched.
		waitWhileLoading(s);
		// Passes only once an entry contains the text; index is called again below because the
		// lambda keeps no result.
		assertTrue("spinner lists " + text, waitUntil(() -> index(s, text) >= 0, 15000));
		s.setSelection(index(s, text));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * First entry whose string form contains the text, so a short text such as "A" matches the
	 * first entry holding that letter; -1 when none does.
	 */
	static int index(Spinner s, String text) {
		// A spinner without an adapter yet counts as empty instead of failing, so the wait above
		// simply keeps polling.
		for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
			if (String.valueOf(s.getAdapter().getItem(i)).contains(text))
				return i;
		}
		return -1;
	}

	/** The shown page of a pager whose text holds this text. */
	static View page(ViewPager pager, String text) {
		// One-slot array so the lambda can hand back the page it found.
		View[] found = new View[1];
		assertTrue("a page of " + text, waitUntil(() -> {
			// Only pages the pager has already built are its children, so the page must be current
			// or adjacent to it.
			for (int i = 0; i < pager.getChildCount(); i++) {
				// The assignment stores the page and the comparison turns it into true for the
				// wait.
				if (visibleTextOf(pager.getChildAt(i)).contains(text))
					return (found[0] = pager.getChildAt(i)) != null;
			}
			return false;
		}, 15000));
		return found[0];
	}

	/** Taps the shown row of a list whose text holds this text (rows that handle their own taps). */
	static void tapRow(Activity a, String text) {
		// One-slot array carrying the row found inside the wait's lambda.
		View[] row = new View[1];
		// A row is taken to be any visible view whose direct parent is a list, with the text
		// anywhere in it.
		assertTrue("a row of " + text, waitUntil(() -> (row[0] = find(a.getWindow().getDecorView(),
				v -> v.getParent() instanceof AdapterView && visibleTextOf(v).contains(text))) != null, 15000));
		// Rows with their own click listener get a plain click; the list's item listener would
		// never see it.
		if (row[0].hasOnClickListeners()) {
			row[0].performClick();
		} else {
			// Otherwise the tap goes through the list at the row's position, as a real touch on a
			// plain row would.
			AdapterView<?> list = (AdapterView<?>) row[0].getParent();
			int at = list.getPositionForView(row[0]);
			list.performItemClick(row[0], at, list.getItemIdAtPosition(at));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a title on a screen's list: the screen of this type that it opens. */
	static <T extends Activity> T open(Activity from, String title, Class<T> type) {
		// The returned activity may already be the wanted screen or the screen the wanted one is
		// started from.
		Activity a = choose(from, title);
		assertNotNull("no entry " + title, a);
		// When choose already landed on the type it is returned as is; otherwise the screen after
		// it must be of that type.
		return type.isInstance(a) ? type.cast(a) : next(a, type);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// The wait for the next screen is done by the driver; the assertion names both the wanted
		// and the opened screen when they differ.
		Activity a = waitForNext(from);
		assertTrue("opened " + type.getSimpleName() + " not " + a.getClass().getSimpleName(), type.isInstance(a));
		return type.cast(a);
	}

	/** The main menu of a seed user, once the login's download of the class masters is stored. */
	static Activity menu(String user, String password) {
		Activity menu = logInFromStart(SEED_CODE, user, password);
		// Polls the local store for the seed institute's class masters; SEED_CODE must parse as an
		// int, and after 15000 ms the test goes on either way since the result is not asserted.
		waitUntil(() -> !new ItemDAOStream(menu).getStreamList(Integer.parseInt(SEED_CODE)).isEmpty(), 15000);
		return menu;
	}

	/** Waits while a request runs behind the app's "Loading..." dialog. */
	static void loaded() {
		// Not asserted: after 15000 ms the caller goes on even if a progress dialog still shows.
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 15000);
	}

	// ---- Exam: a student's marks ----

	@Test
	public void aStudentSeesTheMarksOfAnExamAndOfASubject() {
		// Signs in as the seeded student and opens the Exam area, where the list must offer
		// Examwise Marks.
		Activity exam = choose(menu("student", "student123"), "Exam");
		assertTrue(visibleText(exam).contains("Examwise Marks"));

		ExamMarkSheet sheet = open(exam, "Examwise Marks", ExamMarkSheet.class);
		// Loads the Unit Test 1 marks, shown as a table first.
		select(sheet.getWindow().getDecorView(), R.id.sp, "Unit Test 1");
		tap(sheet, R.id.btn1);
		tap(sheet, R.id.btnshow);
		assertTrue(waitUntil(() -> visibleText(sheet).contains("Mathematics"), 15000));
		String text = visibleText(sheet);
		assertTrue(text, text.contains("42.0") && text.contains("Science") && text.contains("35.0"));
		// The same marks as a chart, and beside the topper's.
		tap(sheet, R.id.btn2);
		assertTrue(visibleText(sheet), visibleText(sheet).contains("Obtained Mark : 77\nTotal Mark : 100.0\nMathematics ()\n50.0\n42\n84% (A)"));
		// The topper comparison sets each subject's percent beside the topper's: Mathematics 84
		// against 94, Science 35 of 50 = 70 against 70.
		tap(sheet, R.id.btn3);
		assertTrue(visibleText(sheet), visibleText(sheet).contains("84%\n94%\nMathematics\n70%\n70%\nScience"));

		// Closes the sheet so the Exam list becomes the current screen again for the next open.
		sheet.finish();
		SubjectMarkSheet subject = open(exam, "Subjectwise Marks", SubjectMarkSheet.class);
		select(subject.getWindow().getDecorView(), R.id.sp, "Mathematics");
		tap(subject, R.id.btn1);
		tap(subject, R.id.btnshow);
		assertTrue(waitUntil(() -> visibleText(subject).contains("Unit Test 1"), 15000));
		// One row per exam: its name, the mark obtained, then the subject's total.
		assertTrue(visibleText(subject), visibleText(subject).contains("Unit Test 1\n42\n50.0"));
		tap(subject, R.id.btn2);
		// Chart for one subject: 42.0 of 50.0 in Unit Test 1 is 84 percent, grade A.
		assertTrue(visibleText(subject), visibleText(subject).contains("Total Mark : 50.0\nUnit Test 1\n50.0\n42.0\n84% (A)"));
		tap(subject, R.id.btn3);
		assertTrue(visibleText(subject), visibleText(subject).contains("84%\n94%\nUnit Test 1"));

		subject.finish();
		ExamTimeTableView timeTable = open(exam, "Exam Time Table", ExamTimeTableView.class);
		// Exam rows open their timetable in place, so the subjects appear on the same screen.
		tapRow(timeTable, "Term Exam");
		assertTrue(waitUntil(() -> visibleText(timeTable).contains("Science"), 15000));
		assertTrue(visibleText(timeTable), visibleText(timeTable).contains("Mathematics") && visibleText(timeTable).contains("100.0"));
	}

	// ---- Exam Mark Entry ----

	/** Teacher's Direct Mark Entry for 8th A, Unit Test 1, Mathematics: the marks screen. */
	private MarkEntryDetail openMathsOf8thA(Activity menu) {
		// Goes from the main menu through Direct Mark Entry to 8th A's Unit Test 1; the
		// Mathematics row of the subject dialog opens the marks screen.
		Activity entryMenu = choose(menu, "Exam Mark Entry");
		ExamClassSelectionViewForMobEntry classes = open(entryMenu, "Direct Mark Entry", ExamClassSelectionViewForMobEntry.class);
		chooseClass(classes, "Unit Test 1");
		tap(classes, R.id.btnSend);
		dialogRow("Mathematics");
		return next(classes, MarkEntryDetail.class);
	}

	@Test
	public void aTeacherEntersTheMarksOfAClassAndTheyShowAgain() {
		Activity menu = menu("teacher", "teacher123");
		MarkEntryDetail entry = openMathsOf8thA(menu);
		// Showing the students before totals are typed is refused with a toast.
		tap(entry, R.id.btnShow);
		assertEquals("Enter Total marks and Pass marks", latestToast());

		type(entry, R.id.edTotalMarks, "50");
		type(entry, R.id.edPassMarks, "18");
		tap(entry, R.id.btnShow);
		// One pager page per student; each page's Next button moves on, and the last one leads to
		// the Preview dialog.
		ViewPager pager = entry.findViewById(R.id.pager);
		View aarav = page(pager, "Aarav");
		((EditText) aarav.findViewById(R.id.edMarks)).setText("44");
		aarav.findViewById(R.id.btnNext).performClick();
		View isha = page(pager, "Isha");
		((EditText) isha.findViewById(R.id.edMarks)).setText("39");
		isha.findViewById(R.id.btnNext).performClick();
		// Preview opens a dialog whose Save Records button sends the marks.
		dialogButton("Preview");
		dialogButton("Save Records");
		assertTrue(waitUntil(() -> "Record Saved Suceessfully".equals(latestToast()), 15000));

		// Reopening the same class, exam and subject must load the stored marks, shown as a
		// decimal: 44 becomes "44.0".
		entry.finish();
		MarkEntryDetail again = openMathsOf8thA(menu);
		type(again, R.id.edTotalMarks, "50");
		type(again, R.id.edPassMarks, "18");
		tap(again, R.id.btnShow);
		View page = page(again.findViewById(R.id.pager), "Aarav");
		assertEquals("44.0", ((EditText) page.findViewById(R.id.edMarks)).getText().toString());
	}

	/**
	 * A lone dot is no number, so it gets the same refusal as empty totals.
	 */
	@Test
	public void aTotalMarkThatIsNoNumberIsRefused() {
		MarkEntryDetail entry = openMathsOf8thA(menu("teacher", "teacher123"));
		type(entry, R.id.edTotalMarks, ".");
		type(entry, R.id.edPassMarks, "18");
		tap(entry, R.id.btnShow);
		assertEquals("Enter Total marks and Pass marks", latestToast());
	}

	/**
	 * Adding an exam whose name exists is refused with a dialog; a new name is saved and is still
	 * listed after the screen is reopened.
	 */
	@Test
	public void aTeacherAddsAnExamToTheExamMaster() {
		Activity entryMenu = choose(menu("teacher", "teacher123"), "Exam Mark Entry");
		ExamMaster master = open(entryMenu, "Exam Master", ExamMaster.class);
		assertTrue(waitUntil(() -> visibleText(master).contains("Term Exam"), 15000));
		tap(master, R.id.fab);
		type(master, R.id.ed, "Unit Test 1");
		// The sequence and grade typed here stay in the form for the second save, which only
		// retypes the name.
		type(master, R.id.edEwquence, "3");
		select(master.getWindow().getDecorView(), R.id.spinnerGarde, "Standard");
		tap(master, R.id.btnSave);
		assertTrue(waitUntil(() -> visibleText(master).contains("Exam Unit Test 1 already exists"), 15000));
		dialogButton("OK");

		type(master, R.id.ed, "Unit Test 2");
		tap(master, R.id.btnSave);
		assertTrue(waitUntil(() -> visibleText(master).contains("Unit Test 2"), 15000));
		master.finish();
		ExamMaster again = open(entryMenu, "Exam Master", ExamMaster.class);
		assertTrue(waitUntil(() -> visibleText(again).contains("Unit Test 2"), 15000));
	}

	/** An entry of the exam mark entry menu of a teacher: the exam master screen that it opens. */
	private static ExamMaster masters(String entry) {
		// Every master screen opened this way waits for the seeded Term Exam to be listed before
		// the test goes on.
		ExamMaster m = open(choose(menu("teacher", "teacher123"), "Exam Mark Entry"), entry, ExamMaster.class);
		assertTrue(waitUntil(() -> visibleText(m).contains("Term Exam"), 15000));
		return m;
	}

	/** The rows of the shown list, as the list's adapter gives them. */
	private static String rows(Activity a) {
		// Same list lookup as rowIn: the first non-spinner list in the screen.
		AdapterView<?> list = (AdapterView<?>) find(a.getWindow().getDecorView(), v -> v instanceof AdapterView && !(v instanceof Spinner));
		StringBuilder sb = new StringBuilder();
		// Rows are built fresh from the adapter so off-screen ones count; each row's text ends
		// with "--" and a newline, and an absent list gives an empty string.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
			sb.append(visibleTextOf(list.getAdapter().getView(i, null, list))).append("--\n");
		return sb.toString();
	}

	@Test
	public void aTeacherAddsAnExamTimeTableAndDeletesOne() {
		// Choosing an exam lists its timetables; the floating button opens the form for a new one.
		ExamMaster m = masters("Exam Time Table Master");
		choose(m, "Unit Test 1");
		tap(m, R.id.fab);
		View form = m.getWindow().getDecorView();
		select(form, R.id.spstream, "Secondary");
		select(form, R.id.spstandard, "9th");
		select(form, R.id.spdiv, "A");
		tap(m, R.id.btnSave);
		// Saving with a class but no dates is refused with a toast before any request.
		assertEquals("Please Select From Date", latestToast());
		// DatePicker months count from zero, so month 9 here appears as month 10 in the saved row
		// asserted below.
		pickDate(form, R.id.btnFromDate, 2026, 9, 1);
		pickDate(form, R.id.btnToDate, 2026, 9, 20);
		tap(m, R.id.btnSave);
		dialogButton("Yes");
		// After the save the screen returns to its exam list, so the exam is chosen again to see
		// the new timetable.
		assertTrue(waitUntil(() -> visibleText(m).contains("Exam List"), 15000));
		choose(m, "Unit Test 1");
		assertTrue(rows(m), rows(m).contains("Secondary\n9th\nDiv - A\nSem -\nFrom - 01-10-2026\nTo - 20-10-2026"));

		// Choosing a timetable row makes it the target of the delete menu item, which asks for
		// confirmation.
		choose(m, "5th");
		shadowOf(m).clickMenuItem(R.id.action_delete);
		dialogButton("Yes");
		assertTrue(waitUntil(() -> visibleText(m).contains("Exam List"), 15000));
		choose(m, "Unit Test 1");
		// The deleted 5th timetable is gone while the 9th and 8th ones remain.
		assertTrue(rows(m), rows(m).contains("9th") && rows(m).contains("8th") && !rows(m).contains("5th"));
	}

	@Test
	public void theTimeTableMasterRebuiltOverItsExamListOrAnExamsTimeTablesShowsTheExamList() {
		ExamMaster m = masters("Exam Time Table Master");
		// A second ExamMaster built from the same intent, driven through its controller so it can
		// be recreated like a rotated screen.
		ActivityController<ExamMaster> shown = Robolectric.buildActivity(ExamMaster.class, m.getIntent()).setup();
		assertTrue(waitUntil(() -> visibleText(shown.get()).contains("Term Exam"), 15000));
		// the exams this screen loads itself come later and show the exam list again
		assertTrue(waitWhileLoading(shown.get()));
		choose(shown.get(), "Unit Test 1");
		assertTrue(waitUntil(() -> rows(shown.get()).contains("Secondary"), 15000));
		// a rotation: the system destroys the screen and builds it again from its saved state
		shown.recreate();
		assertTrue(waitUntil(() -> visibleText(shown.get()).contains("Term Exam"), 15000));
		// a rotation over the exam list itself
		shown.recreate();
		assertTrue(waitUntil(() -> visibleText(shown.get()).contains("Term Exam"), 15000));
	}

	/**
	 * Opens the time dialog from the button, sets hour and minute on its TimePicker, then confirms
	 * with OK.
	 */
	private static void pickTime(View form, int buttonId, int hour, int minute) {
		form.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePicker picker = (TimePicker) find(shownDialog().getWindow().getDecorView(), v -> v instanceof TimePicker);
		picker.setHour(hour);
		picker.setMinute(minute);
		dialogButton("OK");
	}

	@Test
	public void aTeacherEntersTheSubjectsOfAnExamTimeTableAndDeletesOne() {
		ExamMaster m = masters("Exam Time Table Details");
		choose(m, "Term Exam");
		// Choosing a class row of an exam opens its timetable details screen, which the cast
		// requires.
		ActivityTimeTableDetails details = (ActivityTimeTableDetails) choose(m, "6th");
		View page = details.getWindow().getDecorView();
		pickDate(page, R.id.eDate, 2026, 9, 5);
		pickTime(page, R.id.btnFromTime, 10, 0);
		pickTime(page, R.id.btnToTime, 12, 30);
		type(details, R.id.edMarks, "80");
		type(details, R.id.edSequenceNo, "1");
		type(details, R.id.edDuration, "2:30");
		// With no subject chosen Finish is refused; after a subject is selected it asks for
		// confirmation, saves and closes the screen.
		tap(details, R.id.btnFinish);
		assertEquals("Select Subject", latestToast());
		select(page, R.id.spSubject, "Mathematics");
		tap(details, R.id.btnFinish);
		dialogButton("Yes");
		assertTrue(waitUntil(() -> details.isFinishing() && "Record Saved".equals(latestToast()), 15000));

		ActivityTimeTableDetails again = (ActivityTimeTableDetails) choose(m, "6th");
		String text = visibleText(again);
		// Stored fields shown in form order; the minute is not zero-padded, so 10:00 shows as
		// "10:0", and marks show as a decimal.
		assertTrue(text, text.contains("05-10-2026\n10:0\n12:30\n2:30\n80.0\n1\nMathematics"));
		tap(again, R.id.btnDelete);
		dialogButton("Yes");
		// Delete confirms and closes the details screen; reopening it shows only the empty form's
		// labels.
		assertTrue(waitUntil(again::isFinishing, 15000));
		ActivityTimeTableDetails emptied = (ActivityTimeTableDetails) choose(m, "6th");
		assertTrue(visibleText(emptied), visibleText(emptied).contains("Date\nFrom Time\nTo Time"));
	}

	@Test
	public void aTeacherAddsAGradePointAndDeletesIt() {
		Activity grades = open(choose(menu("teacher", "teacher123"), "Exam Mark Entry"), "Grade Point", GradePointMaster.class);
		assertTrue(waitUntil(() -> visibleText(grades).contains("Standard"), 15000));
		// The floating button opens an empty grade point form; saving with only a name is refused
		// until a grade is added.
		tap(grades, R.id.floatingAddButton);
		GradePointDetails form = next(grades, GradePointDetails.class);
		type(form, R.id.edGradePoint, "Senior");
		tap(form, R.id.btnSave);
		assertEquals("At Least One Grade Required", latestToast());
		type(form, R.id.edGradeName, "O");
		type(form, R.id.edFromMark, "90");
		type(form, R.id.edToMark, "100");
		// Each Add puts the typed grade into the form's list; nothing is stored until Save.
		tap(form, R.id.btnAdd);
		type(form, R.id.edGradeName, "P");
		type(form, R.id.edFromMark, "0");
		type(form, R.id.edToMark, "89.99");
		tap(form, R.id.btnAdd);
		tap(form, R.id.btnSave);
		// Save returns to the master list, where the new grade point must appear.
		GradePointMaster listed = next(form, GradePointMaster.class);
		assertTrue(waitUntil(() -> visibleText(listed).contains("Senior"), 15000));

		GradePointDetails saved = (GradePointDetails) choose(listed, "Senior");
		// Saved grades shown with the upper mark before the lower: O from 90 to 100, P from 0 to
		// 89.99.
		assertTrue(visibleText(saved), visibleText(saved).contains("O\n100\n90\nP\n89.99\n0"));
		// Deleting from the menu asks for confirmation and then returns to the master list.
		shadowOf(saved).clickMenuItem(R.id.actionDelete);
		dialogButton("Yes");
		GradePointMaster after = next(saved, GradePointMaster.class);
		assertTrue(waitUntil(() -> visibleText(after).contains("Standard"), 15000));
		assertTrue(!visibleText(after).contains("Senior"));
	}

	// ---- mark entry by sheet ----

	private static File sheetFile() {
		// File name is the exam, stream, standard and division joined by underscores, inside the
		// app's folder on external storage.
		return new File(Environment.getExternalStorageDirectory(), "SchoolConnect/Unit Test 1_Secondary_8th_A.xls");
	}

	/** Chooses 8th A and an exam on a class selection screen, once its exams have come. */
	private static void chooseClass(Activity classes, String exam) {
		// Waits out the loading dialog so the spinners are filled before entries are chosen.
		loaded();
		View root = classes.getWindow().getDecorView();
		select(root, R.id.spstream, "Secondary");
		select(root, R.id.spstandard, "8th");
		select(root, R.id.spdiv, "A");
		// The exam spinner comes last, after stream, standard and division have been chosen.
		select(root, R.id.spnSelectExam, exam);
	}

	/** Generates the Unit Test 1 sheet of 8th A: its first sheet as the file holds it. */
	private static Sheet exportSheet(Activity entryMenu) throws Exception {
		ExamClassSelectionView classes = open(entryMenu, "Mark Entry Through Excel Sheet", ExamClassSelectionView.class);
		chooseClass(classes, "Unit Test 1");
		// Removed first so the file read below can only be the one written by this export.
		sheetFile().delete();
		tap(classes, R.id.btnSend);
		// Yes confirms the export and Ok closes the done dialog.
		dialogButton("Yes");
		dialogButton("Ok");
		// Ok leads back to the main menu.
		assertEquals(SpecialActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		classes.finish();
		// HSSF reads the whole workbook into memory, so the returned sheet stays usable after the
		// stream closes.
		try (InputStream in = new FileInputStream(sheetFile())) {
			return new HSSFWorkbook(in).getSheetAt(0);
		}
	}

	/** Picks the sheet on the file picker that Import opens, and hands it back to the screen. */
	private static void importSheet(Activity classes) {
		tap(classes, R.id.btnImport);
		FilePicker picker = next(classes, FilePicker.class);
		choose(picker, "SchoolConnect/");
		choose(picker, sheetFile().getName());
		// Robolectric does not pass a finished screen's result back by itself, so the picker's
		// result code and data are delivered to the class screen here.
		shadowOf(classes).receiveResult(new Intent(classes, FilePicker.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Mathematics marks of the sheet's students, "name=marks" in row order. */
	private static String mathsMarks(Sheet sheet) {
		StringBuilder sb = new StringBuilder();
		// Row 0 is the header; cell 12 holds the subject, cell 7 the student name and cell 15 the
		// marks, shown as numbers with a decimal.
		for (Row r : sheet)
			if (r.getRowNum() > 0 && r.getCell(12).toString().equals("Mathematics"))
				sb.append(r.getCell(7)).append('=').append(r.getCell(15)).append(' ');
		// Pairs are joined with spaces, for example "Aarav Sunil Patil=42.0 Isha Ravi Naik=47.0".
		return sb.toString().trim();
	}

	@Test
	public void aTeacherFillsTheMarkSheetOfAClassAndImportsIt() throws Exception {
		Activity entryMenu = choose(menu("teacher", "teacher123"), "Exam Mark Entry");
		Sheet sheet = exportSheet(entryMenu);
		assertEquals("Aarav Sunil Patil=42.0 Isha Ravi Naik=47.0", mathsMarks(sheet));
		// Aarav's Mathematics mark becomes 44 and every other student's 49, then the workbook is
		// written back over the same file.
		for (Row r : sheet)
			if (r.getRowNum() > 0 && r.getCell(12).toString().equals("Mathematics"))
				r.getCell(15).setCellValue(r.getCell(7).toString().startsWith("Aarav") ? 44 : 49);
		try (FileOutputStream out = new FileOutputStream(sheetFile())) {
			sheet.getWorkbook().write(out);
		}

		ExamClassSelectionViewForMobEntry classes = open(entryMenu, "Direct Mark Entry", ExamClassSelectionViewForMobEntry.class);
		// The sheet was made for Unit Test 1, so importing it with Term Exam chosen is refused
		// with a toast.
		chooseClass(classes, "Term Exam");
		importSheet(classes);
		assertEquals("Selected Excel sheet data not matches with selection criteria", latestToast());
		select(classes.getWindow().getDecorView(), R.id.spnSelectExam, "Unit Test 1");
		// With the matching exam chosen the import asks for confirmation and then reports success
		// on the screen.
		importSheet(classes);
		dialogButton("Yes");
		assertTrue(waitUntil(() -> visibleText(classes).contains("Exam mark entry successfully done"), 15000));
		classes.finish();

		// A fresh export must carry the imported marks, proving they were stored.
		assertEquals("Aarav Sunil Patil=44.0 Isha Ravi Naik=49.0", mathsMarks(exportSheet(entryMenu)));
	}

	// ---- Exam Registration ----

	private static void pickDate(View form, int buttonId, int year, int month, int day) {
		// Opens the date dialog from the button, sets the date on its DatePicker and confirms with
		// OK.
		form.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = shownDialog();
		DatePicker picker = (DatePicker) find(d.getWindow().getDecorView(), v -> v instanceof DatePicker);
		// Months count from zero here.
		picker.updateDate(year, month, day);
		dialogButton("OK");
	}

	@Test
	public void aStudentRegistersForAnExamAndSeesItListed() {
		ExamRegistration reg = open(menu("student", "student123"), "Exam Registration", ExamRegistration.class);
		// The screen opens with a question answered with Yes, after which the registration form is
		// built.
		dialogButton("Yes");
		waitUntil(() -> reg.findViewById(R.id.btnRegister) != null, PATIENCE_MS);
		View form = reg.getWindow().getDecorView();
		((EditText) form.findViewById(R.id.edFirstName)).setText("Aarav");
		((EditText) form.findViewById(R.id.edMiddleName)).setText("Sunil");
		((EditText) form.findViewById(R.id.edLastName)).setText("Patil");
		pickDate(form, R.id.btnBirthDate, 2012, 2, 14);
		// Each attempt must be confirmed with Yes before the form is checked; the passport expiry
		// date is checked before the passport number.
		tap(reg, R.id.btnRegister);
		dialogButton("Yes");
		assertEquals("Select Passport Expiry Date", latestToast());
		pickDate(form, R.id.btnPassExpDate, 2031, 5, 30);
		pickDate(form, R.id.btnExamDate, 2026, 11, 5);
		tap(reg, R.id.btnRegister);
		dialogButton("Yes");
		assertEquals("Please enter Passport No.", latestToast());

		((EditText) form.findViewById(R.id.edPassNo)).setText("P1234567");
		((EditText) form.findViewById(R.id.edEmail)).setText("aarav@mail.example");
		((EditText) form.findViewById(R.id.edExamPlace)).setText("Pune");
		((EditText) form.findViewById(R.id.edContactNo1)).setText("9800000101");
		((EditText) form.findViewById(R.id.edExamAttempt)).setText("1");
		// With every field filled the save succeeds and the new registration is listed with the
		// student's name.
		tap(reg, R.id.btnRegister);
		dialogButton("Yes");
		assertTrue(waitUntil(() -> "Record Saved Successfully".equals(latestToast()), 15000));
		assertTrue(waitUntil(() -> visibleText(reg).contains("Aarav"), PATIENCE_MS));
	}

	@Test
	public void aStudentOpensExamRegistrationFromTheSideMenu() {
		Activity menu = menu("student", "student123");
		// Taps the entry in the side menu's list directly, without waiting; the next screen must
		// be exam registration.
		assertTrue(rowIn(menu.findViewById(R.id.slider_list), "Exam Registration", true));
		next(menu, ExamRegistration.class);
	}

	@Test
	public void thePrincipalAcceptsARegistration() {
		ExamRegistration reg = open(menu("principal", "principal123"), "Exam Registration", ExamRegistration.class);
		// Tapping a pending registration opens it in the form, filled from the record, with the
		// action to accept it.
		tapRow(reg, "Kabir Shah");
		assertTrue(waitUntil(() -> visibleText(reg).contains("Accept Registration"), PATIENCE_MS));
		assertEquals("K7654321", ((EditText) reg.findViewById(R.id.edPassNo)).getText().toString());
		tap(reg, R.id.btnRegister);
		dialogButton("Yes");
		assertTrue(waitUntil(() -> "Record Saved Successfully".equals(latestToast()), 15000));
		// The list then shows the registration as accepted ahead of the student's name.
		assertTrue(visibleText(reg), waitUntil(() -> visibleText(reg).contains("Accepted\nKabir Shah"), PATIENCE_MS));
	}

	// ---- Promotion ----

	@Test
	public void aTeacherEntersTheScoresOfAClassAndTheyShowAgain() {
		Activity menu = menu("teacher", "teacher123");
		PromoActivity promo = open(menu, "Promotion", PromoActivity.class);
		BulkMarkEntry bulk = scoresOfSecondary8th(promo);
		ViewPager pager = bulk.findViewById(R.id.pager);
		View aarav = page(pager, "Aarav");
		((EditText) aarav.findViewById(R.id.edMarks)).setText("");
		aarav.findViewById(R.id.btnSaveNext).performClick();
		assertTrue(visibleText(bulk).contains("Please enter all_24 field"));
		dialogButton("OK");

		((EditText) aarav.findViewById(R.id.edMarks)).setText("72");
		// Each Save Next moves to the next student's page; after the last, a dialog offers to save
		// the records.
		aarav.findViewById(R.id.btnSaveNext).performClick();
		View isha = page(pager, "Isha");
		((EditText) isha.findViewById(R.id.edMarks)).setText("58");
		isha.findViewById(R.id.btnSaveNext).performClick();
		dialogButton("Save Records");
		assertTrue(waitUntil(() -> "Records Saved".equals(latestToast()), 15000));

		// After saving, the score entry returns to the promotion screen; reopening the class must
		// load 72 as "72.0".
		PromoActivity again = next(bulk, PromoActivity.class);
		View shown = page(scoresOfSecondary8th(again).findViewById(R.id.pager), "Aarav");
		assertEquals("72.0", ((EditText) shown.findViewById(R.id.edMarks)).getText().toString());
	}

	@Test
	public void aScoreThatIsNoNumberIsNotStoredAsZero() {
		PromoActivity promo = open(menu("teacher", "teacher123"), "Promotion", PromoActivity.class);
		BulkMarkEntry bulk = scoresOfSecondary8th(promo);
		View aarav = page(bulk.findViewById(R.id.pager), "Aarav");
		((EditText) aarav.findViewById(R.id.edMarks)).setText(".");
		aarav.findViewById(R.id.btnSaveNext).performClick();
		assertTrue(visibleText(bulk), visibleText(bulk).contains("Please enter valid marks"));
	}

	/** The score entry of Secondary, 8th, opened from the promotion screen. */
	private static BulkMarkEntry scoresOfSecondary8th(PromoActivity promo) {
		// Choosing the score entry shows a form where course and batch are picked before Search
		// opens the entry screen.
		choose(promo, "Enter Student Score");
		View root = promo.getWindow().getDecorView();
		select(root, R.id.spnCources, "Secondary");
		select(root, R.id.spnBatches, "8th");
		tap(promo, R.id.btnSearch);
		return next(promo, BulkMarkEntry.class);
	}

	/** The promotion levels as the Define Level list shows them. */
	private static String levels(Activity promo) {
		// Uses each adapter item's string form, one per line, for example "Expert (80.0 - 100.0)".
		ListView list = promo.findViewById(R.id.listView);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			sb.append(list.getAdapter().getItem(i)).append('\n');
		return sb.toString();
	}

	@Test
	public void aTeacherDefinesThePromotionLevels() {
		Activity menu = menu("teacher", "teacher123");
		PromoActivity promo = open(menu, "Promotion", PromoActivity.class);
		choose(promo, "Define Level");
		assertTrue(waitUntil(() -> levels(promo).contains("Beginner"), 15000));
		// Adding with empty fields is refused with a message dialog.
		tap(promo, R.id.btnAdd);
		assertTrue(visibleText(promo).contains("Please enter all_24 the field"));
		dialogButton("OK");

		type(promo, R.id.edFromMark, "80");
		type(promo, R.id.edToMark, "100");
		type(promo, R.id.edLevelName, "Expert");
		tap(promo, R.id.btnAdd);
		assertTrue(waitUntil(() -> levels(promo).contains("Expert (80.0 - 100.0)"), 15000));
		// Choosing an existing level loads it into the form, so Add with a new upper mark updates
		// it: Advanced becomes 40.0 to 79.99.
		choose(promo, "Advanced");
		type(promo, R.id.edToMark, "79.99");
		tap(promo, R.id.btnAdd);
		assertTrue(waitUntil(() -> levels(promo).contains("Advanced (40.0 - 79.99)"), 15000));
		// A long press on a level offers to delete it.
		ListView list = promo.findViewById(R.id.listView);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		dialogButton("Yes");
		assertTrue(waitUntil(() -> !levels(promo).contains("Beginner"), 15000));

		promo.finish();
		// Reopening the screen must show exactly the two remaining levels, in list order.
		PromoActivity again = open(menu, "Promotion", PromoActivity.class);
		choose(again, "Define Level");
		assertTrue(waitUntil(() -> levels(again).equals("Advanced (40.0 - 79.99)\nExpert (80.0 - 100.0)\n"), 15000));
	}
}
