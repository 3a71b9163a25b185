/*
 * Robolectric tests cover payment. UC payments get an order from the server and then pay. Failed
 * server requests still reach the pay listener. With HL chosen by the server's default pay
 * channels, payment goes to BaseSdk. HL result codes are mapped to plugin codes.
 */
package com.privilin.txjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import com.fennoto.plugin.HLSdk;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.UserData;
import com.pelratix.proxy.SdkProxy;
import com.utils.Bridge;
import com.zy.hl.BaseSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTestBase {

	/**
	 * The UC call is expected to log amount=6.5 for this moneyAmount of 650.
	 */
	static final String PAY_JSON = "{\"appName\":\"txjh\",\"appNickname\":\"hero\",\"customTradenum\":\"c-1\","
			+ "\"productId\":\"p60\",\"productName\":\"gold\",\"body\":\"60 gold\",\"moneyAmount\":\"650\","
			+ "\"goodsNum\":\"1\",\"roleId\":\"r1\",\"exchangeRate\":\"10\",\"moneyUnit\":\"CNY\","
			+ "\"serverId\":\"s1\",\"appExt1\":\"ext\"}";

	private final List<Integer> results = new ArrayList<Integer>();
	/**
	 * Keeps only the result codes, in order of arrival.
	 */
	private final OmnPayListener listener = (code, msg) -> results.add(code);

	@After
	public void unpaid() {
		UCGameSDK.defaultSDK().setPayStatus(-500);
		BaseSdk.getInstance().setPayCode(2);
	}

	/**
	 * Returns only after the script has heard of the login, so pay tests start logged in.
	 */
	private AppActivity startAndLogin(String... defaultPayChannels) throws Exception {
		startServer("1", defaultPayChannels);
		AppActivity activity = startApp();
		Bridge.Login();
		waitFor(LoginTest::scriptHeard);
		return activity;
	}

	/**
	 * Waits for at least one "pay " line, then returns the latest one.
	 */
	static String lastPay(String tag) {
		waitFor(() -> logs(tag).stream().anyMatch(m -> m.startsWith("pay ")));
		List<String> pays = new ArrayList<String>(logs(tag));
		pays.removeIf(m -> !m.startsWith("pay "));
		return pays.get(pays.size() - 1);
	}

	@Test
	public void ucPayOrdersFromTheServerAndPaysInYuan() throws Exception {
		AppActivity activity = startAndLogin();
		Bridge.Pay(PAY_JSON.replace("\"body\"", "\"bodies\""));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(server.paths().contains("/payment/sdk/switchPayWay.do"));

		Bridge.Pay(PAY_JSON);
		String pay = lastPay("UCGameSDK");
		String prefix = "pay amount=6.5 notifyUrl=" + SERVER_URL + "/payment/sdk/UCPayCallback.do tradeNum="
				+ shippedSetting("GAMEID") + "-";
		assertTrue(pay, pay.startsWith(prefix));
		// UC is expected to get serverId=0 although PAY_JSON has s1; status -500 is UCGameSDK's
		// unpaid default.
		assertTrue(pay, pay.endsWith("roleId=r1 roleName=hero serverId=0 customInfo=ext status=-500"));
		// Each path appears exactly once, so the rejected Bridge.Pay above reached none of them.
		assertEquals(List.of("/payment/sdk/checkUpdate.do", "/payment/sdk/UCLogin.do",
				"/payment/sdk/switchPayWay.do", "/payment/sdk/UCRequest.do"), server.paths());

		SdkProxy.getInstance().fixedPay(activity, Bridge.doPayData(PAY_JSON), listener);
		waitFor(() -> results.size() == 1);
		UCGameSDK.defaultSDK().setPayStatus(0);
		SdkProxy.getInstance().fixedPay(activity, Bridge.doPayData(PAY_JSON), listener);
		waitFor(() -> results.size() == 2);
		// A UC status of -500 gives plugin code 2, and a status of 0 gives 1.
		assertEquals(List.of(2, 1), results);

		UCGameSDK.defaultSDK().setPayStatus(-500);
		// testThirdPay takes no pay data, yet pays 6.5 again, and the unpaid status ends in the
		// cancel toast.
		SdkProxy.getInstance().testThirdPay(activity);
		waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(lastPay("UCGameSDK").startsWith("pay amount=6.5 notifyUrl="));
	}

	@Test
	public void failedServerRequestsReachThePayListener() throws Exception {
		AppActivity activity = startAndLogin();
		// An unknown path and, after that, a stopped server both give code 0.
		SdkProxy.getInstance().getSdkData().setPayRequestUrl(SERVER_URL + "/payment/sdk/none.do");
		SdkProxy.getInstance().fixedPay(activity, Bridge.doPayData(PAY_JSON), listener);
		waitFor(() -> results.size() == 1);
		server.stop();
		SdkProxy.getInstance().fixedPay(activity, Bridge.doPayData(PAY_JSON), listener);
		waitFor(() -> results.size() == 2);
		assertEquals(List.of(0, 0), results);
	}

	@Test
	public void hlPayCarriesTheUserAndThePayData() throws Exception {
		// Listing the shipped channel as a default pay channel moves payment to HL, which never
		// calls UCRequest.do.
		startAndLogin(shippedSetting("CHANNEL"));
		Bridge.Pay(PAY_JSON);
		String pay = lastPay("BaseSdk");
		UserData user = SdkProxy.getInstance().getUserData();
		// platUid fills both platUid and appUserId, and code=2 is BaseSdk's unpaid default.
		assertEquals("pay platUid=" + user.getPlatUid() + " ticket=" + user.getTicket() + " appUserId="
				+ user.getPlatUid() + " appNickName=hero customTradeNum=c-1 productId=p60 productName=gold"
				+ " body=60 gold moneyAmount=650 goodsNum=1 exchangeRate=10 appMoneyUnit=CNY appSubChannel="
				+ shippedSetting("SUB_CHANNEL") + " appServerId=s1 appExt1=ext showResult=true code=2", pay);
		assertFalse(server.paths().contains("/payment/sdk/UCRequest.do"));
	}

	@Test
	public void hlPayCodesAreMapped() throws Exception {
		AppActivity activity = startApp();
		HLSdk hl = new HLSdk();
		hl.init(activity, null);
		// BaseSdk codes -1 to 7 give 5, 0 to 6 unchanged, then 5; so both -1 and 7 map to 5.
		for (int code = -1; code <= 7; code++) {
			BaseSdk.getInstance().setPayCode(code);
			hl.pay(activity, Bridge.doPayData(PAY_JSON), null, listener);
		}
		assertEquals(List.of(5, 0, 1, 2, 3, 4, 5, 6, 5), results);
	}
}
