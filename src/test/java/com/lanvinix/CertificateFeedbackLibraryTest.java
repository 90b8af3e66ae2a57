/*
 * Drives the app under Robolectric as the seed student through certificate requests, teacher
 * feedback and the library, with the AppDriver helpers that log in from the start screen, choose
 * menu entries and wait for the next activity. Server replies arrive asynchronously, so each check
 * on them waits up to PATIENCE_MS instead of asserting at once. The feedback tests share two
 * helpers. One opens a teacher's form from the first group of the expandable list. The other finds
 * the pager's current question page by matching its label against the form's question list.
 * Dialogs are answered by clicking a button of the latest one and then idling the main looper.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import menu.Feedback.FeedbackDetails;
import menu.Feedback.FeedbackList;
import menu.certificate.CertificateMenu;
import menu.certificate.MakeRequestCertificate;
import menu.certificate.RecentApplication;
import menu.library.BookSearchActivity;
import menu.library.BookSearchDetailList;
import menu.library.BookSearchViewMainList;
import menu.library.LibraryMenu;
import menu.library.StudentBookIssueLog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Certificates, feedback and the library (OPAC), as the seed student uses them from the main menu. */
public class CertificateFeedbackLibraryTest extends AppTest {

	/** Taps a button of the dialog shown last. */
	static void answerDialog(int which) {
		Dialog d = waitForDialog(Dialog.class);
		// Either AlertDialog class may be shown, so the button is read from whichever one the
		// dialog is; any other Dialog subclass fails the cast.
		View b = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
				: ((android.app.AlertDialog) d).getButton(which);
		b.performClick();
		// Idling runs the work the click posts, such as the listener finishing the activity,
		// before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * True only when a dialog exists, is still showing and its visible text contains the given
	 * text; it returns false while no dialog is up, so it can serve as a waitUntil condition.
	 */
	static boolean dialogShows(String text) {
		Dialog d = shownDialog(Dialog.class);
		return d != null && d.isShowing() && visibleTextOf(d.getWindow().getDecorView()).contains(text);
	}

	@Test
	public void aStudentAppliesForACertificateAndSeesItAmongRecentApplications() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity certificates = choose(menu, "Certificate");
		assertTrue(certificates instanceof CertificateMenu);
		// The kinds of certificate come from the server while the menu shows.
		waitUntil(() -> certificates.getSharedPreferences("Certificate", 0).getString("Certificate", "").contains("Leaving"), PATIENCE_MS);

		Activity form = choose(certificates, "Certificate Application");
		assertTrue(form instanceof MakeRequestCertificate);
		Spinner kind = form.findViewById(R.id.sp);
		// The spinner holds three kinds once the server list has arrived; index 1 is the one the
		// recent list later shows as Leaving Certificate.
		assertEquals(3, kind.getCount());
		kind.setSelection(1);
		type(form, R.id.edreason, "Admission to a sports academy");
		tap(form, R.id.button1);
		assertTrue(waitUntil(() -> dialogShows("Your Application Id is"), PATIENCE_MS));
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// The positive answer closes the form, which is why the activity is finishing rather than
		// still on screen.
		assertTrue(form.isFinishing());

		Activity recent = choose(certificates, "Recent Application");
		assertTrue(recent instanceof RecentApplication);
		assertTrue(waitUntil(() -> visibleText(recent).contains("Admission to a sports academy"), PATIENCE_MS));
		assertTrue(visibleText(recent).contains("Leaving Certificate"));
		assertTrue(visibleText(recent).contains("Pending"));
	}

	/** The question page that the pager shows now. */
	static View currentPage(FeedbackDetails screen) {
		ViewPager pager = screen.findViewById(R.id.container);
		// The pager keeps neighbouring pages alive as fragments, so the fragment list's order says
		// nothing about which page shows. The page is found by the question name at the pager's
		// current index instead.
		String question = screen.qList.get(pager.getCurrentItem()).QuestionName;
		for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
			View v = f.getView();
			if (v != null && ((TextView) v.findViewById(R.id.section_label)).getText().toString().equals(question))
				return v;
		}
		// Reached when no live fragment's section label matches, for example when the fragments
		// have not been created yet.
		throw new AssertionError("No page shows " + question);
	}

	static int page(FeedbackDetails screen) {
		return ((ViewPager) screen.findViewById(R.id.container)).getCurrentItem();
	}

	/** From the feedback list, opens the form about a teacher. */
	static FeedbackDetails openForm(Activity list, String teacher) {
		// The group heading comes from the server, so the adapter is read only once it shows.
		assertTrue(waitUntil(() -> visibleText(list).contains("Teacher Feedback Term 1"), PATIENCE_MS));
		ExpandableListView groups = list.findViewById(R.id.expandableListView);
		groups.expandGroup(0);
		// Expanding posts layout work; idling lets the children exist before the adapter is asked
		// for them.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < groups.getExpandableListAdapter().getChildrenCount(0); i++) {
			// Each child view is built straight from the adapter to read its text. The click then
			// uses the flat position derived from the packed group-child position, as a tap on
			// that row would.
			View row = groups.getExpandableListAdapter().getChildView(0, i, false, null, groups);
			if (visibleTextOf(row).contains(teacher)) {
				groups.performItemClick(row, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, i)), 0);
				// The cast fails the test if anything other than the feedback form opens.
				return (FeedbackDetails) waitForNext(list);
			}
		}
		throw new AssertionError("No teacher " + teacher);
	}

	@Test
	public void aStudentGivesFeedbackOnATeacherAndFindsTheAnswersAgain() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity list = choose(menu, "Feedback");
		assertTrue(list instanceof FeedbackList);
		FeedbackDetails form = openForm(list, "Anita Joshi");
		assertEquals(4, form.qList.size());

		// Going on without choosing an option gets the app's message.
		tap(form, R.id.btnnext);
		assertEquals("Please Select Option", latestToast());
		// The refused step leaves the pager on the first question.
		assertEquals(0, page(form));

		((ViewGroup) currentPage(form).findViewById(R.id.groupAns)).getChildAt(0).performClick();
		// Choosing an option moves the pager on by itself, so the test waits for page 1 without
		// tapping next.
		assertTrue(waitUntil(() -> page(form) == 1, PATIENCE_MS));
		((ViewGroup) currentPage(form).findViewById(R.id.groupAns)).getChildAt(2).performClick();
		assertTrue(waitUntil(() -> page(form) == 2, PATIENCE_MS));
		((TextView) currentPage(form).findViewById(R.id.edDescription)).setText("More experiments in class");
		tap(form, R.id.btnnext);
		// A typed answer needs the next button, and the page has changed by the time the tap
		// returns.
		assertEquals(3, page(form));

		// The comment page: an empty comment is refused, then the form is sent.
		View commentPage = currentPage(form);
		commentPage.findViewById(R.id.buttonSubmit).performClick();
		assertEquals("Please fill comment ", latestToast());
		((TextView) commentPage.findViewById(R.id.edDescription)).setText("Thank you");
		commentPage.findViewById(R.id.buttonSubmit).performClick();
		// Submitting first asks for confirmation; the success toast only follows the positive
		// answer.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> "Your Feedback Submitted Successfully".equals(latestToast()), PATIENCE_MS));

		// Opened anew, the teacher's form holds the answers given.
		Activity again = waitForNext(form);
		assertTrue(again instanceof FeedbackList);
		FeedbackDetails reopened = openForm(again, "Anita Joshi");
		// Worked through the answers: option index 0 of the first question comes back as answer id
		// 1, and option index 2 of the second comes back as its text, Rarely. The typed texts come
		// back unchanged.
		assertEquals(1, reopened.qList.get(0).SelectedAnswerId);
		assertEquals("Rarely", reopened.qList.get(1).FilledDescriptive);
		assertEquals("More experiments in class", reopened.qList.get(2).FilledDescriptive);
		assertEquals("Thank you", reopened.qList.get(3).FilledDescriptive);
	}

	@Test
	public void theFeedbackFormShowsItsQuestionWhenTheScreenIsRebuilt() {
		Activity list = choose(logInFromStart(SEED_CODE, "student", "student123"), "Feedback");
		FeedbackDetails form = openForm(list, "Anita Joshi");
		// a rotation: the system destroys the screen and builds it again from its saved state
		FeedbackDetails rebuilt = Robolectric.buildActivity(FeedbackDetails.class, form.getIntent()).setup().recreate().get();
		// The label of the first question must be filled again after recreation, which currentPage
		// also needs in order to find the page at all.
		assertEquals("Q.No. 1 :-", ((TextView) currentPage(rebuilt).findViewById(R.id.section_qustion)).getText().toString());
	}

	@Test
	public void aStudentSearchesTheLibraryAndSeesWhichCopiesAreIn() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity opac = choose(menu, "OPAC");
		assertTrue(opac instanceof LibraryMenu);
		Activity search = choose(opac, "Book Search");
		assertTrue(search instanceof BookSearchActivity);
		type(search, R.id.edBookTitle, "malgudi");
		tap(search, R.id.btnSearch);
		Activity found = waitForNext(search);
		assertTrue(found instanceof BookSearchViewMainList);
		String text = visibleText(found);
		assertTrue(text.contains("Malgudi Days"));
		assertTrue(text.contains("R. K. Narayan"));
		// The title is found from a lower-case fragment, and its list row shows no copy available.
		assertTrue(text.contains("Available :- 0"));
		assertFalse(text.contains("Wings of Fire"));

		Activity details = choose(found, "Malgudi Days");
		// Choosing the title may first open another screen, so one more screen is awaited when the
		// first is not the detail list.
		if (!(details instanceof BookSearchDetailList))
			details = waitForNext(details);
		assertTrue(details instanceof BookSearchDetailList);
		assertTrue(visibleText(details).contains("A3001"));
		assertTrue(visibleText(details).contains("Not Available"));
	}

	@Test
	public void aStudentsIssueLogListsEveryLoanAndNotReturnedOnlyTheOpenOne() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity opac = choose(menu, "OPAC");
		Activity log = choose(opac, "Book Issue Log");
		assertTrue(log instanceof StudentBookIssueLog);
		// The log loads from the server, so the first title is awaited before the others are
		// checked.
		assertTrue(waitUntil(() -> visibleText(log).contains("Malgudi Days"), PATIENCE_MS));
		assertTrue(visibleText(log).contains("Wings of Fire"));
		assertTrue(visibleText(log).contains("Student Book Issued Log"));

		// Chosen from the library menu again, not from the log screen.
		Activity open = choose(opac, "Not Returned Books");
		assertTrue(waitUntil(() -> visibleText(open).contains("Malgudi Days"), PATIENCE_MS));
		// Wings of Fire is in the full log but not here, so that loan counts as returned.
		assertFalse(visibleText(open).contains("Wings of Fire"));
	}
}
