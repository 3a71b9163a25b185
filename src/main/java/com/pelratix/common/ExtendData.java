/*
 * Holds one role's ids, level, name, server and zone as plain strings set one at a time, with no
 * checks. copy gives a separate holder with the same values, so a later setter call on either
 * object does not change the other.
 */
package com.pelratix.common;

/**
 * Role data that the game submits after entering a server.
 */
public class ExtendData {
	private String roleId;
	private String roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String zoneId;
	private String zoneName;

	/**
	 * Copying the references is enough here because String is immutable, so every one of the seven
	 * fields needs a line of its own. A new field left out of this method would come back null in
	 * every copy.
	 */
	public ExtendData copy() {
		ExtendData data = new ExtendData();
		data.roleId = roleId;
		data.roleLevel = roleLevel;
		data.roleName = roleName;
		data.serverId = serverId;
		data.serverName = serverName;
		data.zoneId = zoneId;
		data.zoneName = zoneName;
		return data;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
