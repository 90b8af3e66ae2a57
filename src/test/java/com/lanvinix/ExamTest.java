package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import menu.exam.ExamMarkSheet;
import menu.exam.ExamTimeTableView;
import menu.exam.SubjectMarkSheet;
import menu.exam_mark_entry.ExamClassSelectionViewForMobEntry;
import menu.exam_mark_entry.ExamMaster;
import menu.exam_mark_entry.MarkEntryDetail;
import menu.exam_registration.ExamRegistration;
import menu.promotion.BulkMarkEntry;
import menu.promotion.PromoActivity;

/** Exams: a student's marks, mark entry of a class, exam registration and promotion scores. */
public class ExamTest extends AppTest {

	// ---- small driving helpers of this area ----

	/** The dialogs on screen, the newest first. */
	static Dialog shownDialog() {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).isShowing() && all.get(i).getWindow() != null && !(all.get(i).getClass().getName().startsWith("cc.cloudist")))
				return all.get(i);
		}
		return null;
	}

	static View find(View v, java.util.function.Predicate<View> p) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (p.test(v))
			return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), p);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	/** Taps the button of the shown dialog with this text. */
	static void dialogButton(String text) {
		assertTrue("a dialog with " + text, waitUntil(() -> shownDialog() != null
				&& find(shownDialog().getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text)) != null, 15000));
		find(shownDialog().getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row of the shown dialog's list that holds this text. */
	static void dialogRow(String text) {
		assertTrue("a dialog list with " + text, waitUntil(() -> shownDialog() != null && rowIn(shownDialog().getWindow().getDecorView(), text, false), 15000));
		rowIn(shownDialog().getWindow().getDecorView(), text, true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean rowIn(View root, String text, boolean tap) {
		AdapterView<?> list = (AdapterView<?>) find(root, v -> v instanceof AdapterView && !(v instanceof Spinner));
		if (list == null)
			return false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (visibleTextOf(row).contains(text)) {
				if (tap)
					list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return true;
			}
		}
		return false;
	}

	/** Selects the entry of a spinner whose text holds this text, once the spinner lists it. */
	static void select(View root, int spinnerId, String text) {
		Spinner s = root.findViewById(spinnerId);
		waitWhileLoading(s);
		assertTrue("spinner lists " + text, waitUntil(() -> index(s, text) >= 0, 15000));
		s.setSelection(index(s, text));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int index(Spinner s, String text) {
		for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
			if (String.valueOf(s.getAdapter().getItem(i)).contains(text))
				return i;
		}
		return -1;
	}

	/** The shown page of a pager whose text holds this text. */
	static View page(ViewPager pager, String text) {
		View[] found = new View[1];
		assertTrue("a page of " + text, waitUntil(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (visibleTextOf(pager.getChildAt(i)).contains(text))
					return (found[0] = pager.getChildAt(i)) != null;
			}
			return false;
		}, 15000));
		return found[0];
	}

	/** Taps the shown row of a list whose text holds this text (rows that handle their own taps). */
	static void tapRow(Activity a, String text) {
		View[] row = new View[1];
		assertTrue("a row of " + text, waitUntil(() -> (row[0] = find(a.getWindow().getDecorView(),
				v -> v.getParent() instanceof AdapterView && visibleTextOf(v).contains(text))) != null, 15000));
		if (row[0].hasOnClickListeners()) {
			row[0].performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) row[0].getParent();
			int at = list.getPositionForView(row[0]);
			list.performItemClick(row[0], at, list.getItemIdAtPosition(at));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a title on a screen's list: the screen of this type that it opens. */
	static <T extends Activity> T open(Activity from, String title, Class<T> type) {
		Activity a = choose(from, title);
		assertNotNull("no entry " + title, a);
		return type.isInstance(a) ? type.cast(a) : next(a, type);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Activity a = waitForNext(from);
		assertTrue("opened " + type.getSimpleName() + " not " + a.getClass().getSimpleName(), type.isInstance(a));
		return type.cast(a);
	}

	static Activity menu(String user, String password) {
		return logInFromStart(SEED_CODE, user, password);
	}

	// ---- Exam: a student's marks ----

	@Test
	public void aStudentSeesTheMarksOfAnExamAndOfASubject() {
		Activity exam = choose(menu("student", "student123"), "Exam");
		assertTrue(visibleText(exam).contains("Examwise Marks"));

		ExamMarkSheet sheet = open(exam, "Examwise Marks", ExamMarkSheet.class);
		select(sheet.getWindow().getDecorView(), R.id.sp, "Unit Test 1");
		tap(sheet, R.id.btn1);
		tap(sheet, R.id.btnshow);
		assertTrue(waitUntil(() -> visibleText(sheet).contains("Mathematics"), 15000));
		String text = visibleText(sheet);
		assertTrue(text, text.contains("42.0") && text.contains("Science") && text.contains("35.0"));

		sheet.finish();
		SubjectMarkSheet subject = open(exam, "Subjectwise Marks", SubjectMarkSheet.class);
		select(subject.getWindow().getDecorView(), R.id.sp, "Mathematics");
		tap(subject, R.id.btn1);
		tap(subject, R.id.btnshow);
		assertTrue(waitUntil(() -> visibleText(subject).contains("Unit Test 1"), 15000));
		assertTrue(visibleText(subject), visibleText(subject).contains("Unit Test 1\n42\n50.0"));

		subject.finish();
		ExamTimeTableView timeTable = open(exam, "Exam Time Table", ExamTimeTableView.class);
		tapRow(timeTable, "Term Exam");
		assertTrue(waitUntil(() -> visibleText(timeTable).contains("Science"), 15000));
		assertTrue(visibleText(timeTable), visibleText(timeTable).contains("Mathematics") && visibleText(timeTable).contains("100.0"));
	}

	// ---- Exam Mark Entry ----

	/** Teacher's Direct Mark Entry for 8th A, Unit Test 1, Mathematics: the marks screen. */
	private MarkEntryDetail openMathsOf8thA(Activity menu) {
		Activity entryMenu = choose(menu, "Exam Mark Entry");
		ExamClassSelectionViewForMobEntry classes = open(entryMenu, "Direct Mark Entry", ExamClassSelectionViewForMobEntry.class);
		View root = classes.getWindow().getDecorView();
		select(root, R.id.spstream, "Secondary");
		select(root, R.id.spstandard, "8th");
		select(root, R.id.spdiv, "A");
		select(root, R.id.spnSelectExam, "Unit Test 1");
		tap(classes, R.id.btnSend);
		dialogRow("Mathematics");
		return next(classes, MarkEntryDetail.class);
	}

	@Test
	public void aTeacherEntersTheMarksOfAClassAndTheyShowAgain() {
		Activity menu = menu("teacher", "teacher123");
		MarkEntryDetail entry = openMathsOf8thA(menu);
		tap(entry, R.id.btnShow);
		assertEquals("Enter Total marks and Pass marks", latestToast());

		type(entry, R.id.edTotalMarks, "50");
		type(entry, R.id.edPassMarks, "18");
		tap(entry, R.id.btnShow);
		ViewPager pager = entry.findViewById(R.id.pager);
		View aarav = page(pager, "Aarav");
		((EditText) aarav.findViewById(R.id.edMarks)).setText("44");
		aarav.findViewById(R.id.btnNext).performClick();
		View isha = page(pager, "Isha");
		((EditText) isha.findViewById(R.id.edMarks)).setText("39");
		isha.findViewById(R.id.btnNext).performClick();
		dialogButton("Preview");
		dialogButton("Save Records");
		assertTrue(waitUntil(() -> "Record Saved Suceessfully".equals(latestToast()), 15000));

		entry.finish();
		MarkEntryDetail again = openMathsOf8thA(menu);
		type(again, R.id.edTotalMarks, "50");
		type(again, R.id.edPassMarks, "18");
		tap(again, R.id.btnShow);
		View page = page(again.findViewById(R.id.pager), "Aarav");
		assertEquals("44.0", ((EditText) page.findViewById(R.id.edMarks)).getText().toString());
	}

	@Test
	public void aTeacherAddsAnExamToTheExamMaster() {
		Activity entryMenu = choose(menu("teacher", "teacher123"), "Exam Mark Entry");
		ExamMaster master = open(entryMenu, "Exam Master", ExamMaster.class);
		assertTrue(waitUntil(() -> visibleText(master).contains("Term Exam"), 15000));
		tap(master, R.id.fab);
		type(master, R.id.ed, "Unit Test 1");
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

	// ---- Exam Registration ----

	private static void pickDate(View form, int buttonId, int year, int month, int day) {
		form.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = shownDialog();
		DatePicker picker = (DatePicker) find(d.getWindow().getDecorView(), v -> v instanceof DatePicker);
		picker.updateDate(year, month, day);
		dialogButton("OK");
	}

	@Test
	public void aStudentRegistersForAnExamAndSeesItListed() {
		ExamRegistration reg = open(menu("student", "student123"), "Exam Registration", ExamRegistration.class);
		dialogButton("Yes");
		waitUntil(() -> reg.findViewById(R.id.btnRegister) != null, PATIENCE_MS);
		View form = reg.getWindow().getDecorView();
		((EditText) form.findViewById(R.id.edFirstName)).setText("Aarav");
		((EditText) form.findViewById(R.id.edMiddleName)).setText("Sunil");
		((EditText) form.findViewById(R.id.edLastName)).setText("Patil");
		pickDate(form, R.id.btnBirthDate, 2012, 2, 14);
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
		tap(reg, R.id.btnRegister);
		dialogButton("Yes");
		assertTrue(waitUntil(() -> "Record Saved Successfully".equals(latestToast()), 15000));
		assertTrue(waitUntil(() -> visibleText(reg).contains("Aarav"), PATIENCE_MS));
	}

	@Test
	public void thePrincipalAcceptsARegistration() {
		ExamRegistration reg = open(menu("principal", "principal123"), "Exam Registration", ExamRegistration.class);
		tapRow(reg, "Kabir Shah");
		assertTrue(waitUntil(() -> visibleText(reg).contains("Accept Registration"), PATIENCE_MS));
		assertEquals("K7654321", ((EditText) reg.findViewById(R.id.edPassNo)).getText().toString());
		tap(reg, R.id.btnRegister);
		dialogButton("Yes");
		assertTrue(waitUntil(() -> "Record Saved Successfully".equals(latestToast()), 15000));
		assertTrue(visibleText(reg), waitUntil(() -> visibleText(reg).contains("Accepted\nKabir Shah"), PATIENCE_MS));
	}

	// ---- Promotion ----

	@Test
	public void aTeacherEntersTheScoresOfAClassAndTheyShowAgain() {
		Activity menu = menu("teacher", "teacher123");
		PromoActivity promo = open(menu, "Promotion", PromoActivity.class);
		choose(promo, "Enter Student Score");
		View root = promo.getWindow().getDecorView();
		select(root, R.id.spnCources, "Secondary");
		select(root, R.id.spnBatches, "8th");
		tap(promo, R.id.btnSearch);
		BulkMarkEntry bulk = next(promo, BulkMarkEntry.class);
		ViewPager pager = bulk.findViewById(R.id.pager);
		View aarav = page(pager, "Aarav");
		((EditText) aarav.findViewById(R.id.edMarks)).setText("");
		aarav.findViewById(R.id.btnSaveNext).performClick();
		assertTrue(visibleText(bulk).contains("Please enter all_24 field"));
		dialogButton("OK");

		((EditText) aarav.findViewById(R.id.edMarks)).setText("72");
		aarav.findViewById(R.id.btnSaveNext).performClick();
		View isha = page(pager, "Isha");
		((EditText) isha.findViewById(R.id.edMarks)).setText("58");
		isha.findViewById(R.id.btnSaveNext).performClick();
		dialogButton("Save Records");
		assertTrue(waitUntil(() -> "Records Saved".equals(latestToast()), 15000));

		PromoActivity again = next(bulk, PromoActivity.class);
		choose(again, "Enter Student Score");
		root = again.getWindow().getDecorView();
		select(root, R.id.spnCources, "Secondary");
		select(root, R.id.spnBatches, "8th");
		tap(again, R.id.btnSearch);
		View shown = page(next(again, BulkMarkEntry.class).findViewById(R.id.pager), "Aarav");
		assertEquals("72.0", ((EditText) shown.findViewById(R.id.edMarks)).getText().toString());
	}
}
