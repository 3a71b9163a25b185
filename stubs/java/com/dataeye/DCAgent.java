// Stand-in for the DataEye analytics agent (an outside service): each call is logged (tag DCAgent)
// and nothing is reported anywhere.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {

	private static final String TAG = "DCAgent";

	public static void setReportMode(int mode) {
		Log.i(TAG, "setReportMode " + mode);
	}

	public static void initConfig(Context context, String appId, String channel) {
		Log.i(TAG, "initConfig " + appId + " " + channel);
	}

	public static void setUploadInterval(int seconds) {
		Log.i(TAG, "setUploadInterval " + seconds);
	}

	public static void uploadNow() {
		Log.i(TAG, "uploadNow");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}
}
