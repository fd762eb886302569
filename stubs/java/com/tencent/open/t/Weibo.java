/*
 * Stand-in for the Tencent QQ Connect SDK's Tencent Weibo API (the real SDK jar replaces it on a device):
 * a post is not sent anywhere; it answers at once with "ret" 0 for a valid session, a text and, for a
 * picture post, a readable picture, otherwise with a non-zero "ret" and its "msg".
 */
package com.tencent.open.t;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {
	private final QQToken token;

	public Weibo(Context context, QQToken token) {
		this.token = token;
	}

	public void sendText(String content, IUiListener listener) {
		answer(TextUtils.isEmpty(content) ? "no text" : null, listener);
	}

	public void sendPicText(String content, String picPath, IUiListener listener) {
		boolean picture = picPath != null && new File(picPath).canRead();
		answer(TextUtils.isEmpty(content) ? "no text" : picture ? null : "picture not found: " + picPath, listener);
	}

	private void answer(String fault, IUiListener listener) {
		if (fault == null && !token.isSessionValid()) {
			fault = "no valid session";
		}
		try {
			listener.onComplete(new JSONObject().put("ret", fault == null ? 0 : 1).put("msg", fault == null ? "ok" : fault));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
		}
	}
}
