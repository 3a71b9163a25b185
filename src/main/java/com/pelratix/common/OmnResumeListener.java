/*
 * A callback with no arguments, run after the plugin has handled a resume.
 */
package com.pelratix.common;

/**
 * 恢复游戏
 */
public interface OmnResumeListener {

	void onFinished();
}
