package com.lanvinix;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Every test runs the app under Robolectric against a fresh stand-in server with the seed data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The seed institute's code and users (stubs/server/seed.json). */
	static final String SEED_CODE = "5001";

	@Before
	public void serverUp() throws Exception {
		int port = StandInServer.start(0);
		System.setProperty("server.url", "http://127.0.0.1:" + port + "/");
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}
}
