/*
 * Robolectric tests cover login. UC logins go through the server check and reach the script.
 * Refused or failed checks produce only a toast. HL logins on channel 100 skip the server, and HL
 * status codes are mapped into plugin statuses.
 */
package com.privilin.txjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;

import com.fennoto.plugin.HLSdk;
import com.pelratix.common.LoginResultListener;
import com.pelratix.common.UserData;
import com.pelratix.proxy.SdkProxy;
import com.utils.Bridge;
import com.zy.hl.BaseSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

	/**
	 * Logged under the Cocos2dx bridge tag once a login fully succeeds.
	 */
	static final String LOGIN_SUCCESS = "txbridge.loginSuccess()";

	static boolean scriptHeard() {
		return logs("Cocos2dxJavascriptJavaBridge").contains(LOGIN_SUCCESS);
	}

	@Test
	public void ucLoginIsCheckedByTheServerAndTheScriptHearsOfIt() throws Exception {
		startServer("1");
		startApp();
		Bridge.Login();
		waitFor(LoginTest::scriptHeard);
		// The expected id is "uc" followed by the hex hashCode of the sid; for example, a hash of
		// 255 gives "ucff".
		String platUid = "uc" + Integer.toHexString(UCGameSDK.defaultSDK().getSid().hashCode());
		UserData user = SdkProxy.getInstance().getUserData();
		assertEquals(platUid, user.getPlatUid());
		// The uid the script sees joins the channel and platUid with "_".
		assertEquals(shippedSetting("CHANNEL") + "_" + platUid, Bridge.GetUid());
		assertEquals(user.getAccessToken(), Bridge.GetToken());
		assertFalse(Bridge.GetToken().equals(UCGameSDK.defaultSDK().getSid()));
		assertEquals(shippedSetting("CHANNEL"), Bridge.GetChannel());
		assertEquals(shippedSetting("SUB_CHANNEL"), Bridge.GetSubChannel());
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertTrue(logs("UCGameSDK").contains("showFloatButton 100.0,50.0 visible=true"));
	}

	@Test
	public void refusedOrFailedServerCheckIsToastedWithoutScript() throws Exception {
		startServer("1");
		startApp();
		Bridge.Login();
		waitFor(LoginTest::scriptHeard);
		ShadowLog.reset();
		// the SDK reports success with an empty sid: the server refuses it
		Field field = SdkProxy.class.getDeclaredField("loginResultListener");
		field.setAccessible(true);
		// Gives the test the listener SdkProxy hands to the channel SDK, so SDK results can be fed
		// in directly.
		LoginResultListener sdkResult = (LoginResultListener) field.get(SdkProxy.getInstance());
		// A failure status shows its message as a toast unchanged.
		sdkResult.onFinished(0, "取消登录(code=-2)", null, null, null, null);
		assertEquals("取消登录(code=-2)", ShadowToast.getTextOfLatestToast());
		sdkResult.onFinished(1, "", "", null, null, null);
		// The refusal arrives after the server replies on another thread, so the test polls.
		waitFor(() -> "登录凭证为空".equals(ShadowToast.getTextOfLatestToast()));

		// With the server stopped, the same login ends in a connection-error toast and never tells
		// the script.
		server.stop();
		Bridge.Login();
		waitFor(() -> "连接服务器错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(scriptHeard());
	}

	@Test
	public void hlOnChannel100LogsInWithoutTheServer() throws Exception {
		startServer("1");
		AppActivity activity = startApp();
		HLSdk hl = new HLSdk();
		Field field = SdkProxy.class.getDeclaredField("sdk");
		field.setAccessible(true);
		// Swapping in HLSdk and setting channel "100" (hlsdk1) sends login down the HL path, which
		// never calls UCLogin.do.
		field.set(SdkProxy.getInstance(), hl);
		SdkProxy.getInstance().getSdkData().setChannel("100");
		hl.initSDK();
		hl.init(activity, null);

		Bridge.Login();
		waitFor(LoginTest::scriptHeard);
		// The HL uid and token reach the script straight from BaseSdk's payInfo, without the
		// channel prefix.
		assertEquals(BaseSdk.getInstance().getPayInfo().getPlatUid(), Bridge.GetUid());
		assertEquals(BaseSdk.getInstance().getPayInfo().getTicket(), Bridge.GetToken());
		assertFalse(server.paths().contains("/payment/sdk/UCLogin.do"));
	}

	@Test
	public void hlLoginCodesAreMapped() {
		AppActivity activity = startApp();
		HLSdk hl = new HLSdk();
		hl.init(activity, null);
		final List<Integer> codes = new ArrayList<Integer>();
		hl.login(activity, null, "", new LoginResultListener() {
			@Override
			public void onFinished(int status, String msg, String ticket, String platformUserId,
					String nickName, String platform) {
				codes.add(status);
			}
		});
		// The first 1 in codes is reported by login itself; the four fed codes then map as 2→2,
		// 0→0, -1→3 and 7→0.
		for (int code : new int[] {2, 0, -1, 7}) {
			hl.mLoginCallBack.onFinished(code, "");
		}
		assertEquals(List.of(1, 2, 0, 3, 0), codes);
	}
}
