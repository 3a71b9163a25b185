/*
 * Adapts the IThirdSdk plugin contract onto the UCGameSDK singleton. initSDK must run first: it
 * fetches SdkData and sets the login, pay-request and pay-callback URLs. init then reads gameId
 * from that data and sets orientation, the logout listener and the login UI before starting the
 * SDK. Login, pay and exit results arrive asynchronously through UC callbacks, which map UC status
 * codes onto plugin codes. A successful login shows the float button. The init listener is kept so
 * switchAccount(Activity) can reuse it.
 */
package com.fennoto.plugin;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.pelratix.common.ExtendData;
import com.pelratix.common.IThirdSdk;
import com.pelratix.common.LoginResultListener;
import com.pelratix.common.OmnExitListener;
import com.pelratix.common.OmnInitListener;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.OmnResumeListener;
import com.pelratix.common.OmnSwitchAccountListener;
import com.pelratix.common.PayData;
import com.pelratix.common.SdkData;
import com.pelratix.proxy.SdkProxy;
import com.pelratix.proxy.UriList;

import org.json.JSONException;
import org.json.JSONObject;

public class UcSdk implements IThirdSdk {

	private SdkData params;
	/**
	 * Null until init runs; switchAccount(Activity) checks for that before use.
	 */
	private OmnInitListener listener;

	/**
	 * Registered in init; logout notifications are received but deliberately ignored.
	 */
	private UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
		@Override
		public void callback(int code, String msg) {
			// 退出账号通知无需处理
		}
	};

	@Override
	public void initSDK() {
		// If init runs before this method, params is null, so getInt throws; catch (Exception)
		// swallows it and the init listener is never called.
		params = SdkProxy.getInstance().getSdkData();
		params.setLoginUrl(UriList.getURL("/payment/sdk/UCLogin.do"));
		params.setPayRequestUrl(UriList.getURL("/payment/sdk/UCRequest.do"));
		params.setPayCallbackUrl(UriList.getURL("/payment/sdk/UCPayCallback.do"));
	}

	@Override
	public void init(final Activity activity, final OmnInitListener listener) {
		this.listener = listener;
		try {
			//创建参数信息
			GameParamInfo gpi = new GameParamInfo();
			//设置游戏ID
			gpi.setGameId(params.getInt("gameId"));
			//设置游戏CP调整账号切换功能的可用性
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			//根据参数设置游戏横屏或竖屏。
			boolean isLand = SdkProxy.getInstance().getSdkData().isLandScape();
			if (isLand) {  //横屏
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			} else { //竖屏
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			}
			//设置退出账号监听器
			UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			//初始化SDK
			UCGameSDK.defaultSDK().initSDK(activity, UCLogLevel.ERROR, false, gpi,new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					// UC code 0 maps to 1; every other code maps to 3.
					switch (code) {
					case 0:
						listener.onFinished(1);
						break;
					default:
						listener.onFinished(3);
						break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void login(final Activity activity, String serverId, String profile,final LoginResultListener listener) {
		//调用SDK的登录功能
		try {
			UCGameSDK.defaultSDK().login(activity,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						// The sid is read inside the callback, after the login has finished, and
						// is passed as the token on success.
						String sid = UCGameSDK.defaultSDK().getSid();
						Log.i("UcSdk", msg + ",code=" + code + ",sid=" + sid);
						// Code 0 shows the float button and reports 1; -2 reports 0; any other
						// code reports 3. Failure codes are appended to the message, e.g. "fail"
						// with -10 becomes "fail(code=-10)".
						if (code == 0) {
							showbar(activity, true);
							listener.onFinished(1, msg,sid, null, null, null);	
						} else if (code == -2) { 
							listener.onFinished(0, msg + "(code=" + code + ")", null, null, null, null);
						} else {
							listener.onFinished(3, msg + "(code=" + code + ")", null, null, null, null);
						}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void logout(Activity activity) {
		try {
			// A thrown UCCallbackListenerNullException is swallowed without reporting.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public void switchAccount(Activity activity, OmnSwitchAccountListener listener) {
	}

	@Override
	public void switchAccount(Activity activity) {
		if (listener != null) {
			// Uses the init listener, not a per-call one, so nothing is sent if init never ran.
			listener.onSwitchAccount();
		}
	}

	@Override
	public void onExit(final Activity activity, final OmnExitListener listener) {
		UCGameSDK.defaultSDK().exitSDK(activity, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, String callbackdata) {
				// The condition reduces to statuscode == -702. For any other code nothing happens
				// and the exit listener is not called.
				if (-703 != statuscode && -702 == statuscode) { // SDK退出
					Log.e("UCGameSDK", "退出SDK");
					// The float button is removed and the listener runs before System.exit ends the
					// process.
					UCGameSDK.defaultSDK().destoryFloatButton(activity);
					listener.onFinished();
					// Ends the process, so nothing after onFinished can rely on running.
					System.exit(0);
				}
			}
		});
	
	}

	@Override
	public void onResume(Activity activity, OmnResumeListener listener) {
	}
	
	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		// 关闭悬浮按钮
		UCGameSDK.defaultSDK().destoryFloatButton(activity);
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void testThirdPay(final Activity activity, PayData payInfo, String profile) {
		try {
			// The profile must be JSON with notifyUrl and tradeNum; a missing key or bad JSON
			// throws JSONException, which is printed, and no payment starts.
			JSONObject data = new JSONObject(profile);
			PaymentInfo info = new PaymentInfo();
			if (payInfo.getAppExt1() != null) info.setCustomInfo(payInfo.getAppExt1());
			// Unlike pay, this method fixes the server id at 0 and takes the role id from
			// SdkProxy's extend data instead of PayData.
			info.setServerId(0);
			info.setRoleId(SdkProxy.getInstance().getExtendData().getRoleId());
			info.setRoleName(payInfo.getAppNickName());
			info.setNotifyUrl(data.getString("notifyUrl"));
			// The amount string is in hundredths: "650" becomes 6.5.
			info.setAmount(Float.parseFloat(payInfo.getMoneyAmount()) / 100);
			info.setTransactionNumCP(data.getString("tradeNum"));
		
			try {
				UCGameSDK.defaultSDK().pay(activity.getApplicationContext(), info, new UCCallbackListener<OrderInfo>() {    
					@Override
					public void callback(int statuscode, OrderInfo orderInfo) {
						// Results are only shown as toasts; no listener is reported to.
						if (statuscode == 0 && orderInfo != null) {
							Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						}
						if (statuscode == -500) {
							Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
						}
					}
				});
			} catch (UCCallbackListenerNullException e) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pay(final Activity payActivity, PayData payInfo, String profile,
			final OmnPayListener listener) {
		try {
			JSONObject data = new JSONObject(profile);
			PaymentInfo info = new PaymentInfo();
			if (payInfo.getAppExt1() != null) {
				info.setCustomInfo(payInfo.getAppExt1());
			}
			// Here the role id comes from PayData itself.
			info.setRoleId(payInfo.getRoleId());
			info.setRoleName(payInfo.getAppNickName());
			// "100" becomes 1.0. A non-numeric amount throws NumberFormatException, which neither
			// catch in this method handles.
			info.setAmount(Float.parseFloat(payInfo.getMoneyAmount()) / 100);
			info.setNotifyUrl(data.getString("notifyUrl"));
			info.setTransactionNumCP(data.getString("tradeNum"));
			try {
				//调用SDK的支付功能
				UCGameSDK.defaultSDK().pay(payActivity.getApplicationContext(), info,
					new UCCallbackListener<OrderInfo>() {
						@Override
						public void callback(int statuscode, OrderInfo orderInfo) {
							// Code -10 and code -500 both report 2, with different messages; code
							// 0 reports 1 only when an order is returned. Any other code, or 0
							// with a null order, reports nothing.
							if (statuscode == -10) {
								listener.onFinished(2, "未登录");
							} else if (statuscode == 0) {
								if (orderInfo != null) {
									listener.onFinished(1, "支付成功");
								}
							} else if (statuscode == -500) {
								listener.onFinished(2, "支付取消");
							}
						}
					});
			} catch (UCCallbackListenerNullException e) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showbar(Activity activity, boolean isShow) {
		try {
			//显示SDK浮点按钮
			UCGameSDK.defaultSDK().createFloatButton(activity, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
				}
			});
			// Only the last showFloatButton argument depends on isShow; the position arguments are
			// the same in both branches.
			if(isShow) {
				UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50,true);
			} 
			else {
				UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50,false);
			}
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void submitExtendData(Activity activity, ExtendData extendData) {
		try {
			JSONObject gameRoleData = new JSONObject();
			gameRoleData.put("roleId", extendData.getRoleId());//角色ID
			gameRoleData.put("roleName", extendData.getRoleName());//角色名称
			// The role level is always sent as "1", whatever extendData holds.
			gameRoleData.put("roleLevel", "1");//角色等级
			gameRoleData.put("zoneId", extendData.getZoneId());//游戏区服ID
			gameRoleData.put("zoneName", extendData.getZoneName());//游戏区服名称
			// Any exception, including JSON or SDK errors, is swallowed and nothing is reported.
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", gameRoleData);
		} catch (Exception e) {
		}

	}

}
