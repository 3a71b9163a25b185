/*
 * Asks the server whether a newer build exists, on a worker thread. The reply comes back to a
 * main-looper Handler, which may show a download dialog. The same handler then starts the channel
 * SDK's init with the activity and listener stored at construction. An update never holds back
 * init, because the dialog does not block.
 */
package com.pelratix.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelratix.common.OmnInitListener;
import com.pelratix.common.UpdateMessageProgressThread;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新. Whatever the server answers, or if it answers nothing, the channel SDK is then
 * initialised with the init listener.
 */
public class UpdateManager {

	/**
	 * Used for the dialog, for the download intent and as the activity passed to init.
	 */
	private Activity activity;
	/**
	 * Passed to the channel SDK's init unchanged; this class never calls it itself.
	 */
	private OmnInitListener listener;

	public UpdateManager(Activity activity, OmnInitListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void checkUpdate(String channel, String subChannel, String gameId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", channel);
		params.put("subChannel", subChannel);
		params.put("gameId", gameId);
		// ver carries SdkProxy.version, which the server can compare against its latest build.
		params.put("ver", SdkProxy.version);

		// A handler bound to the main looper runs handleMessage on the UI thread, whichever thread
		// sends the result, so showing the dialog and calling init are done from the UI thread.
		new UpdateMessageProgressThread(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				// Only code 1 is parsed. Any other code, isUpdate false, or a JSONException from
				// bad text or a missing key shows nothing and goes on to init.
				if (data.getInt("code") == 1) {
					try {
						JSONObject json = new JSONObject(data.getString("response"));
						if (json.getBoolean("isUpdate")) {
							showUpdate(json.getString("msg"), json.getString("url"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs right after show() returns, so init does not wait for the player to press
				// the button.
				SdkProxy.getInstance().getSdk().init(activity, listener);
			}
		}, UriList.getURL("/payment/sdk/checkUpdate.do"), params).start();
	}

	/**
	 * 显示更新信息, the button opens the download address.
	 */
	private void showUpdate(String msg, final String url) {
		// The message is msg, a newline and the url. For example, AppActivityTest expects "发现新版本2"
		// followed by the txjh-2.apk address.
		new AlertDialog.Builder(activity)
				.setMessage(msg + "\n" + url)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_VIEW with the parsed address leaves the system to choose which
						// app opens it.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).show();
	}
}
