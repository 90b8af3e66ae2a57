package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import menu.createnotice.SelectEmployeeActivity;
import menu.group.DialougeStudEmp;
import menu.group.GroupActivity;

import org.junit.Test;

/** Groups: creating a group, listing groups and adding staff to one. */
public class GroupTest extends AppTest {

	/** Taps the row of a list whose text holds the words (rows with their own click listener). */
	static void tapRow(Activity a, String words) {
		waitUntil(() -> row(a, words) != null, PATIENCE_MS);
		View row = row(a, words);
		assertTrue("No row with " + words + " in\n" + visibleText(a), row != null);
		row.performClick();
		waitUntil(() -> true, 10);
	}

	/** The row of the list holding the words, also when it is scrolled out of sight. */
	private static View row(Activity a, String words) {
		ListView list = a.findViewById(R.id.listView);
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (visibleTextOf(row).contains(words))
				return row;
		}
		return null;
	}

	/** Hands the result of a screen started for a result back to the screen that started it. */
	static void returnResult(Activity caller, Activity callee) {
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		waitUntil(() -> true, 10);
	}

	@Test
	public void aTeacherCreatesAGroupAndAddsAColleague() {
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice");
		Activity groups = choose(options, "Send Group Notice");
		assertTrue(groups instanceof GroupActivity);

		shadowOf(groups).clickMenuItem(1);
		waitUntil(() -> groups.findViewById(R.id.edGroupName) != null, PATIENCE_MS);
		waitWhileLoading(groups);
		type(groups, R.id.edGroupName, "Science Club");
		tap(groups, R.id.btnSave);
		tapRow(groups, "Science Club");

		waitWhileLoading(groups);
		tap(groups, R.id.floatButton);
		Activity add = waitForNext(groups);
		assertTrue(add instanceof DialougeStudEmp);
		tap(add, R.id.radioclass);
		tap(add, R.id.button4);
		Activity staff = waitForNext(add);
		assertTrue(staff instanceof SelectEmployeeActivity);
		tapRow(staff, "Anita Joshi");
		tap(staff, R.id.button5);
		returnResult(add, staff);
		returnResult(groups, add);

		Dialog confirm = waitForDialog(Dialog.class);
		assertTrue(visibleTextOf(confirm.getWindow().getDecorView()).contains("Add members to Science Club"));
		confirm.findViewById(android.R.id.button1).performClick();
		waitUntil(() -> "Record saved successfully".equals(latestToast()), PATIENCE_MS);

		// The groups are loaded again from the server and the group's members shown: she is one.
		waitForText(groups, "Anita Joshi");
		assertTrue(visibleText(groups), visibleText(groups).contains("Anita Joshi"));
	}
}
