/*
 * Acts as one shared facade between a game and a channel SDK that is picked at runtime from a
 * properties asset. init validates that config, records device data, loads the channel's plugin
 * class by name, fills sdkData and then starts an update check. login forwards to the plugin;
 * loginResultListener stores the returned ids in userData and, except on the default channel,
 * checks them with the login server on a background thread before telling the game's listener. pay
 * and fixedPay keep the activity, pay data and callback in fields; PayProgressThread reports to
 * payHandler, which either pays through the default plugin or gets a trade id through
 * HttpRequestThread and OrderInfoHandler before paying through the channel SDK. Every call that
 * forwards to sdk needs a successful init first.
 */
package com.pelratix.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelratix.common.ExtendData;
import com.pelratix.common.IThirdSdk;
import com.pelratix.common.LoginResultListener;
import com.pelratix.common.OmnExitListener;
import com.pelratix.common.OmnInitListener;
import com.pelratix.common.OmnLoginListener;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.OmnResumeListener;
import com.pelratix.common.OmnSwitchAccountListener;
import com.pelratix.common.PayData;
import com.pelratix.common.PhoneData;
import com.pelratix.common.PluginUtils;
import com.pelratix.common.SdkData;
import com.pelratix.common.ThirdLoginProgressThread;
import com.pelratix.common.UserData;
import com.pelratix.proxy.payWay.PayProgressThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class SdkProxy {
	
	//新版本号1
	public static final String version = "1";
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and every caller
	 * shares the same state.
	 */
	private static SdkProxy instance = new SdkProxy();

	//log tag
	private final String tag = "SdkProxy";
	//SDK对象
	private IThirdSdk sdk = null;

	//SDK数据对象
	private SdkData sdkData = new SdkData();

	//支付信息
	private PayData payInfo = null;

	//用户信息
	private UserData userData = new UserData();

	//扩展数据
	private ExtendData extendData = new ExtendData();

	//手机设备信息
	private PhoneData phoneData = new PhoneData();

	//支付结果回调监听
	private OmnPayListener payCallBack;

	//登陆结果监听器
	private OmnLoginListener loginListener;

	/**
	 * Assigned only by pay and fixedPay and read later by the pay handlers.
	 */
	private Activity activity;
	
	/*
	 * 单例模式
	 */
	private SdkProxy(){

	}

	public static SdkProxy getInstance(){
		return instance;
	}
	
	/**
	 * URL编码
	 * @param text
	 * @return
	 */
	private String encode(String text) {
		// Null gives an empty string, and so does a swallowed encoding exception; for example "a
		// b&c" becomes "a+b%26c".
		String result = "";
		try {
			if (text == null) {
				result = "";
			} else {
				result = URLEncoder.encode(text, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
		}
		
		return result;
	}
	
	/**
	 * Only a case-insensitive "true" gives true; null, empty or values such as "yes" or "1" give
	 * false.
	 */
	private boolean getBool(String text) {
		if(text == null) 
			return false;
		
		if ("true".equalsIgnoreCase(text)) {
			return true;
		}
		return false;
	}
	
	public ExtendData getExtendData() {
		return extendData;
	}

	public PhoneData getPhoneData() {
		return phoneData;
	}

	public IThirdSdk getSdk() {
		return sdk;
	}

	/**
	 * 获取SDK数据对象
	 * @return
	 */
	public SdkData getSdkData(){
		return sdkData;
	}

	/**
	 * 获取用户数据对象
	 * @return
	 */
	public UserData getUserData(){
		return userData;
	}

	/**
	 * Pays through a new instance of the default plugin rather than the channel SDK: it is created
	 * by class name, initialised with a null listener, then given the stored payInfo, callback and
	 * platform user id.
	 */
	private void hlPay(Activity activity){
		String userId = getUserData().getPlatUid();
		IThirdSdk proxy = invokeProxy(PluginUtils.getDefaultPlugin());
		proxy.init(activity, null);
		proxy.pay(activity, payInfo, userId, payCallBack);
	}
	
	/**
	 * Creates the named class through its no-argument constructor; a missing class or a failed
	 * construction is only printed, and null is returned, so callers must check the result.
	 */
	private IThirdSdk invokeProxy(String path) {
		IThirdSdk proxy = null;
		try {
			proxy = (IThirdSdk)Class.forName(path).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		return proxy;
	}

	/**
	 * 判断充值的渠道和代理商是否同一家
	 * @param defaultSDK
	 * @return true 同一家直接调用SDK充值，false通过我们自行开发的支付接口充值
	 */
	private boolean isHLPay(String defaultSDK) {
		// True when the configured channel is the default channel's id, or when the server message
		// is "true" in any case; for example "TRUE" gives true on any channel, while "false" gives
		// true only on the default channel.
		if (sdkData.getChannel().equals(String.valueOf(ChannelEnum.hlsdk1.getCid()))
				|| defaultSDK.equalsIgnoreCase("true") ) {
			return true;
		} else {
			return false;
		}
	}
	
	private void setMacAddress(Activity activity){
		WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		String macAddr = wInfo.getMacAddress();
		phoneData.setMacAddr(macAddr);
	}
	
	private void setPhoneData(Activity activity) {
		// Device values stored here are later sent with both the login and order requests; the
		// telephony getters need the phone-state permission.
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		String model = Build.MODEL; 
		String brand = Build.BRAND; 
		String mobile = tm.getLine1Number();
		phoneData.setImei(imei);  
		phoneData.setImsi(imsi);  
		phoneData.setModel(model);
		phoneData.setBrand(brand);  
		phoneData.setMobile(mobile);  
	}

	/**
	 * 实际支付操作
	 */
	private void thirdPay(Activity activity, String userId) {
		// userId here is the trade id from the order request, which is passed to the channel SDK
		// in the user-id slot.
		sdk.pay(activity, payInfo, userId, payCallBack);
	}

	/**
	 * Stores the channel SDK's ticket and platform user id in userData whatever the status, using
	 * the ticket as access token too and the user id as name, then decides whether the server must
	 * confirm the login.
	 */
	private LoginResultListener loginResultListener = new LoginResultListener () {
		@Override
		public void onFinished(int status, String msg, final String ticket, final String platformUserId, 
				String nickName, String platform) {
			userData.setTicket(ticket);
			userData.setName(platformUserId);
			userData.setAccessToken(ticket);
			userData.setPlatUid(platformUserId);
			// Any status other than 1 is a failure that goes to the game's listener unchanged,
			// with no server check.
			if(status != 1){
				loginListener.onFinished(status, msg);
				return;
			}

			// The default channel skips the server: its platform user id becomes the user id and
			// success is reported.
			if(String.valueOf(ChannelEnum.hlsdk1.getCid()).equals(sdkData.getChannel())){
				userData.setId(platformUserId);
				loginListener.onFinished(status, msg);
				return;
			}

			//获取登陆结果
			String loginUrl = sdkData.getLoginUrl();
			Map<String,String> params = new HashMap<String,String>();
			params.put("channel", sdkData.getChannel());
			params.put("gameId", sdkData.getGameId());
			params.put("platUid", platformUserId);
			params.put("ticket", ticket);
			params.put("mobile", phoneData.getMobile());
			params.put("imei", phoneData.getImei());
			params.put("model", phoneData.getModel());
			params.put("brand", phoneData.getBrand());
			params.put("subChannel", sdkData.getSubChannel());
			// serverId is read from userData, not from the serverId given to login.
			params.put("serverId", userData.getServerId());
			params.put("platform", userData.getPlatform());
			params.put("ver", version);

			// The no-argument Handler binds to the looper of the thread running onFinished, so
			// that thread needs a looper; the request thread replies with a Bundle holding code,
			// msg and response.
			ThirdLoginProgressThread progressThread = new ThirdLoginProgressThread(new Handler(){
				@Override
				public void handleMessage(Message msg){
					Bundle data = msg.getData();
					int code = data.getInt("code");
					String errorMsg = data.getString("msg");
					String result = data.getString("response");
					// Code 0 is a failed request, reported with the thread's message.
					if(code == 0){
						loginListener.onFinished(0, errorMsg);
						return;
					}

					// Code 1 carries a JSON reply, and each field present overwrites the value the
					// channel SDK gave.
					if(code == 1){
						try{
							JSONObject json = new JSONObject(result);
							if(json.has("platUid")){
								userData.setPlatUid(json.getString("platUid"));
							}

							if(json.has("accessToken")){
								userData.setAccessToken(json.getString("accessToken"));
							}

							if(json.has("nickName")){
								userData.setName(json.getString("nickName"));
							}

							if(json.has("id")){
								userData.setId(json.getString("id"));
							}

							// getBoolean throws when isLogin is absent, which reaches the catch
							// and reports a parse error.
							if(json.getBoolean("isLogin")){
								loginListener.onFinished(1, "登陆成功");
							}else{
								String guide = json.getString("msg");
								loginListener.onFinished(0, guide);
							}

						}catch(Exception e){
							loginListener.onFinished(0, "解析JSON出错");
						}

						return;
					}

					// Any other code counts as an SDK login failure.
					loginListener.onFinished(0, "SDK登陆错误");
				}
			}, loginUrl, params);

			progressThread.start();
		}
	};

	/**
	 * 获取支付订单号
	 *
	 */
	@SuppressLint("HandlerLeak")
	class OrderInfoHandler extends Handler{
		/**
		 * 0 selects a real payment through thirdPay; 1 selects the test path started by
		 * testThirdPay.
		 */
		private int what;
		public OrderInfoHandler(int what){
			this.what = what;
		}

		public int getWhat(){
			return what;
		}

		@Override
		public void handleMessage(Message msg){
			//获得支付的交易号
			String tradeId = (String)msg.obj;
			// An empty reply, as after a failed request, starts no payment; the real payment
			// reports it to the pay callback with code 0.
			if(TextUtils.isEmpty(tradeId)){
				if(what == 0){
					payCallBack.onFinished(0, "连接服务器错误");
				}
				return;
			}
			// A real payment hands the trade id to the channel SDK, while the test path passes it
			// with payInfo to testThirdPay.
			if(what == 0){
				thirdPay(activity, tradeId);
				return;
			}
			sdk.testThirdPay(activity, payInfo, tradeId);
		}
	}

	/**
	 * 支付处理
	 */
	@SuppressLint("HandlerLeak")
	private final Handler payHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Built while the singleton is constructed, so this handler binds to the looper of the
			// thread that first initialises SdkProxy; msg carries the failure text on code 0 and
			// otherwise the flag read by isHLPay.
			Bundle bundle = msg.getData();
			int code = bundle.getInt("code");
			String result = bundle.getString("msg");
			// A failed request is logged and reported to the pay callback with code 0.
			if(code == 0){
				Log.i(tag, "向服务器发送支付请求出错");
				payCallBack.onFinished(0, result);
				return;
			}

			//代理支付
			if(isHLPay(result)){
				hlPay(activity);
				return;
			}

			// The OrderInfoHandler is created on this handler's thread, so the order reply is also
			// handled there.
			new HttpRequestThread(new OrderInfoHandler(0)).start();
		}
	};
	
	/**
	 * 初始化方法，程序入口
	 * @param activity
	 * @param listener OmnInitListener
	 */
	public void init(Activity activity, OmnInitListener listener) {
		String gameId, gameKey, channel, subChannel;
		boolean supportSwitch, landScape, debug;
		JSONObject param = null;
		//获取配置参数信息
		try (InputStream is = activity.getAssets().open("shzy_config.properties")) {
			Properties p = new Properties();
			p.load(is);
			gameId = p.getProperty("GAMEID");
			gameKey = p.getProperty("GAMEKEY");
			channel = p.getProperty("CHANNEL");
			subChannel = p.getProperty("SUB_CHANNEL");
			String supportSwitchString = p.getProperty("SUPPORT_SWITCH");
			// SUPPORT_SWITCH defaults to true when absent or empty, unlike LANDSCAPE and DEBUG,
			// which fall to false through getBool.
			if (TextUtils.isEmpty(supportSwitchString)) {
				supportSwitch = true;
			}else {
				supportSwitch = getBool(supportSwitchString);
			}
			landScape = getBool(p.getProperty("LANDSCAPE"));
			debug = getBool(p.getProperty("DEBUG"));
			String paramString = p.getProperty("PARAM");
			// The server URL is stored before the GameID and GameKey checks, so it is kept even
			// when init stops there.
			UriList.setServerUrl(p.getProperty("SERVER_URL"));
			
			// A missing GameID or GameKey only shows a toast and returns.
			if (TextUtils.isEmpty(gameId)) {
				Toast.makeText(activity, "缺少参数GameID", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (TextUtils.isEmpty(gameKey)) {
				Toast.makeText(activity, "缺少参数GameKey", Toast.LENGTH_SHORT).show();
				return;
			}

			// Empty channel and sub-channel fall back to the default channel's id, which then
			// sends login and pay down their default-channel paths.
			if (TextUtils.isEmpty(channel)) {
				channel = String.valueOf(ChannelEnum.hlsdk1.getCid());
			}
			
			if (TextUtils.isEmpty(subChannel)) {
				subChannel = String.valueOf(ChannelEnum.hlsdk1.getCid());
			}
			
			if (TextUtils.isEmpty(paramString)) {
				param = new JSONObject();
			} else {
				param = new JSONObject(paramString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "获取参数失败", Toast.LENGTH_SHORT).show();
			return;
		}

		//设置手机信息
		setPhoneData(activity);
		setMacAddress(activity);

        //初始化
		PluginUtils.getLoadPlugin(activity);

        //获取渠道实体
        String path = PluginUtils.getPlugin(channel);
        // An empty path means no plugin is registered for this channel.
        if(TextUtils.isEmpty(path)){
            Toast.makeText(activity, "暂不支持该渠道", Toast.LENGTH_SHORT).show();
            return ;
        }

        //获取渠道SDK
        sdk = invokeProxy(path);

        if(sdk == null){
            Toast.makeText(activity, "获取渠道[" + channel + "]SDK失败", Toast.LENGTH_SHORT).show();
            return;
        }

        //保存渠道相关信息
        sdkData.setGameId(gameId);
        // sdkData is filled only after the plugin has loaded, so an init that stops early keeps
        // the previous values.
        sdkData.setChannel(channel);
        sdkData.setSubChannel(subChannel);
        sdkData.setLandScape(landScape);
        sdkData.setDebug(debug);
        sdkData.setParams(param);
        sdkData.setGameKey(gameKey);
        sdkData.setSupportSwitch(supportSwitch);

        // initSDK is called only once sdkData holds the config.
        sdk.initSDK();
        /**更新**/
        UpdateManager mUpdateManager = new UpdateManager(activity,listener);
        // The init listener goes only to UpdateManager; none of the earlier returns call it.
        mUpdateManager.checkUpdate(channel,subChannel, gameId);
    }

	/**
	 * 登陆操作
	 * @param activity
	 * @param loginListener OmnLoginListener
	 */
	public void login(Activity activity, String serverId, OmnLoginListener loginListener){
		// Only the latest listener is kept, and loginResultListener reports through it.
		this.loginListener = loginListener;
		// The channel SDK's result comes back through loginResultListener; an empty string fills
		// the third argument.
		sdk.login(activity, serverId, "", loginResultListener);
	}
	
	/**
	 * 注销账号
	 * @param activity
	 */
	public void logout(Activity activity){
		// Like the lifecycle and account calls below, this forwards unchanged to the channel SDK
		// and needs sdk set by init.
		sdk.logout(activity);
	}
	
	/**
	 * 生命周期
	 * @param activity
	 */
	public void onDestroy(Activity activity){
		sdk.onDestroy(activity);
	}
	
	/**
	 * 退出游戏
	 * @param activity
	 * @param listener OmnExitListener
	 */
	public void onExit(Activity activity,OmnExitListener listener){
		sdk.onExit(activity,listener);
	}
	
	/**
	 * 生命周期
	 * @param activity
	 */
	public void onPause(Activity activity){
		sdk.onPause(activity);
	}
	
	/**
	 * 生命周期
	 * @param activity
	 */
	public void onResume(Activity activity,OmnResumeListener listener){
		sdk.onResume(activity,listener);
	}
	
	/**
	 * 生命周期
	 * @param activity
	 */
	public void onStop(Activity activity){
		sdk.onStop(activity);
	}


	/**
	 * 向平台服务器发送充值申请，并且调用渠道SDK充值
	 * @param payInfo
	 * @param payCallBack
	 */
	public void pay(Activity activity, PayData payInfo, OmnPayListener payCallBack) {
		// These fields are shared with the handlers that finish the payment, so a second pay
		// before the first completes replaces them.
		this.activity = activity;
		this.payInfo = payInfo;
		this.payCallBack = payCallBack;

		// The pre-check sends the platform user id, channel and game id, and its reply reaches
		// payHandler.
		PayProgressThread progressThread = new PayProgressThread(payHandler, getUserData().getPlatUid(), sdkData.getChannel(),
				sdkData.getGameId());
		progressThread.start();
	}
	
	/**
	 * 固定面额充值接口
	 * @param activity
	 * @param payInfo
	 * @param payCallBack
	 */
	public void fixedPay(Activity activity, PayData payInfo, OmnPayListener payCallBack) {
		// Follows exactly the same path as pay.
		this.activity = activity;
		this.payInfo = payInfo;
		this.payCallBack = payCallBack;

		PayProgressThread progressThread = new PayProgressThread(payHandler, getUserData().getPlatUid(), sdkData.getChannel(),
				sdkData.getGameId());
		progressThread.start();
	}
	
	/**
	 * 隐藏或显示SDK控制栏
	 * @param activity
	 * @param isShow
	 */
	public void showbar(Activity activity, boolean isShow){
		sdk.showbar(activity, isShow);
	}
	
	/**
	 * 收集用户数据,在游戏中调用
	 * @param activity
	 * @param extendData
	 */
	public void submitExtendData(Activity activity, ExtendData extendData){
		if(extendData == null){
			Toast.makeText(activity, "扩展数据为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// A copy is kept in this.extendData, while the caller's own object goes to the channel
		// SDK.
		this.extendData = extendData.copy();
		sdk.submitExtendData(activity, extendData);
	}
	
	/**
	 * 切换账号
	 * @param activity
	 */
	public void switchAccount(Activity activity){
		sdk.switchAccount(activity);
	}
	
	@Deprecated
	public void switchAccount(Activity a, OmnSwitchAccountListener listener){
		sdk.switchAccount(a, listener);
	}
	
	/**
	 * Posts the order request off the calling thread and sends the raw reply string as msg.obj to
	 * the given handler, which reads it as the trade id.
	 */
	class HttpRequestThread extends Thread{
		private Handler handler;
		public HttpRequestThread(Handler handler)
		{
			super();
			this.handler = handler;
		}

		@Override
		public void run(){
			// Values are read from shared fields when the thread runs, so payInfo must still hold
			// the payment being ordered.
			Map<String , String> params = new HashMap<String, String>();
			params.put("ver", version);
			params.put("mobile", phoneData.getMobile());
			params.put("imei", phoneData.getImei());
			params.put("model", phoneData.getModel());
			params.put("brand", phoneData.getBrand());
			
			params.put("gameId", sdkData.getGameId());
			params.put("uid", getUserData().getPlatUid());
			params.put("nickName", payInfo.getAppNickName());
			params.put("channel", sdkData.getChannel());
			params.put("subChannel", sdkData.getSubChannel());
			params.put("goodsId", payInfo.getProductId());
			params.put("goodsName", payInfo.getProductName());
			params.put("goodsNum", payInfo.getGoodsNum());
			params.put("price", payInfo.getMoneyAmount());
			params.put("serverId", payInfo.getServerId());
			params.put("zoneId", payInfo.getZoneId());
			// loginRet is URL-encoded before posting, so a null becomes an empty string.
			params.put("loginRet", encode(userData.getLoginRet()));
			params.put("platform", userData.getPlatform());
			
			params.put("roleId", payInfo.getRoleId());
			
			// Null customTradeNum, goodsNum and extension are sent as empty strings, and the
			// goodsNum put earlier is replaced here.
			String sdkOrderId = payInfo.getCustomTradeNum();
			if (sdkOrderId == null) {
				params.put("customTradeNum", "");
			} else {
				params.put("customTradeNum", sdkOrderId);
			}
			
			String goodsNum = payInfo.getGoodsNum();
			if (goodsNum == null) {
				params.put("goodsNum", "");
			} else {
				params.put("goodsNum", goodsNum);
			}
			
			String extension = payInfo.getAppExt1();
			if (extension == null) {
				params.put("extension", "");
			} else {
				params.put("extension", extension);
			}
			
			// A failed request leaves result empty, which OrderInfoHandler treats as a connection
			// error.
			String result = "";
			try {
				result = PxyHttpUtils.doHttpPost(sdkData.getPayRequestUrl(), params, "utf-8");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			msg.obj = result;
			// The message is sent even after a failure, so the handler always gets a reply.
			handler.sendMessage(msg);
		}
	}

	/**
	 * Uses the activity and payInfo already stored by an earlier pay or fixedPay, and the trade id
	 * goes to the channel SDK's test payment.
	 */
	public void testThirdPay(Activity activity) {
		new HttpRequestThread(new OrderInfoHandler(1)).start();
	}
}
