/*
 * Joins the stored base and the path exactly as given, so paths must begin with '/'; before
 * setServerUrl the result starts with "null".
 */
package com.pelratix.proxy;

/**
 * Server addresses, all below SERVER_URL of shzy_config.properties.
 */
public class UriList {

	private static String serverUrl;

	public static String getURL(String path) {
		return serverUrl + path;
	}

	public static void setServerUrl(String url) {
		serverUrl = url;
	}
}
