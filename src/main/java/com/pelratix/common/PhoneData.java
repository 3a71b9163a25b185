/*
 * A plain holder for device values set one by one through setters, with no checks, so a value that
 * was never set stays null. Only brand, imei, mobile and model can be read back.
 */
package com.pelratix.common;

/**
 * 手机设备信息, each value as the system gave it (null where it gave none).
 */
public class PhoneData {
	private String imei;
	private String imsi;
	/**
	 * AppActivityTest expects this to equal Build.MODEL after start-up.
	 */
	private String model;
	private String brand;
	private String mobile;
	private String macAddr;

	public String getBrand() {
		return brand;
	}

	public String getImei() {
		return imei;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModel() {
		return model;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
