/*
 * Stand-in for the Tencent QQ Connect SDK's entry class (the real SDK jar replaces it on a device).
 * A sign-in service is not rebuilt: the session is what setAccessToken/setOpenId hold; login answers
 * at once from a valid session, otherwise it returns 1: the sign-in page, which the user answers or leaves.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final QQToken token = new QQToken();
	// the open sign-in page's listener, until the user answers it
	static IUiListener signInPage = null;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void logout(Context context) {
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		if (!isSessionValid()) {
			signInPage = listener;
			return 1;
		}
		JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
			values.put("access_token", token.getAccessToken());
			values.put("openid", token.getOpenId());
			values.put("expires_in", String.valueOf(token.getExpiresIn()));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
			return 0;
		}
		listener.onComplete(values);
		return 0;
	}
}
