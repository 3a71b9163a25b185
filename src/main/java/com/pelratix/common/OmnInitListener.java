/*
 * Reports an init result code and, separately, an account switch started by the channel.
 */
package com.pelratix.common;

/**
 * 初始化结果, 1 is success
 */
public interface OmnInitListener {

	void onFinished(int result);

	void onSwitchAccount();
}
