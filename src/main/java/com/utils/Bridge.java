/*
 * Exposes static entry points that the Cocos2d-x script layer calls into, and evalString runs
 * script text back in that layer. Login, EntryGame and Pay hop onto the activity's UI thread
 * through _context, which must be assigned before any of them runs. EntryGame and Pay first parse
 * their JSON argument on the calling thread into ExtendData or PayData. A JSONException there is
 * printed and the request is dropped without reaching the activity. The Get methods read the
 * current user or SDK data from SdkProxy directly.
 */
package com.utils;

import com.privilin.txjh.AppActivity;
import com.pelratix.common.ExtendData;
import com.pelratix.common.PayData;
import com.pelratix.proxy.SdkProxy;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Bridge { 
	/**
	 * Null until assigned; Login, EntryGame and Pay dereference it and throw NullPointerException
	 * while it is null.
	 */
	public static AppActivity _context;

	public static boolean evalString(String value){
		Cocos2dxJavascriptJavaBridge.evalString(value);
		// Returns true whatever the script does, so the caller gets no result from the evaluation.
		return true;
	}
	
	 public static void Login() {
		 _context.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	_context.login();					
				}
		 });
     }
	 
    public static void EntryGame(String json) {
    	try {
			final ExtendData extendData = doSubmitExtendData(json);
			_context.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
        	        _context.submitExtendData(extendData);       	
			        }
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}    	
    }
     
    public static void Pay(String json) {
    	try {
			final PayData data = doPayData(json);	
			_context.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	_context.pay(data);
			        }
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public static String GetToken() {
    	return SdkProxy.getInstance().getUserData().getAccessToken();
    }
    
    public static String GetUid() {
    	return SdkProxy.getInstance().getUserData().getId();
    }

    public static String GetSubChannel() {
    	return SdkProxy.getInstance().getSdkData().getSubChannel();
    }

    public static String GetChannel() {
    	return SdkProxy.getInstance().getSdkData().getChannel();
    }
    
    public static PayData doPayData(String json) throws JSONException{
    	PayData payData = new PayData();
    	// Every key below must be present and hold a JSON string. A missing key throws
    	// JSONException from get, while a number such as 6 fails the String cast with
    	// ClassCastException, which the catch in Pay does not handle.
    	JSONObject jsonObject = new JSONObject(json);
    	payData.setAppName((String) jsonObject.get("appName"));
    	payData.setAppNickName((String) jsonObject.get("appNickname"));
    	payData.setCustomTradeNum((String) jsonObject.get("customTradenum"));
    	payData.setProductId((String) jsonObject.get("productId"));
    	payData.setProductName((String) jsonObject.get("productName"));
    	payData.setBody((String) jsonObject.get("body"));
    	payData.setMoneyAmount((String) jsonObject.get("moneyAmount"));
    	payData.setGoodsNum((String) jsonObject.get("goodsNum"));
    	payData.setRoleId((String) jsonObject.get("roleId"));
    	payData.setExchangeRate((String) jsonObject.get("exchangeRate"));
    	payData.setMoneyUnit((String) jsonObject.get("moneyUnit"));
    	payData.setServerId((String) jsonObject.get("serverId"));
    	payData.setAppExt1((String) jsonObject.get("appExt1"));				        //透传字段、回传
    	return payData;
    }
    
    public static ExtendData doSubmitExtendData(String json) throws JSONException{
    	JSONObject jsonObject = new JSONObject(json);
		ExtendData data = new ExtendData();
		data.setRoleId((String) jsonObject.get("roleId"));
		data.setRoleLevel((String) jsonObject.get("roleLevel"));
		data.setRoleName((String) jsonObject.get("roleName"));
		data.setServerId((String) jsonObject.get("serverId"));
		data.setServerName((String) jsonObject.get("serverName"));
		data.setZoneId((String) jsonObject.get("zoneId"));
		data.setZoneName((String) jsonObject.get("zoneName"));
		System.out.print(json);
		return  data;

    }
    
    
}
