/*
 * Requests an SMS verification code through LocalLogin.getSmsCode, but only after
 * LocalLogin.checkPhoneNumber accepts the phone field; otherwise the click ends here.
 */
package com.prinofen.shareplatform.func.login;

import android.util.Log;
import android.view.View;

/**
 * 发送短信验证码监听
 */
final class SendSmsCodeListener implements View.OnClickListener {
  
  private LocalLogin localLogin;
  
  SendSmsCodeListener(LocalLogin act) {localLogin = act;}
  
  @Override
  public final void onClick(View view)
  {
    if (localLogin
        .checkPhoneNumber(localLogin.phoneEdit))
    {
      Log.i("cf", "onclick");
      localLogin.getSmsCode();
    }
  }

}
