/*
 * Forwards a BaseSdk payment status to HLSdk.payListener. Statuses 0 to 6 pass through unchanged;
 * any other value becomes 5.
 */
package com.fennoto.plugin;

import com.zy.android.SIDispatcherCallback;

class PayCallbackAdapter implements SIDispatcherCallback {

	final HLSdk sdk;

	PayCallbackAdapter(HLSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onFinished(int status, String msg) {
		int code = 5;
		if (status == 2)
			code = 2;
		else if (status == 5)
			code = 5;
		else if (status == 4)
			code = 4;
		else if (status == 0)
			code = 0;
		else if (status == 6)
			code = 6;
		else if (status == 3)
			code = 3;
		else if (status == 1)
			code = 1;
		sdk.payListener.onFinished(code, msg);
	}

}
