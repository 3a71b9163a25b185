/*
 * Carries the SDK's fixed settings (channel ids, game keys, service URLs, orientation and
 * account-switch flags) plus a free-form JSON object of extra parameters. The typed getters
 * getBoolean, getInt, getLong, getString and getObject read from that object. Each prints the
 * stack trace of any JSONException, such as a missing key or a value that cannot be converted, and
 * rethrows it wrapped in an unchecked RuntimeException. setParams must be called before those
 * getters, since a null params field makes them throw NullPointerException.
 */
package com.pelratix.common;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkData {
	
	private boolean landScape;
	private boolean supportSwitch;
	private boolean debug;
	private String channel;
	private String subChannel;
	private String gameKey;
	private String gameId;
	private String loginUrl;
	private String payCallbackUrl;
	private String payRequestUrl;
	private JSONObject params;
	
	/**
	 * JSONObject 参数
	 * @param key
	 * @return
	 */
	public Boolean getBoolean(String key) {
		try {
			// org.json converts here, so a string "true" or "false" also reads as a Boolean; other
			// values throw.
			return params.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public String getChannel() {
		return channel;
	}
	
	public boolean getDebug() {
		return debug;
	}
	
	public String getGameId() {
		return gameId;
	}
	
	public String getGameKey() {
		return gameKey;
	}
	
	/**
	 * JSONObject 参数
	 * @param key
	 * @return
	 */
	public int getInt(String key) {
		try {
			// Numeric strings are accepted and fractional values are truncated, so 3.9 reads as 3.
			return params.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public String getLoginUrl() {
		return loginUrl;
	}
	
	/**
	 * JSONObject 参数
	 * @param key
	 * @return
	 */
	public long getLong(String key) {
		try {
			return params.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * JSONObject 参数
	 * @param key
	 * @return
	 */
	public Object getObject(String key) {
		try {
			return params.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns the held object itself, so changes made through it are seen by the typed getters.
	 */
	public JSONObject getParams() {
		return params;
	}
	
	/**
	 * 支付结果通知的地址。
	 * @return
	 */
	public String getPayCallbackUrl() {
		return payCallbackUrl;
	}
	
	/**
	 * 支付请求地址。
	 * @return
	 */
	public String getPayRequestUrl() {
		return payRequestUrl;
	}
	
	/**
	 * JSONObject 参数
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		try {
			return params.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * PayData.getSubChannel falls back to this value when its own is blank, and
	 * Bridge.GetSubChannel returns it directly.
	 */
	public String getSubChannel() {
		return subChannel;
	}
	
	public boolean isLandScape() {
		return landScape;
	}
	
	/**是否支持切换账号
	 * @return
	 */
	public boolean isSupportSwitch() {
		return supportSwitch;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	
	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}
	
	/**
	 * 横竖屏设置
	 * @param landScape 是否横屏
	 */
	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}
	
	/**
	 * 登录地址
	 * @param loginUrl
	 */
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}
	
	/**
	 * 其他参数
	 */
	public void setParams(JSONObject params) {
		this.params = params;
	}
	
	/**
	 * 支付结果通知的地址。
	 * @param payCallbackUrl
	 */
	public void setPayCallbackUrl(String payCallbackUrl) {
		this.payCallbackUrl = payCallbackUrl;
	}
	
	/**
	 * 支付请求地址。
	 * @param payRequestUrl
	 */
	public void setPayRequestUrl(String payRequestUrl) {
		this.payRequestUrl = payRequestUrl;
	}
	
	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}
	
	/**是否支持切换账号
	 * @param supportSwitch 是否支持切换
	 */
	public void setSupportSwitch(boolean supportSwitch) {
		this.supportSwitch = supportSwitch;
	}
}
