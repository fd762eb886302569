/*
 * Starts an SMS-code login through LocalLogin.getLoginByCode once the phone field passes
 * checkPhoneNumber and the code field passes checkcode. Because of &&, checkcode runs only after
 * the phone check succeeds.
 */
package com.prinofen.shareplatform.func.login;

import android.util.Log;
import android.view.View;

/**
 * 短信登录监听
 */
final class SmsLoginListener implements View.OnClickListener {
  
  private LocalLogin localLogin;
  
  SmsLoginListener(LocalLogin act) {localLogin = act;}
  
  @Override
  public final void onClick(View view)
  {
    if (localLogin
        .checkPhoneNumber(localLogin.phoneEdit)
        && localLogin.checkcode(localLogin.codeEdit))
    {
      Log.i("cf", "onclick");
      localLogin.getLoginByCode();
    }
  }

}
