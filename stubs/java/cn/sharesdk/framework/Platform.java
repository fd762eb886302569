/*
 * Stand-in for ShareSDK's Platform (the real SDK jar replaces it on a device). A sign-in and sharing
 * service is not rebuilt: authorize and showUser answer from the platform's PlatformDb (complete while it
 * holds a token that has not expired, otherwise cancel, as a user who closes the sign-in page); share
 * completes for an authorized platform and the parameters its share type needs, otherwise errors.
 * The WeChat platforms, which the app never signs in to, share through the WeChat app without a token.
 * The listener hears the answer on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	private final String name;
	private PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public static class ShareParams {
		private int shareType = 0;
		private String title, text, titleUrl, url, imagePath, imageUrl, comment;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void removeAccount() {
		db = new PlatformDb();
	}

	public void authorize() {
		answer(ACTION_AUTHORIZING, db.isValid() ? new HashMap<String, Object>() : null, null);
	}

	public void showUser(String account) {
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("userID", db.getUserId());
		user.put("nickname", db.getUserName());
		user.put("icon", db.getUserIcon());
		answer(ACTION_USER_INFOR, db.isValid() ? user : null, null);
	}

	public void share(ShareParams sp) {
		boolean image = !TextUtils.isEmpty(sp.imageUrl) || sp.imagePath != null && new File(sp.imagePath).isFile();
		boolean ready;
		if (sp.shareType == SHARE_IMAGE) {
			ready = image;
		} else if (sp.shareType == SHARE_WEBPAGE) {
			ready = !TextUtils.isEmpty(sp.url);
		} else {
			ready = image || !TextUtils.isEmpty(sp.text) || !TextUtils.isEmpty(sp.comment);
		}
		if (!db.isValid() && !name.startsWith("Wechat")) {
			answer(ACTION_SHARE, null, new IllegalStateException(name + " is not authorized"));
		} else if (!ready) {
			answer(ACTION_SHARE, null, new IllegalArgumentException("nothing to share for share type " + sp.shareType));
		} else {
			answer(ACTION_SHARE, new HashMap<String, Object>(), null);
		}
	}

	private void answer(final int action, final HashMap<String, Object> res, final Throwable error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (error != null) {
					listener.onError(Platform.this, action, error);
				} else if (res != null) {
					listener.onComplete(Platform.this, action, res);
				} else {
					listener.onCancel(Platform.this, action);
				}
			}
		});
	}
}
