/*
 * Reports one payment's result as a code and a message text.
 */
package com.pelratix.common;

/**
 * 支付结果
 */
public interface OmnPayListener {

	void onFinished(int resultCode, String msg);
}
