package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ExploreTest extends AppTest {
	@org.junit.Before
	public void printCalls() throws Exception {
		java.lang.reflect.Field f = server.StandInServer.class.getDeclaredField("printCalls");
		f.setAccessible(true);
		f.set(null, true);
	}

	static void show(String label, Activity a) {
		System.out.println("==== " + label + ": " + (a == null ? "null" : a.getClass().getName()));
		if (a != null) System.out.println(visibleText(a));
		System.out.println("== toast: " + latestToast());
	}

	static void pick(MaterialBetterSpinner sp, int i) {
		ListAdapter ad = sp.getAdapter();
		sp.setText(String.valueOf(ad.getItem(i)), false);
		sp.onItemClick(null, null, i, i);
	}

	@Test
	public void createNotice() {
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		show("menu", menu);
		Activity opt = choose(menu, "Create Notice");
		show("opt", opt);
		Activity dlg = choose(opt, "Create Notice");
		show("dlg", dlg);
		tap(dlg, R.id.button4);
		Activity cn = waitForNext(dlg);
		show("create", cn);
		type(cn, R.id.edtopic, "Sports day");
		type(cn, R.id.eddetail, "Sports day is on Friday.");
		MaterialBetterSpinner cat = cn.findViewById(R.id.spCategory);
		System.out.println("cats " + cat.getAdapter().getCount());
		if (cat.getAdapter().getCount() > 0) pick(cat, 0);
		pick((MaterialBetterSpinner) cn.findViewById(R.id.spImp), 0);
		tap(cn, R.id.submit);
		show("after submit", cn);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		if (d != null) { d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); }
		waitUntil(() -> false, 3000);
		show("after yes", cn);
		Activity back = waitForNext(cn);
		show("next", back);
	}

	static void grant() {
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	static void yes() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		if (d != null) { d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); }
		waitUntil(() -> false, 2000);
	}

	@Test
	public void readNotice() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		show("menu", menu);
		Activity n = choose(menu, "Notice");
		waitUntil(() -> visibleText(n).contains("unit test"), 5000);
		show("notice", n);
		Activity d = choose(n, "unit test");
		show("detail", d);
		tap(d, R.id.likeSign);
		waitUntil(() -> false, 2000);
		show("liked", d);
	}

	@Test
	public void templates() {
		grant();
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity opt = choose(menu, "Create Notice");
		Activity l = choose(opt, "Create Notice Template");
		waitUntil(() -> false, 2000);
		show("list", l);
		tap(l, R.id.fab);
		Activity c = waitForNext(l);
		show("create", c);
		tap(c, R.id.btnSave);
		show("empty", c);
		type(c, R.id.edTopic, "Rain");
		type(c, R.id.edDescription, "School closed due to rain.");
		tap(c, R.id.btnSave);
		waitUntil(() -> false, 2000);
		show("saved", c);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		if (d != null) { d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); }
		Activity l2 = waitForNext(c);
		waitUntil(() -> false, 2000);
		show("list2", l2);
		Activity u = choose(l2, "Rain");
		show("update", u);
	}

	@Test
	public void recentPending() {
		grant();
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity opt = choose(menu, "Create Notice");
		Activity r = choose(opt, "Previous Notices");
		waitUntil(() -> false, 3000);
		show("recent", r);
		Activity p = choose(opt, "Pending Notices");
		waitUntil(() -> false, 3000);
		show("pending", p);
	}

	@Test
	public void verification() {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		show("menu", menu);
		Activity v = choose(menu, "Verification Menu");
		show("verif", v);
		Activity opt = choose(menu, "Create Notice");
		show("opt", opt);
	}

	@Test
	public void assignmentRead() {
		Activity menu = logInFromStart(SEED_CODE, "student", "student123");
		Activity a = choose(menu, "Assignment");
		waitUntil(() -> false, 3000);
		show("assign", a);
	}

	@Test
	public void assignmentCreate() {
		grant();
		Activity menu = logInFromStart(SEED_CODE, "teacher", "teacher123");
		Activity opt = choose(menu, "Create Assignment");
		show("opt", opt);
		Activity d = choose(opt, "Create Assignment");
		waitUntil(() -> false, 2000);
		show("dlg", d);
		Activity r = choose(opt, "Previous Assignments");
		waitUntil(() -> false, 2000);
		show("recent", r);
		Activity p = choose(opt, "Pending Assignments");
		waitUntil(() -> false, 2000);
		show("pending", p);
	}
}
