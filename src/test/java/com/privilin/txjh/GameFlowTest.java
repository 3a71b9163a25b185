/*
 * Robolectric tests follow a started app through the calls the game script and the activity make:
 * entering the game with a role, the float bar, the lifecycle callbacks, the back key's exit path,
 * and logout and account switching. They check each step through the log lines that UCGameSDK,
 * DCAgent and the script bridge write.
 */
package com.privilin.txjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;

import com.fennoto.plugin.HLSdk;
import com.pelratix.common.ExtendData;
import com.pelratix.common.OmnInitListener;
import com.pelratix.proxy.SdkProxy;
import com.utils.Bridge;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest extends AppTestBase {

	static final String ROLE_JSON = "{\"roleId\":\"r1\",\"roleLevel\":\"9\",\"roleName\":\"hero\","
			+ "\"serverId\":\"s1\",\"serverName\":\"one\",\"zoneId\":\"z1\",\"zoneName\":\"east\"}";

	@Test
	public void enteringTheGameHandsTheRoleToUc() {
		startApp();
		// The JSON has no closing brace, and no submitExtendData may follow.
		Bridge.EntryGame("{\"roleId\":\"r1\"");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(logs("UCGameSDK").stream().anyMatch(m -> m.startsWith("submitExtendData")));

		Bridge.EntryGame(ROLE_JSON);
		shadowOf(Looper.getMainLooper()).idle();
		// The expected line has roleLevel "1" where ROLE_JSON gives "9", and no server fields.
		assertTrue(logs("UCGameSDK").contains("submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleName\":"
				+ "\"hero\",\"roleLevel\":\"1\",\"zoneId\":\"z1\",\"zoneName\":\"east\"}"));
		// SdkProxy keeps the role it parsed.
		ExtendData kept = SdkProxy.getInstance().getExtendData();
		assertEquals("r1", kept.getRoleId());
		assertEquals("east", kept.getZoneName());
	}

	@Test
	public void floatBarAndLifecycleReachUcAndDataEye() {
		AppActivity activity = startApp();
		activity.showBar();
		assertTrue(logs("UCGameSDK").contains("createFloatButton"));
		assertTrue(logs("UCGameSDK").contains("showFloatButton 100.0,50.0 visible=true"));
		// In DCAgent's list, the first onResume comes from setup, then onPause and onResume follow
		// from here; stop and destroy add nothing to it.
		controller.pause().resume().stop().destroy();
		assertEquals(List.of("setReportMode 2", "initConfig YOUR_DATAEYE_APP_ID " + Bridge.GetChannel(),
				"setUploadInterval 30", "uploadNow", "onResume", "onPause", "onResume"), logs("DCAgent"));
		// Destroy must leave destoryFloatButton as UCGameSDK's last call.
		assertEquals("destoryFloatButton", logs("UCGameSDK").get(logs("UCGameSDK").size() - 1));
	}

	@Test
	public void backKeyRunsTheExitHookBeforeTheProcessExits() {
		AppActivity activity = startApp();
		// An ACTION_UP back key is not consumed and does not start the exit.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(logs("UCGameSDK").contains("exitSDK"));

		final List<Integer> exits = new ArrayList<Integer>();
		// Turns System.exit into a SecurityException that records the status, and checks that the
		// script's exit hook was logged before the exit. setSecurityManager needs a JVM that still
		// allows it.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				assertTrue(logs("Cocos2dxJavascriptJavaBridge").contains("tx.entry.exitTxjh()"));
				throw new SecurityException("exit");
			}
		});
		try {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the process did not exit");
		} catch (SecurityException e) {
			assertEquals(List.of(0), exits);
		} finally {
			// Removing the manager here keeps later tests free of it even if an assertion fails.
			System.setSecurityManager(null);
		}
		assertTrue(logs("UCGameSDK").contains("destoryFloatButton"));
	}

	@Test
	public void logoutAndSwitchAccount() {
		AppActivity activity = startApp();
		Bridge.Login();
		waitFor(() -> UCGameSDK.defaultSDK().getSid() != null);
		// Logging out clears UCGameSDK's sid.
		SdkProxy.getInstance().logout(activity);
		assertNull(UCGameSDK.defaultSDK().getSid());

		final List<String> heard = new ArrayList<String>();
		// init runs again with a new listener, which hears "init 1". SdkProxy.switchAccount then
		// reaches this latest listener's onSwitchAccount, so the order is init 1, switch, hl 1.
		SdkProxy.getInstance().getSdk().init(activity, new OmnInitListener() {
			@Override
			public void onFinished(int result) {
				heard.add("init " + result);
			}

			@Override
			public void onSwitchAccount() {
				heard.add("switch");
			}
		});
		SdkProxy.getInstance().switchAccount(activity);
		// A fresh HLSdk reports 1 to the given listener.
		new HLSdk().switchAccount(activity, result -> heard.add("hl " + result));
		assertEquals(List.of("init 1", "switch", "hl 1"), heard);
	}
}
