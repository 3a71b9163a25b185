/*
 * Asks the server on a background thread which pay way applies to a user, channel and game, and
 * returns the answer through the Handler. run posts the three values to the switch URL, or skips
 * the post for one channel, then sends one Message whose Bundle carries "msg", the reply or an
 * error text, and "code", 1 or 0.
 */
package com.pelratix.proxy.payWay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelratix.proxy.ChannelEnum;
import com.pelratix.proxy.PxyHttpUtils;
import com.pelratix.proxy.UriList;

import java.util.HashMap;

public class PayProgressThread extends Thread {

	private Handler payHandler;
	
	private String mUid;
	private String mChannelId;
	private String mGameId;
	
	/**
	 * Resolved once for each thread object, when it is built.
	 */
	private String paySwitchUrl = UriList.getURL("/payment/sdk/switchPayWay.do");
	
	public PayProgressThread() {
		super();
	}
	
	public PayProgressThread(Handler payHandler, String uid, String channelId, String gameId) {
		super();
		this.payHandler = payHandler;
		mUid = uid;
		mChannelId = channelId;
		mGameId = gameId;
	}

	@Override
	public void run() {
	    HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", mUid);
        params.put("channel", mChannelId);
        params.put("gameId", mGameId);
        
        String	result	= "";
        // Stays 0 unless a reply is obtained; 0 tells the handler the request failed.
        int		msgCode = 0;

        // Channel "100" skips the request and answers "true" with code 1.
        if (String.valueOf(ChannelEnum.hlsdk1.getCid()).equals(mChannelId)) {
	        result = String.valueOf(true);
	        msgCode = 1;
		} else {
			try {
		        // On an exception, result keeps "" and msgCode keeps 0, so the error branch below
		        // applies.
		        result = PxyHttpUtils.doHttpPost(paySwitchUrl, params, "utf-8");
		        msgCode = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
        Message msg = payHandler.obtainMessage();
        
        // Also catches an empty reply from a post that did not throw, resetting msgCode from 1
        // back to 0.
        if (null == result || "".equals(result)) {
        	result = "连接服务器错误";
        	msgCode = 0;
        }

        Bundle  bundle = new Bundle();
        	    bundle.putString("msg", result);
        	    bundle.putInt("code", msgCode);
        msg.setData(bundle);
		payHandler.sendMessage(msg);
		
	}
}
