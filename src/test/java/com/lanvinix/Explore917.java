package com.lanvinix;

import static com.lanvinix.AppDriver.*;

import android.app.Activity;

import org.junit.Test;

public class Explore917 extends AppTest {
	@Test
	public void run() throws Exception {
		Activity screen = logInFromStart(SEED_CODE, System.getProperty("user", "teacher"), System.getProperty("password", "teacher123"));
		if (screen instanceof menu.profile.SelectProfile) { screen = choose(screen, System.getProperty("child", "Diya")); }
		for (String open : System.getProperty("open", "Events").split(",")) {
			Activity opened = choose(screen, open);
			long end = System.currentTimeMillis() + 4000;
			waitUntil(() -> System.currentTimeMillis() > end, 6000);
			Activity more = follow();
			if (more != null) opened = more;
			System.out.println("== Screen " + open + ": " + (opened == null ? null : opened.getClass().getName()));
			if (opened != null) System.out.println(visibleText(opened));
			System.out.println("== Toast: " + latestToast());
		}
	}
}
