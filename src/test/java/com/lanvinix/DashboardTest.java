package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import menu.dashboard.admin.NoticeSummary;
import menu.newproj.CreateProduct;
import menu.newproj.ProductList;
import menu.summary_at_a_glance.SummaryDetailView;

/** The principal's and a student's dashboards, where their users land after the login. */
public class DashboardTest extends AppTest {

	/** The "more" icon of the dashboard row of an activity. */
	private static View more(View v, String activity) {
		if (v instanceof ViewGroup) {
			View text = v.findViewById(R.id.txtActivity);
			if (text instanceof TextView && text.getParent() == v && activity.contentEquals(((TextView) text).getText()))
				return v.findViewById(R.id.imgmore);
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = more(((ViewGroup) v).getChildAt(i), activity);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void theAdministratorLandsOnThePrincipalDashboardAndOpensTheNoticeSummary() {
		Activity screen = logInFromStart(SEED_CODE, "admin", "admin123");
		waitUntil(() -> visibleText(screen).contains("Notice\n2\n"), PATIENCE_MS);
		String text = visibleText(screen);
		assertTrue(text, text.contains("Students\n4\nBoys\n2\nGirls\n2"));
		assertTrue(text, text.contains("Notice\n2\n"));

		more(screen.getWindow().getDecorView(), "Notice").performClick();
		Activity summary = waitForNext(screen);
		assertTrue(summary instanceof NoticeSummary);
		// the notice to all reaches every class; the 8th A notice only 8th A
		String rows = visibleText(summary);
		assertTrue(rows, rows.contains("Secondary\n8th\nA\n2\n") && rows.contains("Primary\n5th\nB\n1\n"));
	}

	@Test
	public void aDeletedStudentsMarkIsLeftOutOfTheDaysAttendance() throws Exception {
		CommunicationTest.post("Delete_Student", "{\"StudentMainId\":1001,\"InstituteId\":5001}");
		Activity screen = logInFromStart(SEED_CODE, "admin", "admin123");
		waitUntil(() -> visibleText(screen).contains("Students\n3\n"), PATIENCE_MS);
		String text = visibleText(screen);
		assertTrue(text, text.contains("Present\n1\nAbsent\n0\nNot marked\n2"));
	}

	@Test
	public void aClassMarkedAgainThatDayCountsEachStudentOnce() throws Exception {
		// the seed's last day marks Aarav present and Isha absent; a second mark that day has both present
		CommunicationTest.post("insertpresentyschool_token", "{\"Token\":\"again\",\"InstituteId\":5001,\"FromDate\":\"15-07-2026\","
				+ "\"studlit\":[{\"studentMainId\":1001,\"attendance\":1},{\"studentMainId\":1004,\"attendance\":1}]}");
		Activity screen = logInFromStart(SEED_CODE, "admin", "admin123");
		waitUntil(() -> visibleText(screen).contains("Students\n4\n"), PATIENCE_MS);
		String text = visibleText(screen);
		assertTrue(text, text.contains("Present\n2\nAbsent\n0\nNot marked\n2"));
	}

	@Test
	public void anEventForTheStudentsOfOneClassCountsInThatClassOnly() throws Exception {
		// a staff member's app saves an event for the students of 5th B
		CommunicationTest.post("EventCreateAndAssign", "{\"EventDetails\":{\"InstituteId\":5001,\"YearId\":12,\"EventTypeId\":1,"
				+ "\"EventName\":\"Puppet show\",\"DisplayToStudent\":true},\"AssignDetails\":[{\"StreamId\":1,\"StdId\":1,\"Div\":\"B\"}]}");
		Activity screen = logInFromStart(SEED_CODE, "admin", "admin123");
		waitUntil(() -> visibleText(screen).contains("Events\n5\n"), PATIENCE_MS);
		more(screen.getWindow().getDecorView(), "Events").performClick();
		Activity summary = waitForNext(screen);
		// the two events for everyone reach every class; the staff meeting none
		String rows = visibleText(summary);
		assertTrue(rows, rows.contains("Primary\n5th\nB\n3\n") && rows.contains("Primary\n5th\nA\n2\n"));
	}

	@Test
	public void aStudentLandsOnTheStudentDashboardWithWhatReachesTheirClass() {
		Activity screen = logInFromStart(SEED_CODE, "isha", "isha123");
		waitUntil(() -> visibleText(screen).contains("Attendance\n"), PATIENCE_MS);
		String text = visibleText(screen);
		assertTrue(text, text.contains("Isha Ravi Naik\nSecondary\n8th\nA"));
		assertTrue(text, text.contains("Notice\n2\n"));
	}

	@Test
	public void thePrincipalPicksAStaffMemberAndSeesTheirNoticesByClass() {
		Activity staff = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Summary at a glance");
		waitUntil(() -> visibleText(staff).contains("Rahul Deshpande"), PATIENCE_MS);
		Activity detail = choose(staff, "Rahul Deshpande");
		assertTrue(detail instanceof SummaryDetailView);
		waitUntil(() -> visibleText(detail).contains("Total Notices"), PATIENCE_MS);
		assertTrue(visibleText(detail), visibleText(detail).contains("Total Notices : 2\nTotal Assignments  : 2"));

		tap(detail, R.id.btnNoticeR);
		String rows = visibleText(detail);
		assertTrue(rows, rows.contains("Secondary\n8th\nA\n1"));
	}

	@Test
	public void aStaffMembersSummaryKeepsItsTotalsWhenTheScreenIsRebuilt() {
		Activity staff = choose(logInFromStart(SEED_CODE, "principal", "principal123"), "Summary at a glance");
		waitUntil(() -> visibleText(staff).contains("Rahul Deshpande"), PATIENCE_MS);
		Activity detail = choose(staff, "Rahul Deshpande");
		// a rotation: the system destroys the screen and builds it again from its saved state
		Activity rebuilt = Robolectric.buildActivity(SummaryDetailView.class, detail.getIntent()).setup().recreate().get();
		waitUntil(() -> visibleText(rebuilt).contains("Total Notices"), PATIENCE_MS);
		String text = visibleText(rebuilt);
		assertTrue(text, text.contains("Total Notices : 2\nTotal Assignments  : 2"));
		assertEquals(text, text.indexOf("Total Notices"), text.lastIndexOf("Total Notices"));
	}

	/** The product list has no menu entry of its own (Attaendace1 makes its "Time table module" entry but does not list it): started as its caller would. */
	@Test
	public void theProductListOpensTheProductFormWhichAsksForTheName() {
		Activity list = start(ProductList.class, null);
		assertTrue(visibleText(list).contains("Berry Cotton\n35"));
		tap(list, R.id.fab);
		Activity form = waitForNext(list);
		assertTrue(form instanceof CreateProduct);
		tap(form, R.id.btnSave);
		EditText name = (EditText) ((ViewGroup) form.findViewById(R.id.linFields)).getChildAt(0);
		assertEquals("Product Name Required", String.valueOf(name.getError()));
	}
}
