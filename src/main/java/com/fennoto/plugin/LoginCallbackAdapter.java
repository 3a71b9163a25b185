package com.fennoto.plugin;

import com.zy.android.LoginCallback;
import com.zy.hl.BaseSdk;

class LoginCallbackAdapter implements LoginCallback {

	final HLSdk sdk;

	LoginCallbackAdapter(HLSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onFinished(int i, String s) {
		// 将HL登录结果码转换为插件结果码
		int loginCode = 0;
		// Codes 1, 2 and 0 pass through, and -1 becomes 3. Any other code yields 0.
		if (i == 1)
			loginCode = 1;
		else if (i == 2)
			loginCode = 2;
		else if (i == 0)
			loginCode = 0;
		else if (i == -1)
			loginCode = 3;
		// The ticket and platUid are taken from BaseSdk's pay info.
		sdk.loginListener
				.onFinished(
						loginCode,
						s,
						BaseSdk.getInstance().getPayInfo().getTicket(),
						BaseSdk.getInstance().getPayInfo().getPlatUid(), null,
						null);
	}

}
