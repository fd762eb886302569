/*
 * Handles the reply to a request for an SMS verification code. The response arrives as a raw
 * string and is parsed as JSON. A "pass" value of exactly "True" starts LocalLogin's smsTimer
 * countdown; any other value shows a send-failure toast. Every path ends by dismissing the
 * progress dialog.
 */
package com.prinofen.shareplatform.func.login;

import android.util.Log;
import android.widget.Toast;

import com.prinofen.shareplatform.json.handle.PrinofenPublicAccountHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码响应Handler
 */
final class SmsCodeSendHandler extends PrinofenPublicAccountHandler {
  
  private LocalLogin localLogin;
  
  SmsCodeSendHandler(LocalLogin act) {localLogin = act;}
  
  @Override
  public final void onFailed()
  {
    localLogin.progressDialog.dismiss();
    localLogin.MyToast(localLogin, "连接服务器失败", Toast.LENGTH_LONG);
  }

  @Override
  public final void onSuccess(String response)
  {
    Log.i(LocalLogin.class.getSimpleName(), response);
    try
    {
      JSONObject json = new JSONObject(response);
      String pass = json.getString("pass");
      // info must be present as an integer, otherwise the catch branch runs even when pass is
      // "True".
      json.getInt("info");
      // The comparison is case-sensitive, so "true" counts as a failure.
      if ("True".equals(pass))
      {
        localLogin.smsTimer.start();
        localLogin.MyToast(localLogin, "验证码 已发送", Toast.LENGTH_LONG);
      }
      else
        localLogin.MyToast(localLogin, "验证码发送失败", Toast.LENGTH_LONG);
      localLogin.progressDialog.dismiss();
    } catch (JSONException e)
    {
      localLogin.progressDialog.dismiss();
      System.out.println("连接服务器失败");
    }
  }

  @Override
  public final void onTimeOut()
  {
    localLogin.progressDialog.dismiss();
    localLogin.MyToast(localLogin, "连接服务器超时", Toast.LENGTH_LONG);
  }

}
