package com.elmerex.video;

import android.os.Build;
import android.util.Log;

public class Util {
	private static final String TAG = "Venus";

	public static void Trace(String msg) {
		Log.d(TAG, msg);
	}

	public static int GetSDK() {
		return Build.VERSION.SDK_INT;
	}

	// type in the high byte, result in the low byte
	public static int buildInt8(short a, short b) {
		return (a << 8) | (b & 0xFF);
	}
}
