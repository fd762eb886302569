package com.elmerex.video;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class VenusApplication extends Application {

	private static VenusApplication instance = null;
	public static boolean bAppActivityIsRunning = false;
	// the engine's working folder
	public static String appAbsPath = "";

	public static Handler applicationHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			Util.Trace("[VenusApplication] applicationHandler msg.what = " + msg.what);
			if (msg.what == 5) {
				startAppActivity(0);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appAbsPath = getFilesDir().getAbsolutePath();
	}

	public static VenusApplication getInstance() {
		return instance;
	}

	public String getResString(String name) {
		return getResources().getString(getResources().getIdentifier(name, "string", getPackageName()));
	}

	// brings VenusActivity to the front, starting it when it is not running
	public static void startAppActivity(int flag) {
		Util.Trace("[VenusApplication] startAppActivity running = " + bAppActivityIsRunning);
		Intent intent = new Intent(instance, VenusActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		instance.startActivity(intent);
	}
}
