/*
 * Stand-in for the Tencent QQ Connect SDK's QzoneShare (the real SDK jar replaces it on a device): nothing reaches
 * Qzone; it answers as the QQShare stand-in does, completing for a valid session and a share with its "title"
 * and "targetUrl", otherwise erring.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QzoneShare {
	private final QQShare share;

	public QzoneShare(Context context, QQToken token) {
		share = new QQShare(context, token);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share.shareToQQ(activity, params, listener);
	}
}
