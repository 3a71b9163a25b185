// Stand-in for the HL SDK (a sign-in and billing service that can't be had here). It logs every
// call with its arguments (tag BaseSdk) and answers at once on the caller's thread. Payments answer
// unpaid (2, cancelled) unless a test's own call to setPayCode set another code.
package com.zy.hl;

import android.app.Activity;
import android.util.Log;

import com.zy.android.LoginCallback;
import com.zy.android.PayInfo;
import com.zy.android.SIDispatcherCallback;

import java.util.UUID;

public class BaseSdk {

	private static final String TAG = "BaseSdk";
	private static final BaseSdk instance = new BaseSdk();

	private PayInfo payInfo = new PayInfo();
	private int payCode = 2;

	public static BaseSdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String gameId, String appId, String appKey) {
		Log.i(TAG, "init " + gameId + " " + appId + " " + appKey);
	}

	public void login(LoginCallback callback) {
		String account = UUID.randomUUID().toString();
		payInfo.setTicket("ticket-" + account);
		payInfo.setPlatUid("hl-" + account.substring(0, 8));
		Log.i(TAG, "login platUid=" + payInfo.getPlatUid());
		callback.onFinished(1, "登录成功");
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void pay(PayInfo info, boolean showResult, SIDispatcherCallback callback) {
		Log.i(TAG, "pay " + info + " showResult=" + showResult + " code=" + payCode);
		callback.onFinished(payCode, payCode == 0 ? "支付成功" : "支付取消");
	}

	public void setPayCode(int code) {
		payCode = code;
	}
}
