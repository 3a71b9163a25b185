/*
 * Reports the integer result of an account switch that was requested.
 */
package com.pelratix.common;

/**
 * 切换账号结果
 */
public interface OmnSwitchAccountListener {

	void onFinished(int result);
}
