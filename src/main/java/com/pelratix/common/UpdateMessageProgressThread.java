/*
 * Sends the given parameters as an HTTP POST through PxyHttpUtils on its own thread, then posts
 * the outcome to the Handler's thread as a message with code, msg and response keys.
 */
package com.pelratix.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelratix.proxy.PxyHttpUtils;

import java.util.Map;

public class UpdateMessageProgressThread extends Thread {

	private Handler mHandler;
	private Map<String, String> params;
	private String updateMessageUrl;

	public UpdateMessageProgressThread(Handler mHandler, String updateMessageUrl, Map<String, String> params) {

		this.mHandler = mHandler;
		this.params = params;
		this.updateMessageUrl = updateMessageUrl;
	}

	@Override
	public void run() {
		
		String response = "";
		try {
			
			response = PxyHttpUtils.doHttpPost(updateMessageUrl, params, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = mHandler.obtainMessage();
		Bundle bundle = new Bundle();
		// Exceptions are only printed, and response is still "", so the else branch sends code 0;
		// the receiver can't tell a network error from an empty reply.
		if (response != null && !"".equals(response)) {
			bundle.putInt("code", 1);
			bundle.putString("msg", "服务器连接成功");
			bundle.putString("response", response);
		} else {
			bundle.putInt("code", 0);
			bundle.putString("msg", "连接服务器错误");
			bundle.putString("response", "");
		}
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
}
