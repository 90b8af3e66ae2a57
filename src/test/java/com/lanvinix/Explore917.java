package com.lanvinix;

import static com.lanvinix.AppDriver.*;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;

public class Explore917 extends AppTest {
	@Test
	public void run() throws Exception {
		Activity screen = logInFromStart(SEED_CODE, System.getProperty("user", "teacher"), System.getProperty("password", "teacher123"));
		GridView g = screen.findViewById(R.id.gridview);
		for (int i = 0; i < g.getAdapter().getCount(); i++)
			System.out.println("MENU: " + visibleTextOf(g.getAdapter().getView(i, null, g)).replace('\n', '|'));
		Activity opened = choose(screen, System.getProperty("open", "Calendar"));
		long end = System.currentTimeMillis() + 4000;
		waitUntil(() -> System.currentTimeMillis() > end, 6000);
		Activity more = follow();
		if (more != null) opened = more;
		System.out.println("== Screen: " + (opened == null ? null : opened.getClass().getName()));
		if (opened != null) System.out.println(visibleText(opened));
		System.out.println("== Toast: " + latestToast());
		if (opened != null) screenshot(opened, new java.io.File("target/screen.png"));
	}
}
