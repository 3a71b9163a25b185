/*
 * Holds one purchase request as plain strings. Bridge.doPayData fills it from the game's JSON and
 * hands it to the activity's pay method. That parser sets every field except zone and sub-channel.
 * zoneId starts at "1" and keeps it unless setZoneId is called, and the sub-channel getter falls
 * back to the SDK configuration held by SdkProxy.
 */
package com.pelratix.common;

import com.pelratix.proxy.SdkProxy;

public class PayData{
	private String productId;
	private String productName;
	private String moneyAmount;
	private String goodsNum;
	private String roleId;
	private String moneyUnit;
	/**
	 * Kept as text like the amount; nothing in this class parses it as a number.
	 */
	private String exchangeRate; 
	private String body;
	private String customTradeNum;
	/**
	 * Defaults to "1". Bridge.doPayData never sets it, so payments built there carry this value
	 * unless a caller changes it afterwards.
	 */
	private String zoneId="1";
	private String serverId;
	private String appName;
	private String appNickName;
	private String appExt1;
	private String subChannel;
	
	public String getAppExt1() {
		return appExt1;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppNickName() {
		return appNickName;
	}

	public String getBody() {
		return body;
	}

	public String getCustomTradeNum() {
		return customTradeNum;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public String getMoneyUnit() {
		return moneyUnit;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getServerId() {
		return serverId;
	}

	/**
	 * A null, empty or whitespace-only value counts as unset (trim then isEmpty) and yields the
	 * SDK-wide sub-channel instead, so a stored "  " reads back as the SdkData value; the field
	 * itself is left unchanged.
	 */
	public String getSubChannel() {
		return (this.subChannel == null || this.subChannel.trim().isEmpty())
				? SdkProxy.getInstance().getSdkData().getSubChannel() : this.subChannel;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppNickName(String appNickName) {
		this.appNickName = appNickName;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCustomTradeNum(String customTradeNum) {
		this.customTradeNum = customTradeNum;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	
	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public void setMoneyUnit(String moneyUnit) {
		this.moneyUnit = moneyUnit;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}	
}
