/*
 * Drives the app under Robolectric through institute code entry, login, the role-based main menu
 * and the screens reached from it. The tests check stored session values, toasts, started intents
 * and loaded web pages. The static helpers at the top read the menu grid, press dialog buttons by
 * their text, tap list rows by their text, and walk view trees to find web views or edit fields.
 * The tests combine these helpers with the inherited driver calls such as logInFromStart, choose
 * and waitForNext. press and tapRow idle the main looper after clicking, so the work the click
 * posted runs before the test reads the screen. The service helpers drain Robolectric's record of
 * started services, so each call consumes the intents it reads.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import common.Common;
import server.InstituteArea;
import databases.ItemDAOMobMenu;
import menu.MenuDetailActivity;
import menu.fees.WebViewactivity;
import menu.institutecreation.InstituteCreation;
import menu.forget_password.ForgetPassword;
import menu.forget_password.ForgotPassRequestsActivity;
import menu.gridmenu.BlankActivityStaticOrWeb;
import menu.menu_admin.AdminMenu;
import menu.profile.SelectProfile;
import menu.webviewutility.WebActivity1;

/** Log in, the main menu and the screens around them. */
public class LoginTest extends AppTest {

	// ---- small driving helpers ----

	/** The titles of the main menu's tiles. */
	static List<String> tiles(Activity menu) {
		// Each tile's view is built from the grid's adapter rather than taken from the on-screen
		// children, so tiles outside the visible area are listed too. Each title is trimmed so
		// that it can be compared exactly.
		GridView grid = menu.findViewById(R.id.gridview);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			out.add(visibleTextOf(grid.getAdapter().getView(i, null, grid)).trim());
		return out;
	}

	/** Taps the button of the shown dialog that carries this text. */
	static void press(String label) {
		// Checks the positive, negative and neutral buttons in that order and clicks the first one
		// whose text equals the label exactly. contentEquals compares against any CharSequence, so
		// styled button text still matches.
		Dialog d = waitForDialog(Dialog.class);
		for (int which : new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_NEUTRAL}) {
			// The shown dialog must be either an AndroidX or a platform AlertDialog, because any
			// other Dialog subclass fails this cast.
			Button b = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
					: ((android.app.AlertDialog) d).getButton(which);
			if (b != null && label.contentEquals(b.getText())) {
				b.performClick();
				// AlertDialog delivers a button's listener and its dismissal through a handler
				// message, so idling the main looper is what actually runs them.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reaching this line means no button matched, and the message shows the dialog's text so
		// the offered choices can be seen.
		throw new AssertionError("No button " + label + " in " + visibleTextOf(d.getWindow().getDecorView()));
	}

	/** Taps the row holding the title in a list of the view (a screen or a dialog) without following. */
	static boolean tapRow(View v, String title) {
		// Only a shown AdapterView is searched. Rows are built fresh from the adapter, and the
		// first row whose text contains the title is clicked. This is a substring match, so a
		// title of "student" also hits a longer name that contains it.
		if (v instanceof AdapterView && v.isShown()) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				if (visibleTextOf(row).contains(title)) {
					list.performItemClick(row, i, adapter.getItemId(i));
					shadowOf(Looper.getMainLooper()).idle();
					return true;
				}
			}
		}
		// When this view holds no matching list, the search goes depth-first into its children and
		// stops at the first hit. A result of false means no shown list anywhere in the tree held
		// the title.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (tapRow(((ViewGroup) v).getChildAt(i), title))
					return true;
		return false;
	}

	/**
	 * Reads the most recently recorded activity start without removing it from Robolectric's
	 * record, and returns null when there is none.
	 */
	static Intent lastStarted() {
		return shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** Runs the started services of this type as the system would. */
	static void runServices(Class<? extends Service> type) {
		Application app = RuntimeEnvironment.getApplication();
		Intent i;
		// Drains every recorded service start. Intents for other services are discarded rather
		// than kept. Each matching intent is run by building the service, calling onCreate, then
		// calling onStartCommand with flags 0 and start id 1.
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			// Intents with no explicit component are skipped, because matching needs the class
			// name.
			if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))
				Robolectric.buildService(type, i).create().startCommand(0, 1);
		}
	}

	static WebView webViewOf(Activity a) {
		return find(a.getWindow().getDecorView(), WebView.class);
	}

	/**
	 * Depth-first, pre-order search that returns the first view of the type, which may be the root
	 * itself, or null when none exists.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null)
					return t;
			}
		return null;
	}

	/**
	 * Opens Logout, confirms it in the dialog and waits for the launch screen without checking it.
	 * It then advances the clock five seconds so that whatever the launch screen scheduled has run
	 * before follow returns the next screen.
	 */
	static Activity logOut(Activity menu) {
		choose(menu, "Logout");
		press("Logout");
		Activity launch = waitForNext(menu);
		pass(Duration.ofSeconds(5));
		return follow();
	}

	// ---- the jobs ----

	@Test
	public void aNonNumericOrEmptyInstituteCodeAsksForTheCode() {
		// Types a word and then an empty string into the same field. Each attempt must set the
		// "Please Enter Code" error, and at the end follow must find no new screen.
		Activity start = startApp();
		EditText code = start.findViewById(R.id.editText1);
		for (String typed : new String[]{"green", ""}) {
			type(start, R.id.editText1, typed);
			tap(start, R.id.button1);
			assertEquals("Please Enter Code", String.valueOf(code.getError()));
		}
		assertTrue(follow() == null);
	}

	@Test
	public void aTeacherLogsInAndTheMenuListsTheModulesOfTheTeachersRole() {
		// For a teacher, logInFromStart ends on the menu. Its tiles must include the teacher
		// modules and must lack both the verification and the admin tiles.
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		assertTrue(menu instanceof SpecialActivity);
		List<String> tiles = tiles(menu);
		assertTrue(tiles.toString(), tiles.containsAll(List.of("Notice", "Create Notice", "Create Assignment", "Attendance",
				"Events", "School Website", "Facilities", "Technical Query", "Change Password", "Logout")));
		assertFalse(tiles.contains("Verification Menu"));
		assertFalse(tiles.contains("Admin Menu"));
		assertFalse(visibleText(menu).contains("Sign In"));
	}

	@Test
	public void theLoginStoresTheInstituteYearUserRoleEmployeeAndMenus() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		// These values are the ones the login should save for the teacher of the seeded institute,
		// read back through Common.
		assertEquals(5001, Common.getInstituteId(menu));
		assertEquals(12, Common.getYearId(menu));
		assertEquals(12, Common.getUserId(menu));
		assertEquals("Teacher", Common.getUserRole(menu));
		assertEquals(102, Common.getEmpId(menu));
		assertEquals("teacher123", Common.getUserPassord(menu));
		List<String> stored = new ArrayList<>();
		// The menu rows saved to the local database include entries that never appear as tiles,
		// such as Library Rules and Campus Map, which the Facilities test later finds under that
		// module.
		new ItemDAOMobMenu(menu).getMenuList().forEach(m -> stored.add(m.MenuName));
		assertTrue(stored.toString(), stored.containsAll(List.of("Notice", "Create Notice", "Library Rules", "Campus Map")));
		assertFalse(stored.contains("Verification Menu"));
	}

	@Test
	public void aFirstLoginIsSavedAsTheLastLogin() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		// The LastLogin preferences hold the user id as a long. A value of 12 matches the stored
		// user id, while the default of 0 would mean nothing was saved.
		assertEquals(12, menu.getSharedPreferences("LastLogin", Context.MODE_PRIVATE).getLong("USERID", 0));
	}

	@Test
	public void aWrongPasswordShowsInvalidUserAndStaysOnTheLoginScreen() {
		Activity screen = logInFromStart(SEED_CODE, "teacher", "wrong");
		// The toast only appears once the server has answered, so the test waits for it. A user id
		// still at 0 shows that no session was stored.
		waitUntil(() -> "Invalid User".equals(latestToast()), PATIENCE_MS);
		assertEquals("Invalid User", latestToast());
		assertTrue(screen instanceof Launch1);
		assertEquals(0, Common.getUserId(screen));
	}

	@Test
	public void aParentPicksOneOfTheChildrenAndTheMenuIsForThatChild() {
		// A parent lands on the profile picker first. Picking one child sets that child's student
		// main id, puts the child's name in the action bar subtitle and gives a menu with Online
		// Payment.
		Activity pick = logInFromStart(SEED_CODE, "parent", "parent123");
		assertTrue(pick instanceof SelectProfile);
		Activity menu = choose(pick, "Kabir Vikram Shah");
		assertTrue(menu instanceof SpecialActivity);
		assertEquals(1003, Common.getStudenMainId(menu));
		assertEquals("Kabir Vikram Shah", ((AppCompatActivity) menu).getSupportActionBar().getSubtitle());
		assertTrue(tiles(menu).contains("Online Payment"));
	}

	@Test
	public void logoutAsksFirstThenLeadsBackToTheStart() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		choose(menu, "Logout");
		// The confirmation text is read while the dialog is still shown. After pressing, the menu
		// must be finishing and the stored user id must be reset to 0.
		assertTrue(visibleText(menu).contains("Do You Want To Logout ?"));
		press("Logout");
		assertTrue(menu.isFinishing());
		assertEquals(0, Common.getUserId(menu));
		Activity launch = waitForNext(menu);
		assertTrue(launch instanceof Launch);
		pass(Duration.ofSeconds(5));
		Activity next = follow();
		// After the launch screen's wait, the app goes either to the institute code screen or
		// straight to the login screen, so either one passes.
		assertTrue(String.valueOf(next), next instanceof LoginWithInstituteCoce || next instanceof Launch1);
	}

	@Test
	public void changePasswordChangesItOnTheServerAndOnlyTheNewOneLogsIn() {
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity change = choose(menu, "Change Password");
		assertTrue(change instanceof ChangePassword);
		// As the values typed here show, the fields take the user name, the old password, the new
		// password and its repeat.
		type(change, R.id.editText1, "teacher");
		type(change, R.id.editText2, "teacher123");
		type(change, R.id.editText3, "chalk2026");
		type(change, R.id.editText4, "chalk2026");
		tap(change, R.id.button1);
		waitUntil(() -> "Password Changed".equals(latestToast()), PATIENCE_MS);
		press("OK");
		Activity launch = waitForNext(change);
		assertTrue(launch instanceof Launch);
		pass(Duration.ofSeconds(5));
		Activity start = follow();
		// When the app restarts on the code screen, the institute is entered first; otherwise the
		// start screen already is the login screen. The old password must now be refused and the
		// new one must reach the menu.
		Activity login = start instanceof LoginWithInstituteCoce ? enterInstitute(start, SEED_CODE) : start;
		Activity refused = logIn(login, "teacher", "teacher123");
		waitUntil(() -> "Invalid User".equals(latestToast()), PATIENCE_MS);
		assertTrue(refused instanceof Launch1);
		assertTrue(logIn(refused, "teacher", "chalk2026") instanceof SpecialActivity);
	}

	@Test
	public void changePasswordWithAWrongOldPasswordIsRefused() {
		Activity change = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Change Password");
		type(change, R.id.editText1, "teacher");
		type(change, R.id.editText2, "nottheone");
		type(change, R.id.editText3, "chalk2026");
		type(change, R.id.editText4, "chalk2026");
		tap(change, R.id.button1);
		waitUntil(() -> "Invalid User or Password".equals(latestToast()), PATIENCE_MS);
		assertEquals("Invalid User or Password", latestToast());
		// After a refusal, the password stored locally is still the old one.
		assertEquals("teacher123", Common.getUserPassord(change));
	}

	@Test
	public void supportOnRequestOffersCallEmailAndTheVendorsSite() {
		Activity support = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Technical Query");
		assertTrue(support instanceof ContactToBiyani);
		String text = visibleText(support);
		assertTrue(text, text.contains("Call Us") && text.contains("Email Us"));
		// tapRow does not follow the intent that the tap fires, so lastStarted reads that intent
		// and its data URL is compared.
		assertTrue(tapRow(support.getWindow().getDecorView(), "Visit Website"));
		assertEquals("http://www.vendor.example/", lastStarted().getDataString());
	}

	@Test
	public void theLoginScreensWebsiteButtonShowsTheServicesSite() {
		Activity login = enterInstitute(startApp(), SEED_CODE);
		tap(login, R.id.button4);
		Activity web = waitForNext(login);
		assertTrue(web instanceof WebActivity1);
		// The login screen's website button opens the in-app web screen, whose WebView must have
		// loaded Common.baseUrl.
		assertEquals(Common.baseUrl, shadowOf(webViewOf(web)).getLastLoadedUrl());
	}

	@Test
	public void aWebUrlMenuEntryShowsItsPageInTheApp() {
		Activity page = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "School Website");
		assertTrue(page instanceof BlankActivityStaticOrWeb);
		assertEquals("https://greenvalley.example/", shadowOf(webViewOf(page)).getLastLoadedUrl());
	}

	@Test
	public void onlinePaymentShowsTheBundledPaymentPage() {
		// Choosing a child at the profile picker gives that child's menu. The payment page then
		// loads from the app's bundled assets rather than from a server.
		Activity menu = choose(logInFromStart(SEED_CODE, "parent", "parent123"), "Diya");
		Activity pay = choose(menu, "Online Payment");
		assertTrue(pay instanceof WebViewactivity);
		assertEquals("file:///android_asset/www/payment.htm", shadowOf(webViewOf(pay)).getLastLoadedUrl());
	}

	@Test
	public void aModuleWithSeveralEntriesListsThemAndEachOpensItsPage() {
		// A module with several entries opens a list screen rather than a page, and choosing one
		// entry opens its detail page with the entry's text.
		Activity list = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Facilities");
		assertTrue(list instanceof BlankActivityStaticOrWeb);
		assertTrue(visibleText(list).contains("Campus Map"));
		Activity detail = choose(list, "Library Rules");
		assertTrue(detail instanceof MenuDetailActivity);
		assertTrue(visibleText(detail).contains("Books are lent for two weeks."));
	}

	@Test
	public void aMenuEntrysPageStartedAgainWithoutItsEntryClosesInsteadOfCrashing() {
		// as after the system ended the app's process: the entry that the list handed over is gone
		MenuDetailActivity.bean = null;
		// The page is started with no intent, and it must already be finishing straight after
		// start.
		assertTrue(start(MenuDetailActivity.class, null).isFinishing());
	}

	@Test
	public void thePrincipalsAdminMenuHoldsTheStaffEntriesAndOpensTheWebDashboard() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		// The dashboard entry exists only in the admin menu, not as a main tile. Tapping it fires
		// an ACTION_VIEW intent for Common.url1 instead of opening an in-app screen.
		assertFalse(tiles(menu).contains("Visit Web Dashboard"));
		Activity admin = choose(menu, "Admin Menu");
		assertTrue(admin instanceof AdminMenu);
		String text = visibleText(admin);
		assertTrue(text, text.contains("Visit Web Dashboard") && text.contains("User Creation"));
		tapRow(admin.getWindow().getDecorView(), "Visit Web Dashboard");
		Intent browser = lastStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Common.url1, browser.getDataString());
	}

	@Test
	public void theLanguageSettingFetchesTheLanguagesAndTheMenuTakesTheChosenOnesTexts() {
		// Uses the institute with code 5003 and its user instead of the seeded institute.
		Activity menu = logInFromStart("5003", "anil", "anil1234");
		assertTrue(menu instanceof SpecialActivity);
		shadowOf(menu).clickMenuItem(R.id.action_setting);
		Activity setting = waitForNext(menu);
		assertTrue(setting instanceof Setting);
		tapRow(setting.getWindow().getDecorView(), "Change Language");
		// The language list comes from the server, so the test waits for a language name to appear
		// before tapping it in the shown dialog. The menu is then rebuilt with that language's
		// tile titles.
		waitUntil(() -> visibleText(setting).contains("मराठी"), PATIENCE_MS);
		tapRow(shownDialog(Dialog.class).getWindow().getDecorView(), "मराठी");
		Activity again = waitForNext(setting);
		assertTrue(again instanceof SpecialActivity);
		assertTrue(tiles(again).toString(), tiles(again).contains("सूचना"));
	}

	@Test
	public void afterALogoutTheVersionCheckFindsANewerAppAndTheNextLoginOffersTheUpdate() {
		Activity menu = logInFromStart("5003", "anil", "anil1234");
		Activity start = logOut(menu);
		// Robolectric only records service starts, so runServices runs the recorded starts of the
		// version service. A stored VersionCode of 2 then shows that the newer version was found.
		runServices(VersionService.class);
		waitUntil(() -> menu.getSharedPreferences("MobileVersion", 0).getInt("VersionCode", 0) == 2, PATIENCE_MS);
		Activity login = start instanceof LoginWithInstituteCoce ? enterInstitute(start, "5003") : start;
		Activity again = logIn(login, "anil", "anil1234");
		assertTrue(again instanceof SpecialActivity);
		// The update offer is looked for in the text of the menu that the next login reaches.
		assertTrue(visibleText(again).contains("Galaxy New Update"));
	}

	@Test
	public void aForgottenPasswordIsRequestedByStaffAndResetByThePrincipal() {
		Activity teacherMenu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity options = choose(teacherMenu, "Create Notice");
		Activity form = choose(options, "Forget Password");
		assertTrue(form instanceof ForgetPassword);
		// The request form is reached through the Create Notice options. Its stream spinner is
		// filled from the server, so the test waits for at least one entry before typing.
		waitUntil(() -> ((Spinner) form.findViewById(R.id.spnStream)).getCount() > 0, PATIENCE_MS);
		type(form, R.id.edUserName, "student");
		type(form, R.id.edName, "Aarav Sunil Patil");
		type(form, R.id.edMobNo, "9800000101");
		type(form, R.id.edRollNo, "1");
		tap(form, R.id.btnSubmit);
		waitUntil(() -> visibleText(form).contains("Password request sent successfully"), PATIENCE_MS);
		press("Ok");

		// Confirming the success dialog closes the form.
		assertTrue(form.isFinishing());
		Activity start = logOut(teacherMenu);
		Activity menu = logIn(start instanceof LoginWithInstituteCoce ? enterInstitute(start, SEED_CODE) : start, "principal", "principal123");
		Activity requests = choose(choose(menu, "Verification Menu"), "Verify & Reset Password");
		assertTrue(requests instanceof ForgotPassRequestsActivity);
		// The request list loads asynchronously, so waitUntil retries tapRow until a row
		// containing "student" exists and has been tapped. That tap selects the request that the
		// reset button acts on.
		waitUntil(() -> tapRow(requests.getWindow().getDecorView(), "student"), PATIENCE_MS);
		tap(requests, R.id.btnReset);
		List<EditText> fields = new ArrayList<>();
		// Both edit fields in the reset dialog get the same new password, so their order in the
		// view tree does not matter.
		collectEdits(waitForDialog(Dialog.class).getWindow().getDecorView(), fields);
		fields.get(0).setText("fresh2026");
		fields.get(1).setText("fresh2026");
		press("Reset");
		waitUntil(() -> visibleText(requests).contains("Password modified successfully"), PATIENCE_MS);
		Activity again = logOut(menu);
		// The student reaching the menu with the new password shows that the reset took effect.
		Activity student = logIn(again instanceof LoginWithInstituteCoce ? enterInstitute(again, SEED_CODE) : again, "student", "fresh2026");
		assertTrue(student instanceof SpecialActivity);
	}

	/**
	 * Appends every EditText in the tree in depth-first pre-order, the root included. It only adds
	 * to the list, so callers pass an empty one.
	 */
	static void collectEdits(View v, List<EditText> out) {
		if (v instanceof EditText)
			out.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectEdits(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void aNewInstituteIsCreatedFromTheInstituteCodeScreenWithTheOtpSentToTheMobile() {
		// The creation form opens from the code screen's second button. Submitting it shows an OTP
		// popup window, whose code is read from the SMS that InstituteArea recorded for the mobile
		// number.
		Activity codeScreen = startApp();
		tap(codeScreen, R.id.button2);
		Activity form = waitForNext(codeScreen);
		assertTrue(form instanceof InstituteCreation);
		type(form, R.id.edPName, "Sunita Rao");
		type(form, R.id.edNumber, "9811122233");
		type(form, R.id.edInstitute, "Riverbank School");
		type(form, R.id.edCity, "Satara");
		type(form, R.id.edDistrict, "Satara");
		type(form, R.id.edState, "Maharashtra");
		tap(form, R.id.button);
		Application app = RuntimeEnvironment.getApplication();
		waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null, PATIENCE_MS);
		View otp = shadowOf(app).getLatestPopupWindow().getContentView();
		// Stripping every non-digit leaves only the digits as the OTP. For example, "OTP is 4821"
		// gives "4821", which only works if the message holds no other digits.
		String sms = InstituteArea.lastSms("9811122233");
		((EditText) otp.findViewById(R.id.edOtp)).setText(sms.replaceAll("\\D", ""));
		otp.findViewById(R.id.btnSubmitOtp).performClick();
		waitUntil(() -> visibleText(form).contains("Your temporary Institute Code is"), PATIENCE_MS);
		// The first institute created in this run must get temporary code 1.
		assertTrue(visibleText(form).contains("Your temporary Institute Code is 1."));
	}

	@Test
	public void aConnectivityChangeStartsTheVocabularyServiceTenSecondsLater() {
		// startApp may start services, so the empty loop drains them and only starts caused by the
		// broadcast are seen later.
		startApp();
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStartedService() != null) {
		}
		// Idling delivers the broadcast. Nine seconds of clock must not start VocabService, while
		// two more (eleven in all) must, which puts the delay between 9 and 11 seconds.
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		pass(Duration.ofSeconds(9));
		assertEquals(null, startedService(VocabService.class));
		pass(Duration.ofSeconds(2));
		assertNotNull(startedService(VocabService.class));
	}

	/**
	 * Consumes recorded service starts up to and including the first match, so any non-matching
	 * intents before it are lost. Returns null when nothing matches.
	 */
	static Intent startedService(Class<?> type) {
		Intent i;
		while ((i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			if (i.getComponent().getClassName().equals(type.getName()))
				return i;
		return null;
	}
}
