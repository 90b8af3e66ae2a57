package com.lanvinix;

import static com.lanvinix.AppDriver.*;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a phone would run it (see README): the stand-in server comes up, UILApplication
 * is created, Launch starts and the screens that it opens are followed. What a user types is given
 * as properties: -Dcode=INSTITUTE_CODE -Duser=NAME -Dpassword=PASSWORD -Dopen="Menu title".
 * It prints the visible text of the screen reached and draws it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void run() throws Exception {
		Activity screen = startApp();
		String code = System.getProperty("code");
		if (code != null && screen instanceof LoginWithInstituteCoce) {
			screen = enterInstitute(screen, code);
		}
		String user = System.getProperty("user");
		if (user != null && screen instanceof Launch1) {
			screen = logIn(screen, user, System.getProperty("password", ""));
		}
		String open = System.getProperty("open");
		if (open != null) {
			Activity opened = choose(screen, open);
			screen = opened == null ? screen : opened;
		}
		System.out.println("== Screen: " + screen.getClass().getName());
		System.out.println(visibleText(screen));
		if (latestToast() != null) {
			System.out.println("== Message: " + latestToast());
		}
		System.out.println("== Picture: " + screenshot(screen, new File("target/screen.png")));
	}
}
