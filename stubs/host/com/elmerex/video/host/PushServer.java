/*
 * Stand-in for the Getui push server: sends a transmission message (payload) to the app the way the push
 * service hands it on, a broadcast with action com.igexin.sdk.action.push to the app's package, extras
 * action=10001 and the payload's bytes; only while push is on (PushManager gives a client id).
 */
package com.elmerex.video.host;

import android.content.Context;
import android.content.Intent;

import com.elmerex.video.VenusApplication;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;

public class PushServer {
	private static PushServer instance = null;

	public static PushServer getInstance() {
		if (instance == null) {
			instance = new PushServer();
		}
		return instance;
	}

	// true when the message went out
	public boolean send(String payload) {
		Context context = VenusApplication.getInstance();
		if (PushManager.getInstance().getClientid(context) == null) {
			return false;
		}
		Intent intent = new Intent("com.igexin.sdk.action.push");
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
		context.sendBroadcast(intent);
		return true;
	}
}
