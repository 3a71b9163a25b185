/*
 * Stores the logged-in account's identity and session values as strings, with no validation or
 * derived state. Bridge.GetToken and Bridge.GetUid read accessToken and id from the instance
 * SdkProxy.getUserData returns, so those two fields need to be set before the script side asks for
 * them.
 */
package com.pelratix.common;

public class UserData {
	
	/**
	 * Read by Bridge.GetUid as the player's uid.
	 */
	private String id;
	private String name;
	private String platform;
	private String photo;
	private String serverId;
	/**
	 * Read by Bridge.GetToken; while unset, that call returns null.
	 */
	private String accessToken;
	private String ticket;
	private String loginRet;
	private String associatedId;
	private String platUid;
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public String getAssociatedId() {
		return associatedId;
	}
	
	public String getId() {
		return id;
	}
	
	public String getLoginRet() {
		return loginRet;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPhoto() {
		return photo;
	}
	
	public String getPlatUid() {
		return platUid;
	}
	
	/**
	 * 获取登录平台
	 * @return 平台
	 */
	public String getPlatform() {
		return platform;
	}
	
	public String getServerId() {
		return serverId;
	}
	
	public String getTicket() {
		return ticket;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public void setAssociatedId(String associatedId) {
		this.associatedId = associatedId;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setLoginRet(String loginRet) {
		this.loginRet = loginRet;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	public void setPlatUid(String platUid) {
		this.platUid = platUid;
	}
	
	/**
	 * 设置登录平台
	 * @param platform 平台
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	
}
