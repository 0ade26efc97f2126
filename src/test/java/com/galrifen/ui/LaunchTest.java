/*
 * Tests the app's start under Robolectric, against a StubServer that is started before each test
 * and stopped after it. A test launches WelcomeActivity through Host, lets Host.next wait for the
 * screen the splash starts and launch it as well, and then checks which screen was reached. State
 * passes between the test and the app through the login_properties preferences and the static
 * GlobalParamers fields.
 */
package com.galrifen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galrifen.stubserver.StubServer;
import com.galrifen.utils.GlobalParamers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Launch: the splash asks the server for its image, then routes by the saved login state. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the screen the splash routes to, launched as a real activity so that its own setup
	 * runs too.
	 */
	private Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		return Host.next(Host.launch(new Intent(app, WelcomeActivity.class)));
	}

	@Test
	public void loggedOutLandsOnLogin() {
		// Nothing is saved in login_properties in this test, so the splash takes the logged-out
		// route.
		assertEquals(DengluActivity.class, launch().getClass());
	}

	@Test
	public void skipOrBackLeavesTheSplashOnce() throws Exception {
		// Back is pressed and the splash is destroyed while its countdown is still pending; five
		// seconds of looper time then give any delayed step the chance to fire, and no start may
		// follow.
		ActivityController<WelcomeActivity> back = Robolectric.buildActivity(WelcomeActivity.class).setup();
		back.get().onBackPressed(); // during the countdown
		back.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(back.get()).getNextStartedActivity());

		Activity splash;
		synchronized (server.state) { // the reply waits until skip is tapped
			server.state.splash.clear(); // the reply then routes by itself
			splash = Host.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
			Host.click(splash, R.id.tv_tiaoguo);
		}
		// Only the skip tap can have started the login screen here, because the block above ends
		// before the reply is read.
		assertEquals(DengluActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the reply and the countdown
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void loggedInWithBindStepOkOpensHome() {
		// The preferences are written with commit, which is synchronous, so the splash can read
		// them at once.
		RuntimeEnvironment.getApplication().getSharedPreferences("login_properties", Context.MODE_PRIVATE).edit()
				.putBoolean(WelcomeActivity.IS_LOGIN, true).putString("bind_step", "ok")
				.putString("token", "token1001").commit();
		// Both fields are cleared, so the asserts below prove that the splash filled them from the
		// saved token.
		GlobalParamers.token = null; // a cold start
		GlobalParamers.userId = null;
		Activity home = launch();
		assertEquals(MainActivity.class, home.getClass());
		assertEquals("token1001", GlobalParamers.token);
		assertEquals("token1001", GlobalParamers.userId);
		assertNotNull(((MainActivity) home).getSupportFragmentManager().getFragments());
		// The home screen must have actually added its HomeFragment, not merely be the started
		// activity.
		assertTrue(((MainActivity) home).getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof HomeFragment && f.isAdded()));
	}
}
