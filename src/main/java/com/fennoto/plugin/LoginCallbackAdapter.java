/*
 * Translates a BaseSdk login status into a plugin result code and forwards it to
 * HLSdk.loginListener, along with the ticket and platform uid read from BaseSdk's PayInfo.
 * Statuses 1, 2 and 0 pass through, -1 becomes 3, and any other status becomes 0.
 */
package com.fennoto.plugin;

import com.zy.android.LoginCallback;
import com.zy.hl.BaseSdk;

class LoginCallbackAdapter implements LoginCallback {

	final HLSdk sdk;

	LoginCallbackAdapter(HLSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onFinished(int status, String msg) {
		// 将HL登录结果码转换为插件结果码
		int loginCode = 0;
		if (status == 1)
			loginCode = 1;
		else if (status == 2)
			loginCode = 2;
		else if (status == 0)
			loginCode = 0;
		else if (status == -1)
			loginCode = 3;
		sdk.loginListener
				.onFinished(
						loginCode,
						msg,
						BaseSdk.getInstance().getPayInfo().getTicket(),
						BaseSdk.getInstance().getPayInfo().getPlatUid(), null,
						null);
	}

}
