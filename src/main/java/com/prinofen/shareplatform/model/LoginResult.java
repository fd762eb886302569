package com.prinofen.shareplatform.model;

/**
 * 登录结果
 */
public class LoginResult {
	public String access_token;
}
