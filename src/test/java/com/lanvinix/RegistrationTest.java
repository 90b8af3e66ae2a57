/*
 * Drives the registration and user administration screens end to end and checks their effect on
 * the server. Helpers at the top post JSON to the server, tap laid-out list rows, and gather the
 * text of every adapter row, including rows never laid out. Others wait for spinners to fill.
 * editStudent, editEmployee, searchStudent and addLogin chain the menu steps that several tests
 * share, and each waits for the next screen's data before returning. Tests fill forms, answer
 * confirmation dialogs with answerDialog, then read server state through post or through server
 * from ProfileTest.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static com.lanvinix.CertificateFeedbackLibraryTest.answerDialog;
import static com.lanvinix.CertificateFeedbackLibraryTest.dialogShows;
import static com.lanvinix.ProfileTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import menu.createuser.CreateUser;
import menu.gridmenu.BlankActivity;
import menu.stud_creation.ActivityViewApplied;
import menu.stud_creation.StudentCreation;
import menu.stud_creation.StudentCreationJazz;
import menu.teacher_info.TeacherInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** New students, staff and logins: registration from the login screen, its check, the office's Utility, User Creation and Qualified Staff. */
public class RegistrationTest extends AppTest {

	/** What the stand-in server answers to a POST of a JSON body. */
	static String post(String endpoint, String json) throws Exception {
		// The endpoint is appended to server.url in the same way as in the GET helper.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + endpoint).openConnection();
		// setDoOutput must be set before getOutputStream is called. No Content-Type header is set
		// here.
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// For an error status, getInputStream throws an IOException, so a refused request fails
		// the test instead of returning a body.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Taps the shown row of a list that holds the text. */
	static void tapRow(ListView list, String text) {
		// Only rows currently laid out as children are searched, so a row scrolled out of view is
		// not found; rows covers those.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTextOf(list.getChildAt(i)).contains(text)) {
				list.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("No row shows " + text);
	}

	/** The text of every row of the lists that a screen shows, scrolled into view or not. */
	static String rows(Activity a) {
		StringBuilder sb = new StringBuilder();
		// Starting at the decor view finds lists anywhere in the window.
		rows(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void rows(View v, StringBuilder sb) {
		// Only adapter views that are shown and have an adapter are read. Each row is built fresh
		// with getView and a null convertView, so rows never laid out are included. Views nested
		// inside an adapter view are not searched further.
		if (v instanceof AdapterView && v.isShown() && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				sb.append(visibleTextOf(list.getAdapter().getView(i, null, list)));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				rows(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	static boolean listed(Spinner s) {
		// A spinner missing from the layout counts as empty rather than throwing, so waitUntil
		// keeps polling while the form is still being built.
		return s != null && s.getCount() > 0;
	}

	@Test
	public void aNewStudentRegistersFromTheLoginScreenAndWaitsForTheSchool() throws Exception {
		Activity login = enterInstitute(startApp(), SEED_CODE);
		// From the institute's login screen, button2 leads to a guest screen, and its sign-up link
		// opens the registration form.
		tap(login, R.id.button2);
		Activity guest = waitForNext(login);
		tap(guest, R.id.txtSignUp);
		Activity form = waitForNext(guest);
		assertTrue(form instanceof StudentCreationJazz);
		// The stream spinner filling shows that the form's server lists have loaded before any
		// field is touched.
		assertTrue(waitUntil(() -> listed(form.findViewById(R.id.spnStream)), PATIENCE_MS));

		tap(form, R.id.btnSave);
		// With nothing filled in, the first refusal is about a valid number.
		assertEquals("Please enter valid number", latestToast());

		type(form, R.id.edFirstName, "Meher");
		type(form, R.id.edMiddleName, "Anil");
		type(form, R.id.edLastName, "Rao");
		((Spinner) form.findViewById(R.id.spnDivision)).setSelection(1);
		type(form, R.id.edRollNo, "12");
		type(form, R.id.edFatherMOb, "9822000111");
		((CheckBox) form.findViewById(R.id.chkFather)).setChecked(true);
		type(form, R.id.edKey, "GV2026");
		tap(form, R.id.btnSave);
		// The save asks for confirmation first. Only after that does the result dialog about the
		// mobile number appear.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> dialogShows("Mobile Number is used as USERID and PASSWORD"), PATIENCE_MS));

		// The server must list the applied student with the full name and the father's number.
		String applied = server("GetAppliedStudent?InstituteId=5001&YearId=12&UserId=0");
		assertTrue(applied.contains("Meher Anil Rao"));
		assertTrue(applied.contains("9822000111"));
	}

	@Test
	public void aRollNumberTooLargeForTheFormIsRefusedWithAMessage() {
		Activity login = enterInstitute(startApp(), SEED_CODE);
		tap(login, R.id.button2);
		Activity guest = waitForNext(login);
		tap(guest, R.id.txtSignUp);
		Activity form = waitForNext(guest);
		assertTrue(waitUntil(() -> listed(form.findViewById(R.id.spnStream)), PATIENCE_MS));
		type(form, R.id.edFirstName, "Meher");
		type(form, R.id.edMiddleName, "Anil");
		type(form, R.id.edLastName, "Rao");
		((Spinner) form.findViewById(R.id.spnDivision)).setSelection(1);
		// 99,999,999,999 is larger than the int maximum of 2,147,483,647. The form refuses it with
		// its own message and does not finish.
		type(form, R.id.edRollNo, "99999999999");
		type(form, R.id.edFatherMOb, "9822000111");
		type(form, R.id.edKey, "GV2026");
		tap(form, R.id.btnSave);
		assertEquals("Please enter valid roll number", latestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void thePrincipalActivatesAWaitingRegistration() throws Exception {
		// Creating the waiting registration directly on the server gives the principal's list a
		// known entry without going through the form.
		post("Create_Student_WithKey1", "{\"InstituteId\":5001,\"AcademicYearId\":12,\"StreamId\":1,\"StandardId\":1,\"DivisionName\":\"A\","
				+ "\"FirstName\":\"Tara\",\"MiddleName\":\"Vijay\",\"LastName\":\"Kulkarni\",\"RollNoNumeric\":21,\"FatherMobileNo\":\"9822000222\","
				+ "\"MotherMobileNo\":\"\",\"isToCreateFatherUser\":true,\"isToCreateMotherUser\":false}");
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity list = choose(menu, "Verify Student Registration");
		assertTrue(list instanceof BlankActivity);
		assertTrue(waitUntil(() -> visibleText(list).contains("Tara Vijay Kulkarni"), PATIENCE_MS));

		Activity detail = choose(list, "Tara Vijay Kulkarni");
		assertTrue(detail instanceof ActivityViewApplied);
		assertTrue(visibleText(detail).contains("9822000222"));
		tap(detail, R.id.btnActivate);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// Activating opens a fresh BlankActivity list. It must finish loading before the name's
		// absence means anything, and the server check confirms where the student went.
		Activity after = waitForNext(detail);
		assertTrue(after instanceof BlankActivity);
		assertTrue(waitWhileLoading(after));
		assertFalse(visibleText(after).contains("Tara Vijay Kulkarni"));
		assertTrue(server("GetStudentListForStreamStdDiv_Sort?InstituteId=5001&YearId=12").contains("Tara Vijay Kulkarni"));
	}

	@Test
	public void theOfficeCreatesAStudentUnderUtilityAndFindsItUnderEditStudent() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity utility = choose(menu, "Utility");
		assertTrue(utility instanceof StudentCreation);
		waitWhileLoading(utility);
		// The result of choose is unused, because all later steps work on the utility activity
		// itself.
		choose(utility, "Create Student");
		assertTrue(waitUntil(() -> listed(utility.findViewById(R.id.spnStream)), PATIENCE_MS));

		tap(utility, R.id.btnSave);
		// Saved empty, the form is refused with the mandatory-fields toast.
		assertEquals("Please enter mandatory fields", latestToast());

		type(utility, R.id.edFirstName, "Kavya");
		type(utility, R.id.edLastName, "Joshi");
		type(utility, R.id.edMotherNo, "9822000333");
		((Spinner) utility.findViewById(R.id.spnDivision)).setSelection(1);
		type(utility, R.id.edRollNo, "9");
		tap(utility, R.id.btnSave);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> dialogShows("Student Kavya Joshi created"), PATIENCE_MS));
		answerDialog(DialogInterface.BUTTON_POSITIVE);

		// The app goes on to the student search (Edit Student): the new student is found.
		searchStudent(utility, "kavya");
		// The expected text has two spaces where the unset middle name would stand.
		assertTrue(waitUntil(() -> visibleText(utility).contains("Kavya  Joshi"), PATIENCE_MS));
	}

	/** Searches the students by name once the student search shows. */
	private static void searchStudent(Activity utility, String name) {
		// The search field exists only once the screen has switched to the student search, so it
		// is awaited before typing.
		assertTrue(waitUntil(() -> utility.findViewById(R.id.edStudName) != null, PATIENCE_MS));
		type(utility, R.id.edStudName, name);
		tap(utility, R.id.btnSearch);
	}

	@Test
	public void aStudentEditedUnderEditStudentShowsTheChangeWhenOpenedAgain() {
		Activity utility = editStudent(logInFromStart(SEED_CODE, "principal", "principal123"), "Diya Vikram Shah");

		type(utility, R.id.edMiddleName, "Neha");
		type(utility, R.id.edBatch, "B2");
		tap(utility, R.id.btnSave);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> dialogShows("Student Diya Neha Shah updated"), PATIENCE_MS));
		answerDialog(DialogInterface.BUTTON_POSITIVE);

		searchStudent(utility, "diya");
		assertTrue(waitForText(utility, "Diya Neha Shah"));
		choose(utility, "Diya Neha Shah");
		// Reopening the student must show the saved batch, so the edit was stored and reloaded,
		// not just left in the fields.
		assertTrue(waitUntil(() -> visibleText(utility).contains("B2"), PATIENCE_MS));
	}

	private static Activity editStudent(Activity menu, String name) {
		// The default opens the student in the Primary stream, 5th standard, and waits for the
		// parent login to show.
		return editStudent(menu, name, "parent", "Primary", "5th");
	}

	/** Opens a seed student of the class under Utility, Edit Student, as the principal, once its login shows. */
	static Activity editStudent(Activity menu, String name, String login, String stream, String standard) {
		Activity utility = choose(menu, "Utility");
		waitWhileLoading(utility);
		choose(utility, "Edit Student");
		// Stream and standard are picked by their text before the search runs.
		AttendanceTest.pick(utility, R.id.spnStream, stream);
		AttendanceTest.pick(utility, R.id.spnStd, standard);
		// The search term is the first word of the name, lower-cased: a name "Ab Cd Ef" searches
		// for "ab".
		searchStudent(utility, name.split(" ")[0].toLowerCase());
		assertTrue(waitForText(utility, name));
		choose(utility, name);
		// The login's user name showing means the student's detail, with its logins, has loaded.
		assertTrue(waitForText(utility, login));
		return utility;
	}

	/** Add User on the open student or employee: types the user name and the password twice and taps Create. */
	private static void addLogin(Activity screen, String user, String password) {
		tap(screen, R.id.AddUser);
		List<EditText> fields = new ArrayList<>();
		// The fields are collected from the dialog in view-tree order. The first three are taken
		// as user name, password and confirmation, so the dialog must hold at least three
		// EditTexts in that order.
		fields(waitForDialog(Dialog.class).getWindow().getDecorView(), fields);
		fields.get(0).setText(user);
		fields.get(1).setText(password);
		fields.get(2).setText(password);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
	}

	private static void fields(View v, List<EditText> out) {
		// The search is depth-first with children in index order, and an EditText's own children
		// are not searched.
		if (v instanceof EditText)
			out.add((EditText) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				fields(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void aLoginAddedToAStudentIsListedUnderItAndLogsIn() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity utility = editStudent(menu, "Diya Vikram Shah");
		addLogin(utility, "nehashah", "neha2026");
		assertTrue(waitUntil(() -> dialogShows("User nehashah created for Diya Vikram Shah"), PATIENCE_MS));
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitForText(utility, "nehashah"));

		// The new credentials must log in and show the student they were created for.
		Activity parent = NoticeTest.logInAgain(menu, "nehashah", "neha2026");
		assertTrue(waitForText(parent, "Diya Vikram Shah"));
	}

	/** The check box of a menu in a login's Extra Menu list. */
	private static CheckBox menuBox(Activity extra, String name) {
		// A menu is matched by its adapter item's toString, which must equal the name exactly. The
		// check box comes from a freshly built row view, not from a view on screen.
		ListView list = extra.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).toString().equals(name))
				return list.getAdapter().getView(i, null, list).findViewById(R.id.chk);
		throw new AssertionError("No menu " + name);
	}

	@Test
	public void anExtraMenuGivenToALoginStaysCheckedAndShowsInItsMainMenu() {
		// A login's Extra Menu is offered to an office login whose password holds "btweb": the
		// principal first adds one to the principal's own staff record.
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity utility = editEmployee(menu, "Meera Kulkarni");
		// The employee type spinner must show Non Teaching for this staff record.
		assertEquals("Non Teaching", ((Spinner) utility.findViewById(R.id.spEType)).getSelectedItem());
		assertTrue(waitForText(utility, "principal"));
		// The password contains btweb, which, as the note above says, is what makes Extra Menu
		// available to this office login.
		addLogin(utility, "office", "btweb2026");
		assertTrue(waitUntil(() -> dialogShows("User created successfully"), PATIENCE_MS));

		Activity office = NoticeTest.logInAgain(menu, "office", "btweb2026");
		Activity student = editStudent(office, "Diya Vikram Shah");
		tap(student, R.id.btnExtraMenu);
		Activity extra = waitForNext(student);
		assertTrue(waitUntil(() -> rows(extra).contains("Birthdays"), PATIENCE_MS));
		menuBox(extra, "Birthdays").setChecked(true);
		tap(extra, R.id.btnSaveMenu);
		// Saving opens the Extra Menu screen again. There Birthdays must be checked and Leave
		// unchecked, so the choice was stored and not just kept in the old view.
		Activity reopened = waitForNext(extra);
		assertTrue(waitUntil(() -> rows(reopened).contains("Birthdays"), PATIENCE_MS));
		assertTrue(menuBox(reopened, "Birthdays").isChecked());
		assertFalse(menuBox(reopened, "Leave").isChecked());

		// The parent's main menu for the student must now list Birthdays.
		Activity parent = choose(NoticeTest.logInAgain(office, "parent", "parent123"), "Diya Vikram Shah");
		assertTrue(waitUntil(() -> rows(parent).contains("Birthdays"), PATIENCE_MS));
	}

	@Test
	public void aStudentDeletedUnderEditStudentIsNoLongerFound() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity utility = editStudent(menu, "Diya Vikram Shah");
		// Delete is an options menu item, so it is clicked through the activity's shadow.
		shadowOf(utility).clickMenuItem(R.id.actionDelete);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> dialogShows("Record deleted successfully"), PATIENCE_MS));
		answerDialog(DialogInterface.BUTTON_POSITIVE);

		searchStudent(utility, "diya");
		// The search must finish loading before absence is asserted, because an unfinished list
		// would also lack the name.
		assertTrue(waitWhileLoading(utility));
		assertFalse(visibleText(utility).contains("Diya Vikram Shah"));
		assertFalse(server("GetStudentListForStreamStdDiv_Sort?InstituteId=5001&YearId=12").contains("Diya Vikram Shah"));
	}

	@Test
	public void anEmployeeCreatedWithoutAJoiningDateIsSaved() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity utility = choose(menu, "Utility");
		waitWhileLoading(utility);
		choose(utility, "Create Employee");
		// No joining date is set. The employee must still be created and appear in the server's
		// employee info.
		assertTrue(waitUntil(() -> listed(utility.findViewById(R.id.spDes)), PATIENCE_MS));
		type(utility, R.id.edTName, "Omkar Jadhav");
		type(utility, R.id.edMobile, "9822000555");
		tap(utility, R.id.btnCreate);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> dialogShows("Employee created successfully"), PATIENCE_MS));
		assertTrue(post("GetEmpInfo", "{\"instituteId\":5001}").contains("Omkar Jadhav"));
	}

	/** Opens a seed employee under Utility, Edit Employee, once the designations are listed. */
	private static Activity editEmployee(Activity menu, String name) {
		Activity utility = choose(menu, "Utility");
		waitWhileLoading(utility);
		choose(utility, "Edit Employee");
		assertTrue(waitForText(utility, name));
		choose(utility, name);
		// The designation spinner filling shows that the employee's form lists have loaded before
		// any field is read or changed.
		assertTrue(waitUntil(() -> listed(utility.findViewById(R.id.spDes)), PATIENCE_MS));
		return utility;
	}

	/** In institute 1191, whose own lists the employee's values come from. */
	@Test
	public void anEmployeeRenamedUnderEditEmployeeShowsTheNewNameInTheList() {
		Activity menu = logInFromStart("1191", "kavita", "kavita123");
		Activity utility = editEmployee(menu, "Kavita Rao");
		// In this institute, too, the employee type must read Non Teaching.
		assertEquals("Non Teaching", ((Spinner) utility.findViewById(R.id.spEType)).getSelectedItem());
		type(utility, R.id.edTName, "Kavita Rao Patil");
		tap(utility, R.id.btnCreate);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> dialogShows("Employee updated successfully"), PATIENCE_MS));
		// The neutral button closes the success dialog. Edit Employee is then chosen again on the
		// same screen to see the new name.
		answerDialog(DialogInterface.BUTTON_NEUTRAL);

		choose(utility, "Edit Employee");
		assertTrue(waitForText(utility, "Kavita Rao Patil"));
	}

	@Test
	public void theFirstTapOnShowPasswordShowsTheLoginsPassword() {
		Activity utility = editEmployee(logInFromStart(SEED_CODE, "principal", "principal123"), "Rahul Deshpande");
		assertTrue(waitForText(utility, "Show Password"));
		TextView password = utility.findViewById(R.id.txtPassword);
		// The password starts masked by a PasswordTransformationMethod. One tap on btnShow clears
		// the transformation to null, which shows the plain text.
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		tap(utility, R.id.btnShow);
		assertNull(password.getTransformationMethod());
	}

	@Test
	public void thePrincipalCreatesAParentsLoginUnderUserCreation() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity admin = choose(menu, "Admin Menu");
		Activity form = choose(admin, "User Creation");
		assertTrue(form instanceof CreateUser);
		ListView students = form.findViewById(R.id.listView);
		// Waiting for exactly four rows means the server's student list has loaded in full before
		// anything is typed.
		assertTrue(waitUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() == 4, PATIENCE_MS));

		type(form, R.id.edName, "Pooja Naik");
		type(form, R.id.edUserName, "pooja");
		type(form, R.id.edPassword, "pooja123");
		tap(form, R.id.btnCreate);
		// Creating the login with no student selected is refused with a toast.
		assertEquals("Please select student", latestToast());

		tapRow(students, "Diya Vikram Shah");
		tap(form, R.id.btnCreate);
		assertTrue(waitUntil(() -> "User Created Successfully".equals(latestToast()), PATIENCE_MS));
		// On success the form finishes itself.
		assertTrue(form.isFinishing());
		String login = server("MobileLogin?UserName=pooja&Password=pooja123&InstituteId=5001");
		// The server's login reply for the new credentials must tie them to the chosen student as
		// StudentIds 1002.
		assertTrue(login.contains("\"StudentIds\":\"1002\""));
	}

	@Test
	public void aNewEmployeeShowsAmongQualifiedStaff() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		Activity utility = choose(menu, "Utility");
		waitWhileLoading(utility);
		choose(utility, "Create Employee");
		assertTrue(waitUntil(() -> listed(utility.findViewById(R.id.spDes)), PATIENCE_MS));
		type(utility, R.id.edTName, "Nisha Pawar");
		type(utility, R.id.edMobile, "9822000444");
		type(utility, R.id.edAddre, "8 Canal Road, Pune");
		((Spinner) utility.findViewById(R.id.spDes)).setSelection(1);
		tap(utility, R.id.btnDoj);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so the month argument is one below the calendar
		// month.
		date.updateDate(2026, 5, 15);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		tap(utility, R.id.btnCreate);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> dialogShows("Employee created successfully"), PATIENCE_MS));
		// The neutral button dismisses the success dialog. Finishing utility then returns to the
		// menu for the next choice.
		answerDialog(DialogInterface.BUTTON_NEUTRAL);
		utility.finish();

		Activity staff = choose(menu, "Qualified Staff");
		assertTrue(staff instanceof TeacherInfo);
		assertTrue(waitUntil(() -> rows(staff).contains("Nisha Pawar"), PATIENCE_MS));
		// The row must also show the designation chosen at spinner index 1.
		assertTrue(rows(staff).contains("Librarian"));
	}
}
