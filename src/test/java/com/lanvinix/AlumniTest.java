/*
 * Each test starts the app at its launcher screen, enters the association's code and walks the
 * screens with the AppDriver helpers, so all of them rely on the seed users and records of
 * institute 2135. Results are read from toasts, dialogs, screen text and list rows, and what
 * reached the server is then read back directly through server and post, helpers of other test
 * classes.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static com.lanvinix.CertificateFeedbackLibraryTest.answerDialog;
import static com.lanvinix.CertificateFeedbackLibraryTest.dialogShows;
import static com.lanvinix.ProfileTest.photo;
import static com.lanvinix.ProfileTest.server;
import static com.lanvinix.RegistrationTest.post;
import static com.lanvinix.RegistrationTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import menu.alumini.AlumniList;
import menu.alumini.AlumniList1;
import menu.alumini.AlumniSearch;
import menu.alumini.AluminiRegistration;
import menu.alumini.UpdateAlumniProfile;
import menu.alumini.VerifyAlumniProfile;
import menu.alumini.ViewAlumniProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Alumni of the seed alumni association (code 2135): registration, the profile, finding alumni and the office's check. */
public class AlumniTest extends AppTest {

	/**
	 * Typed on the institute-code screen; the same number is the InstituteId in the requests read
	 * back directly.
	 */
	static final String ALUMNI_CODE = "2135";

	@Test
	public void aFormerStudentRegistersFromTheLoginScreenAndLogsInToTheProfile() {
		Activity login = enterInstitute(startApp(), ALUMNI_CODE);
		// On the login screen this button opens the registration form instead of logging in.
		tap(login, R.id.button2);
		Activity form = waitForNext(login);
		assertTrue(form instanceof AluminiRegistration);

		type(form, R.id.edPassingYear, "2018");
		type(form, R.id.edBranchName, "Physics");
		type(form, R.id.edFirstName, "Anand");
		tap(form, R.id.btnRegister);
		// Last name and mobile are both still empty, yet the toast names the last name, which is
		// the check reached first.
		assertEquals("Enter Last name", latestToast());

		type(form, R.id.edLastName, "Gokhale");
		type(form, R.id.edMobile, "9833300001");
		tap(form, R.id.btnRegister);
		assertTrue(waitUntil(() -> dialogShows("Your Username is 'Your Mobile Number'"), PATIENCE_MS));
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());

		// Back on the same login screen the form was opened from, the new alumnus uses the mobile
		// number as both user name and password, as the dialog said.
		Activity menu = logIn(login, "9833300001", "9833300001");
		Activity profile = choose(menu, "Alumni Profile");
		assertTrue(profile instanceof ViewAlumniProfile);
		assertTrue(visibleText(profile).contains("Anand"));
		assertTrue(visibleText(profile).contains("Gokhale"));
		assertTrue(visibleText(profile).contains("Physics"));
	}

	@Test
	public void anAlumnusUpdatesTheProfileWithAPhotoAndSeesItAfterwards() throws Exception {
		Activity menu = logInFromStart(ALUMNI_CODE, "9811100001", "9811100001");
		Activity profile = choose(menu, "Alumni Profile");
		assertTrue(visibleText(profile).contains("Infotech Systems"));
		shadowOf(profile).clickMenuItem(R.id.action_edit);
		Activity edit = waitForNext(profile);
		assertTrue(edit instanceof UpdateAlumniProfile);

		tap(edit, R.id.img);
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The pick request is answered with a file Uri of an image from ProfileTest.photo, as a
		// gallery app would return it.
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(edit))));
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// The upload's progress shows until the server has the photo.
		assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), PATIENCE_MS));

		type(edit, R.id.edOrganization, "");
		type(edit, R.id.edMobile, "");
		tap(edit, R.id.btnSave);
		assertEquals("Enter Mobile Number", latestToast());
		type(edit, R.id.edMobile, "9811100001");
		type(edit, R.id.edOrganization, "Sunrise Labs");
		type(edit, R.id.edCity, "Pune");
		tap(edit, R.id.btnSave);
		assertTrue(waitUntil(() -> dialogShows("Profile updated successfully"), PATIENCE_MS));
		answerDialog(DialogInterface.BUTTON_POSITIVE);

		// Back on the main menu, which loads the user's details again; the profile shows the change.
		Activity home = waitForNext(edit);
		// The wait ends once the main menu has reloaded the alumni record that Common keeps and
		// its organization reads Sunrise Labs.
		assertTrue(waitUntil(() -> Common_organization(home).equals("Sunrise Labs"), PATIENCE_MS));
		Activity again = choose(home, "Alumni Profile");
		assertTrue(visibleText(again).contains("Sunrise Labs"));
		// The login reply fetched straight from the server must hold a path under /Uploads/, so
		// the picked photo was stored.
		assertTrue(server("MobileLogin?UserName=9811100001&Password=9811100001&InstituteId=2135").contains("/Uploads/"));
	}

	@Test
	public void anAlumnusSavingTheProfileUnchangedKeepsTheEmploymentTypeAndGender() throws Exception {
		Activity menu = logInFromStart(ALUMNI_CODE, "9811100001", "9811100001");
		Activity profile = choose(menu, "Alumni Profile");
		shadowOf(profile).clickMenuItem(R.id.action_edit);
		Activity edit = waitForNext(profile);
		// Save is tapped with every field as the edit screen filled it, so the stored record must
		// keep the seed employment type and gender.
		tap(edit, R.id.btnSave);
		assertTrue(waitUntil(() -> dialogShows("Profile updated successfully"), PATIENCE_MS));
		String record = server("MobileLogin?UserName=9811100001&Password=9811100001&InstituteId=2135");
		assertTrue(record.contains("\"EmploymentType\":\"Private Job\""));
		assertTrue(record.contains("\"Gender\":\"Female\""));
	}

	private static String Common_organization(Activity a) {
		String o = common.Common.getAlumni(a).Organization;
		// A null organization counts as empty, so the check inside the wait cannot throw before
		// the record holds one.
		return o == null ? "" : o;
	}

	@Test
	public void anAlumnusFindsApprovedAlumniByCompanyAndYear() {
		Activity menu = logInFromStart(ALUMNI_CODE, "9811100001", "9811100001");
		Activity search = choose(menu, "Find Alumni");
		assertTrue(search instanceof AlumniSearch);
		type(search, R.id.et_company_name, "state bank");
		tap(search, R.id.btnSearch);
		Activity found = waitForNext(search);
		assertTrue(found instanceof AlumniList1);
		assertTrue(waitUntil(() -> rows(found).contains("Rohan Kapoor"), PATIENCE_MS));
		assertFalse(rows(found).contains("Priya Menon"));

		Activity one = choose(found, "Rohan Kapoor");
		assertTrue(one instanceof VerifyAlumniProfile);
		assertTrue(visibleText(one).contains("Mumbai"));
		// An alumnus opening another's profile gets the same screen the office uses, but without
		// the approve button shown.
		assertFalse(one.findViewById(R.id.btnApprove).isShown());
	}

	@Test
	public void theOfficeApprovesANewAlumniProfile() throws Exception {
		// Posted straight to the server, not through the app, so the office has a new profile
		// waiting for approval.
		post("RegisterAlumini", "{\"PassingYear\":\"2019\",\"BranchName\":\"Chemistry\",\"FirstName\":\"Leena\",\"LastName\":\"Das\","
				+ "\"Mobile\":\"9833300002\",\"InstituteId\":2135}");
		Activity menu = logInFromStart(ALUMNI_CODE, "alumnioffice", "alumni123");
		Activity list = choose(menu, "Verify Alumni Profile");
		assertTrue(list instanceof AlumniList);
		assertTrue(waitUntil(() -> rows(list).contains("Leena Das"), PATIENCE_MS));
		Activity one = choose(list, "Leena Das");
		assertTrue(one instanceof VerifyAlumniProfile);
		assertTrue(visibleText(one).contains("Chemistry"));
		tap(one, R.id.btnApprove);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> "Record Updated".equals(latestToast()), PATIENCE_MS));
		Activity again = waitForNext(one);
		assertTrue(again instanceof AlumniList);
		assertTrue(waitWhileLoading(again));
		// The approved profile drops out of the reloaded list, while a friend search by her first
		// name in lowercase returns her record with its branch.
		assertFalse(rows(again).contains("Leena Das"));
		assertTrue(post("GetAlumniListForFriend", "{\"InstituteId\":2135,\"FirstName\":\"leena\"}").contains("Chemistry"));
	}
}
