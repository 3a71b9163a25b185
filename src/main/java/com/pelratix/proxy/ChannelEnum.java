/*
 * Ties each channel constant to its numeric id; hlsdk1 carries 100.
 */
package com.pelratix.proxy;

/**
 * 渠道编号
 */
public enum ChannelEnum {
	hlsdk1(100);

	private final int cid;

	ChannelEnum(int cid) {
		this.cid = cid;
	}

	public int getCid() {
		return cid;
	}
}
