/*
 * Adapts the IThirdSdk plugin contract onto the BaseSdk singleton. init caches the SdkData and
 * UserData held by SdkProxy and initialises BaseSdk. login and pay store the caller's listener in
 * a field, then pass BaseSdk a callback adapter that reads that field back when the result
 * arrives. So init must run before login or pay, and only the latest listener of each kind is
 * notified. Several lifecycle hooks are empty, and some only show a toast when the debug flag is
 * set.
 */
package com.fennoto.plugin;

import android.app.Activity;
import android.widget.Toast;

import com.pelratix.common.ExtendData;
import com.pelratix.common.IThirdSdk;
import com.pelratix.common.LoginResultListener;
import com.pelratix.common.OmnExitListener;
import com.pelratix.common.OmnInitListener;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.OmnResumeListener;
import com.pelratix.common.OmnSwitchAccountListener;
import com.pelratix.common.PayData;
import com.pelratix.common.SdkData;
import com.pelratix.common.UserData;
import com.pelratix.proxy.SdkProxy;
import com.zy.android.LoginCallback;
import com.zy.android.PayInfo;
import com.zy.hl.BaseSdk;

public class HLSdk implements IThirdSdk {
	private Activity activity = null;
	/**
	 * One adapter serves every login, holding this instance; it reads loginListener only when
	 * BaseSdk calls back, so login must assign that field before calling BaseSdk.
	 */
	public LoginCallback mLoginCallBack = new LoginCallbackAdapter(this);
	private PayData payData = null;
	private SdkData sdkData = null;
	/**
	 * Assigned only in init; login and pay dereference it, so calling either before init throws
	 * NullPointerException.
	 */
	private UserData userData;
	private boolean debug = false;
	/**
	 * Package-private so the callback adapters can read it; a second login before the first result
	 * arrives replaces the listener, and the earlier one is never notified.
	 */
	LoginResultListener loginListener = null;
	OmnPayListener payListener = null;

	@Override
	public void init(Activity activity, OmnInitListener listener) {
		this.activity = activity;
		this.sdkData = SdkProxy.getInstance().getSdkData();
		this.userData = SdkProxy.getInstance().getUserData();
		// This flag gates the toasts in showbar, logout and onResume; with it off those methods do
		// nothing visible.
		this.debug = sdkData.getDebug();
		BaseSdk.getInstance().init(this.activity,
				sdkData.getGameId(), sdkData.getGameId(), sdkData.getGameKey());
		if (listener != null) {
			// Reports 1 as soon as BaseSdk.init returns, without waiting for any result from
			// BaseSdk.
			listener.onFinished(1);
		}
	}

	@Override
	public void login(Activity activity, String serverId, String profile,
			LoginResultListener listener) {
		// The server id is written into the shared UserData before the login starts.
		this.userData.setServerId(serverId);
		this.loginListener = listener;
		// The result comes back through mLoginCallBack, not through this method's return.
		BaseSdk.getInstance().login(this.mLoginCallBack);
	}

	@Override
	public void pay(Activity activity, PayData payData, String profile,
			OmnPayListener listener) {
		this.payData = payData;
		this.payListener = listener;
		PayInfo payInfo = new PayInfo();
		// The stored platform uid fills both the platform uid and the app user id of the order;
		// the ticket also comes from UserData, not from PayData.
		payInfo.setPlatUid(userData.getPlatUid());
		payInfo.setTicket(userData.getTicket());
		payInfo.setAppUserId(userData.getPlatUid());
		payInfo.setAppNickName(this.payData.getAppNickName());
		payInfo.setCustomTradeNum(this.payData.getCustomTradeNum());
		payInfo.setProductId(this.payData.getProductId());
		payInfo.setProductName(this.payData.getProductName());
		payInfo.setBody(this.payData.getBody());
		payInfo.setMoneyAmount(this.payData.getMoneyAmount());
		payInfo.setGoodsNum(this.payData.getGoodsNum());
		payInfo.setExchangeRate(this.payData.getExchangeRate());
		payInfo.setAppMoneyUnit(this.payData.getMoneyUnit());
		payInfo.setAppSubChannel(this.payData.getSubChannel());
		payInfo.setAppServerId(this.payData.getServerId());
		payInfo.setAppExt1(this.payData.getAppExt1());

		// A new adapter is made per call, but it reports through the payListener field, so
		// overlapping payments all report to the most recent listener.
		BaseSdk.getInstance().pay(payInfo, true, new PayCallbackAdapter(this));
	}

	@Override
	public void showbar(Activity activity, boolean isShow) {
		if(this.debug)Toast.makeText(activity, isShow?"显示":"隐藏悬浮窗", Toast.LENGTH_LONG).show();
	}

	@Override
	public void logout(Activity activity) {
		if(this.debug)Toast.makeText(activity, "注销账号", Toast.LENGTH_LONG).show();
	}

	@Override
	public void switchAccount(Activity activity) {
		
	}

	@Override
	public void switchAccount(Activity activity,
			OmnSwitchAccountListener listener) {
		// Reports 1 at once without changing the account.
		listener.onFinished(1);
	}

	@Override
	public void onExit(Activity activity, OmnExitListener listener) {
		// Exit completes immediately with no BaseSdk call.
		listener.onFinished();
	}

	@Override
	public void onResume(Activity activity, OmnResumeListener listener) {
		// The listener is notified before the optional debug toast is shown.
		listener.onFinished();
		if (this.debug)
			Toast.makeText(activity, "显示暂停页", Toast.LENGTH_LONG).show();
	}

	@Override
	public void testThirdPay(Activity activity, PayData payData, String profile) {
		
	}

	@Override
	public void initSDK() {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}
	@Override
	public void onPause(Activity activity) {
		
	}
	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void submitExtendData(Activity activity, ExtendData extendData) {
		
	}
}
