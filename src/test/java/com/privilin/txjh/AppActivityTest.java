/*
 * Robolectric tests start AppActivity with the shipped assets, or with config files a test
 * supplies, and check what start-up leaves behind. They cover the SDK chosen in SdkProxy, its URLs
 * and device data, the update check against GameServer and its dialog, the toasts for bad
 * configuration, and the device helpers. Results are read from SdkProxy's singleton, from
 * Robolectric shadows, and from the log lines written under each SDK's tag.
 */
package com.privilin.txjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.fennoto.plugin.UcSdk;
import com.pelratix.common.SdkData;
import com.pelratix.proxy.SdkProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Starts the app as shipped: `mvn test -Dtest=AppActivityTest`. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest extends AppTestBase {

	@Test
	public void startReadsAssetsAndInitsUcThroughUpdateCheck() throws Exception {
		startServer("1");
		startApp();
		SdkProxy proxy = SdkProxy.getInstance();
		SdkData data = proxy.getSdkData();
		assertTrue(proxy.getSdk() instanceof UcSdk);
		assertEquals(shippedSetting("CHANNEL"), data.getChannel());
		// Both URLs are SERVER_URL plus a fixed path, just as UriList.getURL joins them.
		assertEquals(SERVER_URL + "/payment/sdk/UCLogin.do", data.getLoginUrl());
		assertEquals(SERVER_URL + "/payment/sdk/UCRequest.do", data.getPayRequestUrl());
		assertEquals(Build.MODEL, proxy.getPhoneData().getModel());
		assertTrue(server.paths().contains("/payment/sdk/checkUpdate.do"));
		// Checks the exact arguments UcSdk hands to initSDK, as UCGameSDK logs them.
		assertTrue(logs("UCGameSDK").contains("initSDK ERROR debug=false gameId=552468 featureSwitch=true/false"));
		assertTrue(logs("DCAgent").contains("initConfig YOUR_DATAEYE_APP_ID " + data.getChannel()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerVersionIsShownAndOpensThenInitRuns() throws Exception {
		startServer("2");
		AppActivity activity = startApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String url = SERVER_URL + "/download/txjh-2.apk";
		assertEquals("发现新版本2\n" + url, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog delivers the click through the main looper, so idle runs the listener before
		// the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(url, opened.getDataString());
	}

	@Test
	public void unreachableServerStillInitsTheChannelSdk() {
		// No server is started, so the update check fails, yet startApp still sees init run and no
		// dialog appears.
		startApp();
		assertTrue(SdkProxy.getInstance().getSdk() instanceof UcSdk);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** AppActivity whose assets hold the files a test gives. */
	public static class ConfigActivity extends AppActivity {
		static Map<String, byte[]> files = new HashMap<String, byte[]>();

		@Override
		public AssetManager getAssets() {
			// A new mock is made on every getAssets call; the answer looks names up when open is
			// called, so later puts are still seen.
			AssetManager assets = mock(AssetManager.class);
			try {
				when(assets.open(anyString())).thenAnswer(call -> {
					byte[] file = files.get(call.getArgument(0));
					if (file == null) {
						throw new FileNotFoundException(call.getArgument(0));
					}
					return new ByteArrayInputStream(file);
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return assets;
		}
	}

	private static void startWith(String config) {
		// ISO-8859-1 is the encoding Properties.load(InputStream) reads.
		ConfigActivity.files.put("shzy_config.properties", config.getBytes(StandardCharsets.ISO_8859_1));
		// Only onCreate runs; the activity is not started or resumed.
		Robolectric.buildActivity(ConfigActivity.class).create();
	}

	@Test
	public void startUpErrorsAreToastedWithoutSdkCalls() throws Exception {
		// Maps channel "102" to a class name that does not exist. The map is serialised with
		// ObjectOutputStream and served as shzy_data.dat.
		HashMap<String, String> plugins = new HashMap<String, String>();
		plugins.put("102", "com.fennoto.plugin.NoSuchSdk");
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(data)) {
			out.writeObject(plugins);
		}
		ConfigActivity.files.put("shzy_data.dat", data.toByteArray());

		// gameId appears only inside PARAM's JSON, and start-up still reports GameID missing, so
		// GAMEID must be a key of its own.
		startWith("CHANNEL=102\nPARAM={\"gameId\":1}\n");
		assertEquals("缺少参数GameID", ShadowToast.getTextOfLatestToast());
		startWith("GAMEID=1\nCHANNEL=102\n");
		assertEquals("缺少参数GameKey", ShadowToast.getTextOfLatestToast());
		// Channel 999 has no entry in the plugin map, which gives the unsupported-channel toast.
		startWith("GAMEID=1\nGAMEKEY=k\nCHANNEL=999\n");
		assertEquals("暂不支持该渠道", ShadowToast.getTextOfLatestToast());
		// Channel 102 is known, but its class cannot be loaded, so SDK lookup fails.
		startWith("GAMEID=1\nGAMEKEY=k\nCHANNEL=102\n");
		assertEquals("获取渠道[102]SDK失败", ShadowToast.getTextOfLatestToast());
		// Empty logs show that each error stops start-up before any SDK is called.
		assertTrue(logs("UCGameSDK").isEmpty());
		assertTrue(logs("BaseSdk").isEmpty());
	}

	@Test
	public void deviceHelpers() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
		WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(manager).setConnectionInfo(wifi);
		startApp();
		assertEquals("127.0.0.1", AppActivity.getLocalIpAddress());
		// The external storage path comes back only while storage is mounted; once it is removed,
		// the result is null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getPath(), AppActivity.getSDCardPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(AppActivity.getSDCardPath());
		assertTrue(AppActivity.getAndroidDeviceInfo().startsWith("model:"));
	}
}
