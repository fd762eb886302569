/*
 * Stand-in for ShareSDK's PlatformDb (the real SDK jar replaces it on a device): what a platform keeps
 * of its sign-in: token, secret, user id, name, icon, expiry, and any other value put by key.
 */
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.util.HashMap;

public class PlatformDb {
	/**
	 * Memory only; ShareSDK's PlatformDb keeps these in shared preferences across app runs.
	 */
	private final HashMap<String, String> values = new HashMap<String, String>();
	private long expiresIn = 0;
	private long expiresTime = 0;

	public void put(String key, String value) {
		values.put(key, value);
	}

	public String get(String key) {
		return values.get(key);
	}

	public void putToken(String token) {
		put("token", token);
	}

	public String getToken() {
		return get("token");
	}

	public void putTokenSecret(String tokenSecret) {
		put("secret", tokenSecret);
	}

	public String getTokenSecret() {
		return get("secret");
	}

	public void putUserId(String userId) {
		put("userID", userId);
	}

	public String getUserId() {
		return get("userID");
	}

	public String getUserName() {
		return get("nickname");
	}

	public String getUserIcon() {
		return get("icon");
	}

	// seconds from now
	public void putExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
		expiresTime = System.currentTimeMillis() + expiresIn * 1000;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	// a token that has not expired
	boolean isValid() {
		return !TextUtils.isEmpty(getToken()) && expiresTime > System.currentTimeMillis();
	}
}
