/*
 * Stand-in for the Tencent QQ Connect SDK's UserInfo (the real SDK jar replaces it on a device): for a valid
 * session it answers, on the main thread, with the profile fields QQConnect reads; no profile service is
 * rebuilt, so they are empty.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final boolean valid = token.isSessionValid();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!valid) {
					listener.onError(new UiError(100030, "no valid session"));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("nickname", "")
							.put("figureurl", "").put("figureurl_qq_2", ""));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage()));
				}
			}
		});
	}
}
