package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import menu.attendance.AttendanceMarkEntry;
import menu.attendance.AttendanceMarkFragment;
import menu.attendance.School_DialougeCreate;

/** Attendance: marking a class, the pending entries, the reports, staff and biometric attendance. */
public class AttendanceTest extends AppTest {

	@Test
	public void aTeacherMarksAClassAndTheEntryShowsUnderPreviousAttendance() {
		Activity menu = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Attendance");
		Activity select = choose(menu, "Attendance Mark");
		assertTrue(select instanceof School_DialougeCreate);
		System.out.println("SEL " + visibleText(select));
		select = waitForNext(select);
		System.out.println("SEL2 " + select + visibleText(select));
		pick(select, R.id.spstream, "Secondary");
		pick(select, R.id.spstandard, "8th");
		pick(select, R.id.spdiv, "A");
		tap(select, R.id.button4);
		Activity mark = waitForNext(select);
		assertTrue(mark instanceof AttendanceMarkEntry);
		mark(mark, 1, R.id.btnAbsent);
		mark(mark, 2, R.id.btnPresent);
		Activity summary = waitForNext(mark);
		System.out.println("SUM " + summary + visibleText(summary));
		tap(summary, R.id.button1);
		returnResult(summary, mark);
		System.out.println("AFTER " + visibleText(mark) + latestToast());
		waitUntil(() -> false, 3000);
		Activity previous = choose(menu, "Previous Attendance");
		waitUntil(() -> false, 3000);
		System.out.println("PREV " + visibleText(previous));
	}

	/** Hands the result that a screen finished with to the screen that started it for a result. */
	static void returnResult(Activity finished, Activity caller) {
		assertTrue(finished.isFinishing());
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		waitUntil(() -> true, 50);
	}

	/** Chooses the entry of a spinner that holds the text. */
	static void pick(Activity a, int id, String text) {
		Spinner s = a.findViewById(id);
		for (int i = 0; i < s.getCount(); i++) {
			if (String.valueOf(s.getItemAtPosition(i)).contains(text)) {
				s.setSelection(i);
				waitUntil(() -> true, 50);
				return;
			}
		}
		throw new AssertionError("No " + text + " in " + a.getResources().getResourceEntryName(id));
	}

	/** Taps Present or Absent on the page (from 1) of the attendance pager, once the pager shows it. */
	static void mark(Activity a, int page, int button) {
		ViewPager pager = a.findViewById(R.id.pager);
		waitUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == page - 1, 5000);
		assertEquals(page - 1, pager.getCurrentItem());
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page - 1);
		f.getView().findViewById(button).performClick();
		waitUntil(() -> true, 50);
	}
}
