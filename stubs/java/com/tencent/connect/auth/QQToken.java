/* Stand-in for the Tencent QQ Connect SDK's QQToken (the real SDK jar replaces it on a device): the session's token, open id and expiry. */
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {
	private String accessToken;
	private String openId;
	private long expireTime = 0;

	// expiresIn: seconds from now
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public long getExpiresIn() {
		return (expireTime - System.currentTimeMillis()) / 1000;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(accessToken) && expireTime > System.currentTimeMillis();
	}
}
