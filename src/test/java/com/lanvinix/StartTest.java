/*
 * Checks the app's start: a first launch asks for the institute code, a known code opens the login
 * screen, an unknown code shows the app's error, and leaving the splash early starts no other
 * screen.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app's start: splash, institute code, login screen. */
public class StartTest extends AppTest {

	@Test
	public void aFirstTimeUserIsAskedForTheInstituteCodeAndASeedCodeLeadsToTheLogin() {
		Activity screen = startApp();
		assertTrue(screen instanceof LoginWithInstituteCoce);
		Activity login = enterInstitute(screen, SEED_CODE);
		assertTrue(login instanceof Launch1);
		assertTrue(visibleText(login).contains("Green Valley School"));
	}

	@Test
	public void leavingTheSplashBeforeItEndsOpensNoOtherScreen() {
		// The splash is built and brought up through its whole start lifecycle.
		ActivityController<Launch> splash = Robolectric.buildActivity(Launch.class).setup();
		// the user presses back two seconds in, before the splash's four seconds are up
		pass(Duration.ofSeconds(2));
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// More than the splash's four seconds pass after it is destroyed; follow() returning null
		// is the check that its timer started no screen.
		pass(Duration.ofSeconds(5));
		assertNull(follow());
	}

	@Test
	public void anUnknownInstituteCodeShowsTheAppsMessage() {
		Activity screen = enterInstitute(startApp(), "999999");
		waitUntil(() -> "Oops Unable to connect server".equals(latestToast()), PATIENCE_MS);
		assertTrue(screen instanceof LoginWithInstituteCoce);
		assertEquals("Oops Unable to connect server", latestToast());
	}
}
