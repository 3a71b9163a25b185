/*
 * A shared base for the app tests. It reads settings from the shipped properties file, runs
 * GameServer on the port of SERVER_URL, launches AppActivity through Robolectric and polls the
 * main looper until a condition holds. The server is stopped after each test.
 */
package com.privilin.txjh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the stand-in server on SERVER_URL's port and the app as Robolectric runs it.
 */
public abstract class AppTestBase {

	/**
	 * Read once when the class loads.
	 */
	static final String SERVER_URL = shippedSetting("SERVER_URL");
	protected GameServer server;
	protected ActivityController<AppActivity> controller;

	static String shippedSetting(String key) {
		// The path is relative, so tests must run with the module directory as the working
		// directory; any failure is rethrown unchecked.
		try (FileInputStream in = new FileInputStream("src/main/assets/shzy_config.properties")) {
			Properties p = new Properties();
			p.load(in);
			// A missing key gives null.
			return p.getProperty(key);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * defaultPayChannels go to GameServer as they are. URL.getPort returns -1 when SERVER_URL
	 * names no port explicitly.
	 */
	protected void startServer(String latestVersion, String... defaultPayChannels) throws Exception {
		server = new GameServer(new URL(SERVER_URL).getPort(), latestVersion, defaultPayChannels);
	}

	/** Starts AppActivity and waits until the channel SDK's init has run. */
	protected AppActivity startApp() {
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		// init can come only after the update check's reply from another thread, so the test polls
		// rather than idling once.
		waitFor(() -> logs("UCGameSDK").stream().anyMatch(m -> m.startsWith("initSDK")));
		return controller.get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Returns only the message texts for the tag, in the order they were logged.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Up to 200 rounds, each an idle plus a 25 ms sleep, give about 5 seconds before failing.
	 * Idling first lets work already queued satisfy the condition without any sleep.
	 */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("condition not reached");
	}
}
