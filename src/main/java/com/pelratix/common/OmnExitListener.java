/*
 * A callback with no arguments, run when the plugin's exit step is done.
 */
package com.pelratix.common;

/**
 * 退出游戏
 */
public interface OmnExitListener {

	void onFinished();
}
