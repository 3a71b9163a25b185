// Stand-in for the HL SDK's pay callback (see com.zy.hl.BaseSdk).
package com.zy.android;

public interface SIDispatcherCallback {

	void onFinished(int code, String msg);
}
