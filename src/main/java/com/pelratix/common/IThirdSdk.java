/*
 * Sets the contract a channel plugin meets: it is initialised, logs in, pays, and follows the
 * activity's resume, pause, stop and destroy. Most results return through the listener passed with
 * the call, so the caller learns the outcome only through that callback.
 */
package com.pelratix.common;

import android.app.Activity;

/**
 * 渠道SDK插件接口, SdkProxy loads one implementation by class name and calls it.
 */
public interface IThirdSdk {

	void initSDK();

	/**
	 * The listener given here receives the init result and, later, any account switch started from
	 * the channel side.
	 */
	void init(Activity activity, OmnInitListener listener);

	void login(Activity activity, String serverId, String profile, LoginResultListener listener);

	void pay(Activity activity, PayData payData, String profile, OmnPayListener listener);

	void testThirdPay(Activity activity, PayData payData, String profile);

	void showbar(Activity activity, boolean isShow);

	void logout(Activity activity);

	void switchAccount(Activity activity);

	/**
	 * Only this overload reports the result of the switch; the one above has no way to return a
	 * result.
	 */
	void switchAccount(Activity activity, OmnSwitchAccountListener listener);

	void onExit(Activity activity, OmnExitListener listener);

	void onResume(Activity activity, OmnResumeListener listener);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void submitExtendData(Activity activity, ExtendData extendData);
}
