/*
 * Plays the user on the QQ sign-in page that the Tencent stand-in opens: signing in with an account
 * answers the page with a new token for it, as the sign-in service would; leaving it brings the app back.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.app.Instrumentation;

import com.elmerex.video.VenusActivity;

import java.util.UUID;

import org.json.JSONObject;

public class QQSignInPage {
	private static final QQSignInPage instance = new QQSignInPage();

	public static QQSignInPage getInstance() {
		return instance;
	}

	public void leave() {
		Tencent.signInPage = null;
		Activity app = VenusActivity.getInstance();
		new Instrumentation().callActivityOnPause(app);
		new Instrumentation().callActivityOnResume(app);
	}

	public boolean signIn(String openId) throws Exception {
		IUiListener page = Tencent.signInPage;
		if (page == null) {
			return false;
		}
		Tencent.signInPage = null;
		page.onComplete(new JSONObject().put("ret", 0).put("access_token", UUID.randomUUID().toString().replace("-", ""))
				.put("openid", openId).put("expires_in", "7776000"));
		return true;
	}
}
