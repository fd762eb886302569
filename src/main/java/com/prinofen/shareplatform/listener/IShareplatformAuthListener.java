package com.prinofen.shareplatform.listener;

import com.prinofen.shareplatform.model.LoginResult;

/**
 * 登录授权回调
 */
public interface IShareplatformAuthListener {

	void onCompleted(LoginResult result);

	void onFailure(String reason);
}
