/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk; the real SDK jar replaces it on a device).
 * A push service is not rebuilt: initialize turns push on and gives the app a client id, kept in the app's
 * preferences, and hands it to the app's receiver as the service does: a broadcast with action
 * com.igexin.sdk.action.push to the app's package, extras action=10002 and clientid. stopService turns push off.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final String VERSION = "1.0-stand-in";
	private static PushManager instance = null;

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = prefs(context);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		prefs.edit().putString("clientid", clientId).putBoolean("on", true).commit();
		Intent intent = new Intent("com.igexin.sdk.action.push");
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	// the client id while push is on, otherwise null
	public String getClientid(Context context) {
		SharedPreferences prefs = prefs(context);
		return prefs.getBoolean("on", false) ? prefs.getString("clientid", null) : null;
	}

	// 0 when push is on and every tag has a name, otherwise 1
	public int setTag(Context context, Tag[] tags) {
		if (getClientid(context) == null) {
			return 1;
		}
		for (Tag tag : tags) {
			if (tag.getName() == null || tag.getName().trim().length() == 0) {
				return 1;
			}
		}
		return 0;
	}

	public String getVersion(Context context) {
		return VERSION;
	}

	public void stopService(Context context) {
		prefs(context).edit().putBoolean("on", false).commit();
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
	}
}
