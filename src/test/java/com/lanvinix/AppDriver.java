package com.lanvinix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app under Robolectric as a person on a phone would: starts a screen, follows the
 * screens that it opens, types into fields, taps views, and waits while the app talks to the
 * stand-in server. Used by the start (AppStart) and by the tests.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** Starts an activity as the system would and brings it to the resumed state. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent;
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** Starts the app at its launcher screen and lets the splash pass: the screen that it opens. */
	public static Activity startApp() {
		Activity launch = start(Launch.class, null);
		pass(Duration.ofSeconds(5));
		Activity next = follow();
		return next == null ? launch : next;
	}

	/** Types an institute code on the institute-code screen and taps Done: the screen reached. */
	public static Activity enterInstitute(Activity screen, String code) {
		type(screen, R.id.editText1, code);
		tap(screen, R.id.button1);
		return waitForNext(screen);
	}

	/** Types a user name and password on the login screen and taps Login: the screen reached. */
	public static Activity logIn(Activity screen, String user, String password) {
		type(screen, R.id.editText1, user);
		type(screen, R.id.editText2, password);
		tap(screen, R.id.button1);
		return waitForNext(screen);
	}

	/** From the start to the main menu (or the screen that the login leads to) of a seed user. */
	public static Activity logInFromStart(String code, String user, String password) {
		return logIn(enterInstitute(startApp(), code), user, password);
	}

	/** Waits for the app to open another screen and starts it; the current one when none opens. */
	public static Activity waitForNext(Activity current) {
		Activity[] found = new Activity[1];
		waitUntil(() -> (found[0] = follow()) != null, 15000);
		return found[0] == null ? current : found[0];
	}

	/** Starts the screen that the app opened last, or returns null when it opened none. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets time pass on the main thread (the app's own delays run). */
	public static void pass(Duration d) {
		ShadowLooper.idleMainLooper(d.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Runs the main thread until the condition holds, while background requests finish. */
	public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** How long a wait for the app's background work may take before a test gives up. */
	public static final long PATIENCE_MS = 30000;

	/** Whether a progress ("Loading...") dialog shows over this screen. */
	public static boolean loading(Activity a) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && isProgress(d) && ownerOf(d) == a) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits, as a user would, until no progress dialog shows over the screen: the app has handled
	 * the replies it was waiting for and the screen takes taps again.
	 */
	public static boolean waitWhileLoading(Activity a) {
		return waitUntil(() -> !loading(a), PATIENCE_MS);
	}

	/** The same for the screen that shows the view. */
	public static boolean waitWhileLoading(View v) {
		return waitWhileLoading(activityOf(v.getContext()));
	}

	/**
	 * Waits while the screen loads: the screen itself, or, when it closed and opened afresh once
	 * its lists had come (as some screens do), the new one, loaded too.
	 */
	public static Activity loaded(Activity a) {
		waitWhileLoading(a);
		Activity again = a.isFinishing() ? follow() : null;
		if (again == null) {
			return a;
		}
		waitWhileLoading(again);
		return again;
	}

	/** Waits until the screen, or a dialog over it, shows the text. */
	public static boolean waitForText(Activity a, String text) {
		return waitUntil(() -> visibleText(a).contains(text), PATIENCE_MS);
	}

	/**
	 * The dialog of this kind that opened last and still shows, leaving out progress dialogs (a
	 * ProgressDialog is an AlertDialog too); null when none shows.
	 */
	public static <T extends Dialog> T shownDialog(Class<T> kind) {
		Dialog last = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && kind.isInstance(d) && !isProgress(d)) {
				last = d;
			}
		}
		return kind.cast(last);
	}

	/** Waits for a dialog of this kind (not a progress dialog) to show: the one that opened last. */
	public static <T extends Dialog> T waitForDialog(Class<T> kind) {
		waitUntil(() -> shownDialog(kind) != null, PATIENCE_MS);
		return shownDialog(kind);
	}

	/**
	 * Taps a screen's date button, rebuilds the screen with the picker open as a rotation does, picks
	 * 15 September 2026, and tells whether the screen then shows that date.
	 */
	public static boolean pickedDateSurvivesRotation(ActivityController<?> shown, int dateButton) {
		tap(shown.get(), dateButton);
		shown.recreate();
		android.app.DatePickerDialog picker = waitForDialog(android.app.DatePickerDialog.class);
		picker.updateDate(2026, 8, 15);
		picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		return waitUntil(() -> visibleText(shown.get()).contains("15-9-2026"), PATIENCE_MS);
	}

	private static boolean isProgress(Dialog d) {
		return d instanceof ProgressDialog || d.getClass().getSimpleName().contains("Progress");
	}

	private static Activity ownerOf(Dialog d) {
		return activityOf(d.getContext());
	}

	private static Activity activityOf(Context c) {
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity ? (Activity) c : null;
	}

	/**
	 * The visible text of a screen, and of a dialog over it, one piece a line. When a progress
	 * dialog shows over another dialog, the text of both.
	 */
	public static String visibleText(Activity a) {
		StringBuilder sb = new StringBuilder();
		collect(a.getWindow().getDecorView(), sb);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && d.getWindow() != null) {
			Dialog under = isProgress(d) ? shownDialog(Dialog.class) : null;
			if (under != null && under.getWindow() != null) {
				collect(under.getWindow().getDecorView(), sb);
			}
			collect(d.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	public static String visibleTextOf(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	/**
	 * Taps the entry of a shown list or grid whose text holds the title (a menu entry, a list row):
	 * the screen that it opens, or the same screen when it changes in place. Null when none holds it.
	 */
	public static Activity choose(Activity screen, String title) {
		if (!choose(screen.getWindow().getDecorView(), title)) {
			return null;
		}
		Activity[] found = new Activity[1];
		waitUntil(() -> (found[0] = follow()) != null, 3000);
		return found[0] == null ? screen : found[0];
	}

	private static boolean choose(View v, String title) {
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
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (choose(g.getChildAt(i), title)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t == null || t.length() == 0) {
				t = ((TextView) v).getHint();
			}
			if (t != null && t.toString().trim().length() > 0) {
				sb.append(t.toString().trim()).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	/** Draws the screen into a PNG file. */
	public static File screenshot(Activity a, File file) throws Exception {
		View root = a.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
