/*
 * Starts the update service for a given URL, passing along the app's display name, which is looked
 * up by resource name. A lazily created shared instance takes its context from the activity's
 * static field.
 */
package com.elmerex.video.appupdate;

import android.content.Context;
import android.content.Intent;

import com.elmerex.video.VenusActivity;

public class AppUpdateObserver {
	public static final int Imessage_id = 0x101;
	private Context mContext = null;
	private static AppUpdateObserver instance = null;
	public AppUpdateObserver() {
		mContext = VenusActivity.appActivity;
	}

	public  static AppUpdateObserver getInstance() {
		if (instance == null) {
			// Created on the first call, so mContext keeps whatever the activity field held at
			// that moment.
			instance  = new AppUpdateObserver();
		}
		return instance;
	}

	public void startAppUpdate(String url) {
		Intent updateIntent = new Intent(mContext,UpdateService.class);
		String app_name = mContext.getResources().getString(mContext.getResources().getIdentifier("app_name","string",mContext.getPackageName()));
		updateIntent.putExtra("app_name",app_name);
		updateIntent.putExtra("app_url",url);
		mContext.startService(updateIntent);
	}
}
