// Stand-in for the HL SDK's login callback (see com.zy.hl.BaseSdk).
package com.zy.android;

public interface LoginCallback {

	void onFinished(int code, String msg);
}
