/*
 * Loads a channel-to-plugin-class map once from a serialized asset and answers lookups from it;
 * getLoadPlugin must run before getPlugin, which otherwise throws.
 */
package com.pelratix.common;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Map;

public final class PluginUtils {
	
	/**
	 * Stays null if loading was never called or failed, since the catch only logs.
	 */
	private static Map<String, String> pluginMap = null;
	
	public static String getDefaultPlugin(){
		return "com.fennoto.plugin.HLSdk";
	}
	
	public static void getLoadPlugin(Activity activity){
		InputStream in = null;
		ObjectInputStream oi = null;
		try {
			in = activity.getAssets().open("shzy_data.dat");
			oi = new ObjectInputStream(in);
			pluginMap = (Map<String, String>) oi.readObject();
			// Logs "true" when the stream held a null object.
			Log.i("PluginUtils", String.valueOf(pluginMap == null));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("PluginUtils", "", e);
		} finally {
			if (null != oi) {
				try {
					oi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static String getPlugin(String channel){
		if(null == pluginMap)
			throw new RuntimeException("LoadPlugin failure.");
		// An unknown channel yields null; getDefaultPlugin is not consulted here.
		return pluginMap.get(channel);
	}
}
