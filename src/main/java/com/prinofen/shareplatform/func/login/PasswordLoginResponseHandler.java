/*
 * Handles the reply to an account-and-password login for a LocalLogin screen. The base class
 * passes the raw response string through to onSuccess. onSuccess reads the token fields, stores
 * them through saveToken, sends the access token to LoginFuncEntry.loginListener and closes the
 * screen. A failure shows the retry view and tells the listener; a timeout only dismisses the
 * dialog and shows a toast.
 */
package com.prinofen.shareplatform.func.login;

import android.view.View;
import android.widget.Toast;

import com.prinofen.shareplatform.json.handle.PrinofenPublicAccountHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登录响应Handler
 */
final class PasswordLoginResponseHandler extends PrinofenPublicAccountHandler {
  
  private LocalLogin localLogin;
  
  PasswordLoginResponseHandler(LocalLogin act) {localLogin = act;}
  
  @Override
  public final void onFailed()
  {
    localLogin.progressDialog.dismiss();
    localLogin.retryView.setVisibility(View.VISIBLE);
    localLogin.MyToast(localLogin, "连接服务器失败", Toast.LENGTH_LONG);
    LoginFuncEntry.loginListener.onFailure("error");
  }

  @Override
  public final void onSuccess(String response)
  {
    localLogin.retryView.setVisibility(View.VISIBLE);
    LocalLogin.logJson(localLogin, localLogin, response);
    try
    {
      JSONObject json = new JSONObject(response);
      int expires_in = json.getInt("expires_in");
      // The value is not kept, but getString still throws JSONException if the key is absent, so a
      // reply without refresh_token takes the error branch.
      json.getString("refresh_token");
      String access_token = json.getString("access_token");
      String cookie = json.getString("cookie");
      localLogin.saveToken(localLogin, "FX", access_token, cookie,
          expires_in);
      // buddy is only logged, yet it must be present as an array or the whole login is treated as
      // failed.
      JSONArray buddy = json.getJSONArray("buddy");
      LocalLogin.logJson(localLogin, localLogin, buddy.toString());
      localLogin.progressDialog.dismiss();
      localLogin.MyToast(localLogin, "登录成功", Toast.LENGTH_LONG);
      localLogin.loginResult.access_token = access_token;
      // The listener gets the result before finish closes the screen.
      LoginFuncEntry.loginListener.onCompleted(localLogin.loginResult);
      localLogin.finish();
    } catch (JSONException e)
    {
      localLogin.progressDialog.dismiss();
      localLogin.MyToast(localLogin, "账号或密码错误", Toast.LENGTH_LONG);
      System.out.println("Json parse error");
    }
  }

  @Override
  public final void onTimeOut()
  {
    localLogin.progressDialog.dismiss();
    localLogin.MyToast(localLogin, "连接服务器超时", Toast.LENGTH_LONG);
  }

}
