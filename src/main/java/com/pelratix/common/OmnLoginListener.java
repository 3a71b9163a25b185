/*
 * Reports one login result as a code and a message text.
 */
package com.pelratix.common;

/**
 * 登陆结果, 1 is success
 */
public interface OmnLoginListener {

	void onFinished(int result, String msg);
}
