/*
 * Builds a UserInfo from a JSON user-info response by copying the nickname and the three portrait
 * fields.
 */
package com.prinofen.shareplatform.json.handle;

import android.util.Log;

import com.prinofen.shareplatform.model.UserInfo;

import org.json.JSONObject;

/**
 * 获取用户基本信息响应Handler
 */
public abstract class UserInfoHandler extends TaskHandler<UserInfo> {

  private static final String TAG = UserInfoHandler.class.getSimpleName();

  @Override
  public UserInfo parseResult(String data)
  {
    UserInfo userInfo = new UserInfo();
    try
    {
      Log.i(TAG, data);
      JSONObject json = new JSONObject(data);
      // optString gives an empty string for absent keys, so missing fields do not fail the parse;
      // only a body that cannot be parsed makes the method return null.
      userInfo.nickname = json.optString("nickname");
      userInfo.portraitTiny = json.optString("portraitTiny");
      userInfo.portraitMiddle = json.optString("portraitMiddle");
      userInfo.portraitLarge = json.optString("portraitLarge");
    } catch (Exception ex)
    {
      userInfo = null;
    }
    return userInfo;
  }

}
