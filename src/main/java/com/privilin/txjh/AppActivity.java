/*
 * Hosts the Cocos2d-x game as a landscape, screen-on activity and forwards its lifecycle, login,
 * payment, exit and floating-bar calls to the SdkProxy singleton. DCAgent gets its settings at
 * startup and pause/resume events afterwards. onCreate must run first: it stores the activity in
 * the static _context and in Bridge._context, which the other methods and listener callbacks use.
 * It also caches the Wi-Fi address and initializes the SDK and DCAgent. Results reach the script
 * side through the JavaScript bridge: a successful login evaluates a call on the GL thread, and
 * the exit callback evaluates an exit call before ending the process.
 */
package com.privilin.txjh;

import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.utils.Bridge;
import com.pelratix.common.ExtendData;
import com.pelratix.common.OmnExitListener;
import com.pelratix.common.OmnInitListener;
import com.pelratix.common.OmnLoginListener;
import com.pelratix.common.OmnPayListener;
import com.pelratix.common.OmnResumeListener;
import com.pelratix.common.PayData;
import com.pelratix.proxy.SdkProxy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
	
	/**
	 * Set in onCreate, and every SDK call below passes it, so those calls must not run before
	 * onCreate.
	 */
	private static AppActivity _context;
	static String hostIpAddress = "0.0.0.0";
	public static String getLocalIpAddress() 
	{ 
		return  hostIpAddress;
	} 
    /**
     * The int from WifiInfo keeps the first octet in its low byte, so the bytes are read from
     * lowest to highest; for example 0x0100A8C0 gives 192.168.0.1.
     */
    public String getHostIpAddress() {   
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);   
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();   
        int ipAddress = wifiInfo.getIpAddress();   
        String ip = (ipAddress & 0xFF ) + "." +   
    ((ipAddress >> 8 ) & 0xFF) + "." +   
    ((ipAddress >> 16 ) & 0xFF) + "." +   
    ( ipAddress >> 24 & 0xFF) ; 
        return ip;  
  }
    
    /**
     * Returns null when the storage state is not MEDIA_MOUNTED, so callers must handle null.
     */
    public static String getSDCardPath() 
    { 
	    String sdcardPath = null; 
	    boolean sdCardExist =   	    	
	    		Environment.getExternalStorageState() 
	    		.equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
		    	    if(sdCardExist) 
		        { 
		    	    
		    	    sdcardPath = Environment.getExternalStorageDirectory().getPath(); 
		    	    
		        } 
	    return sdcardPath; 
    } 
    
    
    public static String getAndroidDeviceInfo(){
       String devInfo="model:sssss|brand:ddddd|sysVersion:2.0|devicenum:461321306598789789";

      
       return devInfo;
    }
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// request a stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The press and any repeats (every action except ACTION_UP) call quitGame and are consumed
		// by returning true; the release and all other keys get the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			quitGame();
		} else {
			return super.dispatchKeyEvent(event);
		}

		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_context = this;
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		// Read once here, so later network changes do not update hostIpAddress.
		hostIpAddress = getHostIpAddress();

		Bridge._context = this;

		
		SdkProxy.getInstance().init(this, new OmnInitListener() {

			@Override
			public void onFinished(int result) {

			}

			@Override
			public void onSwitchAccount() {

			}
		});

		
		DCAgent.setReportMode(2);
		DCAgent.initConfig(this,"YOUR_DATAEYE_APP_ID",Bridge.GetChannel());
		// 设置定时上传模式下的上传时间间隔(秒)
		DCAgent.setUploadInterval(30);
		// Sends queued data at once instead of waiting for the first 30-second interval.
		DCAgent.uploadNow();

		
	}

	// 提交自定义维度
	public void submitExtendData(ExtendData userData) {
		SdkProxy.getInstance().submitExtendData(_context, userData);
	}

	// 退出登录
	private void logout() {
		SdkProxy.getInstance().logout(_context);
	}

	// 结束游戏
	private void quitGame() {
		SdkProxy.getInstance().onExit(_context, new OmnExitListener() {

			@Override
			public void onFinished() {

				// The script hook runs first because nothing after System.exit executes, and the
				// process ends without the normal lifecycle teardown.
				String exitString = "tx.entry.exitTxjh()";

				Cocos2dxJavascriptJavaBridge.evalString(exitString);
				
				System.exit(0);
			}
		});
	}

	// 显示悬浮窗口
	public void showBar() {
		SdkProxy.getInstance().showbar(_context, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkProxy.getInstance().onDestroy(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		SdkProxy.getInstance().onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		SdkProxy.getInstance().onPause(this);
		DCAgent.onPause(_context);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SdkProxy.getInstance().onResume(this, new OmnResumeListener() {

			@Override
			public void onFinished() {
			}
		});
		
		DCAgent.onResume(_context);
	}

	public void login() {
		SdkProxy.getInstance().login(_context, null, new OmnLoginListener() {

			@Override
			public void onFinished(int result, String errorMsg) {
				// The message is shown for every result, success included.
				Toast.makeText(_context, errorMsg, Toast.LENGTH_LONG).show();
				// Only result 1 counts as success; the bar is shown, the uid and channel are
				// printed to stderr, and then the script is notified.
				if (result == 1) {
					
					_context.showBar();
					String uid = SdkProxy.getInstance().getUserData().getId();
					String channel = SdkProxy.getInstance().getSdkData()
							.getChannel();
					System.err.println("uid:" + uid);
					System.err.println("channel:" + channel);
	
					final String loginString =
							  "txbridge.loginSuccess()";

					// The script engine runs on the GL thread, so the call is posted there instead
					// of running in the SDK callback.
					_context.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Bridge.evalString(loginString);
						}
					});

				}
			}
		});
	}

	public void pay(PayData payData) {
		// The result code and message are not passed on to the script side.
		SdkProxy.getInstance().pay(_context, payData, new OmnPayListener() {

			@Override
			public void onFinished(int resultCode, String msg) {
				
			}
		});

	}
}
