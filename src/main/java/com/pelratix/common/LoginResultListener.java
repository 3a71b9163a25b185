/*
 * Carries one login's outcome from a plugin: status, message, ticket and the platform's user
 * details.
 */
package com.pelratix.common;

/**
 * 插件登陆结果
 */
public interface LoginResultListener {

	void onFinished(int status, String msg, String ticket, String platformUserId, String nickName, String platform);
}
