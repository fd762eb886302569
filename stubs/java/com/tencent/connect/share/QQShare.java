/*
 * Stand-in for the Tencent QQ Connect SDK's QQShare (the real SDK jar replaces it on a device): nothing reaches
 * QQ; it completes for a valid session and a share with its "title" and "targetUrl", otherwise errors.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShare {
	private final QQToken token;

	public QQShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		// Answers at once; the SDK answers after QQ hands back.
		if (!token.isSessionValid()) {
			listener.onError(new UiError(100030, "no valid session"));
		} else if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
			listener.onError(new UiError(-6, "title and targetUrl are needed"));
		} else {
			try {
				listener.onComplete(new JSONObject().put("ret", 0));
			} catch (JSONException e) {
				listener.onError(new UiError(-1, e.getMessage()));
			}
		}
	}
}
