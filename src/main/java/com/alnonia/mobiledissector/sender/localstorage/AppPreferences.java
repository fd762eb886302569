package com.alnonia.mobiledissector.sender.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 跟踪器的本地存储：应用的SharedPreferences
 */
public class AppPreferences {

	private SharedPreferences preferences;

	public AppPreferences(Context context) {
		preferences = context.getSharedPreferences("mobiledissector", Context.MODE_PRIVATE);
	}

	public String read(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void write(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
