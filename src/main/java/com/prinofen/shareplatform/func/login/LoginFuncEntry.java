package com.prinofen.shareplatform.func.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.prinofen.shareplatform.listener.IShareplatformAuthListener;
import com.prinofen.shareplatform.model.LoginResult;

/**
 * 登录入口：已保存的令牌有效时直接回调，否则打开登录界面
 */
public class LoginFuncEntry {

	public static IShareplatformAuthListener loginListener;

	public static void login(Context context, IShareplatformAuthListener listener) {
		loginListener = listener;
		SharedPreferences sp = context.getSharedPreferences("FX", Context.MODE_PRIVATE);
		String token = sp.getString("access_token", null);
		if (token != null && sp.getLong("expires_time", 0) > System.currentTimeMillis()) {
			LoginResult result = new LoginResult();
			result.access_token = token;
			listener.onCompleted(result);
			return;
		}
		Intent intent = new Intent(context, LocalLogin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
