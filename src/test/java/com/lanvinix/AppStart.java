package com.lanvinix;

import static com.lanvinix.AppDriver.*;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The app's start, as a phone would run it (see README): the stand-in server comes up, UILApplication
 * is created, Launch starts and the screens that it opens are followed. What a user types is given
 * as properties: -Dcode=INSTITUTE_CODE -Duser=NAME -Dpassword=PASSWORD -Dopen="Menu title".
 * It prints the visible text of the screen reached and draws it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Before
	public void serverUp() throws Exception {
		int port = StandInServer.start(0);
		System.setProperty("server.url", "http://127.0.0.1:" + port + "/");
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void run() throws Exception {
		Activity screen = start(Launch.class, null);
		pass(Duration.ofSeconds(5));
		screen = next(screen);
		String code = System.getProperty("code");
		if (code != null && screen instanceof LoginWithInstituteCoce) {
			type(screen, R.id.editText1, code);
			tap(screen, R.id.button1);
			screen = waitForNext(screen);
		}
		String user = System.getProperty("user");
		if (user != null && screen instanceof Launch1) {
			type(screen, R.id.editText1, user);
			type(screen, R.id.editText2, System.getProperty("password", ""));
			tap(screen, R.id.button1);
			screen = waitForNext(screen);
		}
		String open = System.getProperty("open");
		if (open != null) {
			screen = openMenu(screen, open);
		}
		System.out.println("== Screen: " + screen.getClass().getName());
		System.out.println(visibleText(screen));
		if (latestToast() != null) {
			System.out.println("== Message: " + latestToast());
		}
		System.out.println("== Picture: " + screenshot(screen, new File("target/screen.png")));
	}

	private static Activity next(Activity current) {
		Activity n = follow();
		return n == null ? current : n;
	}

	private static Activity waitForNext(Activity current) {
		Activity[] found = new Activity[1];
		waitUntil(() -> (found[0] = follow()) != null, 15000);
		return found[0] == null ? current : found[0];
	}

	/** Taps the entry of the screen's menu list whose title is the one given. */
	private static Activity openMenu(Activity screen, String title) {
		AdapterView<?> list = findList(screen.getWindow().getDecorView());
		if (list == null) {
			return screen;
		}
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (String.valueOf(adapter.getItem(i)).contains(title)
					|| visibleTextOf(adapter.getView(i, null, list)).contains(title)) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return waitForNext(screen);
			}
		}
		return screen;
	}
}
