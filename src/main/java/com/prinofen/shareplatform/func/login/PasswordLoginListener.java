/*
 * Checks the account and password fields before starting a password login through
 * LocalLogin.getLoginByPassword. Both trimmed fields must be non-empty. An account that
 * LocalLogin.isNumeric accepts goes through directly; otherwise LocalLogin.checkAccount decides,
 * and a rejected account is reported with a toast.
 */
package com.prinofen.shareplatform.func.login;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * 账号密码登录监听
 */
final class PasswordLoginListener implements View.OnClickListener {
  
  private LocalLogin localLogin;
  
  PasswordLoginListener(LocalLogin act) {localLogin = act;}
  
  @Override
  public final void onClick(View view)
  {
    // Stays false unless one of the account checks below passes, which keeps getLoginByPassword
    // from running.
    boolean checkResult = false;
    if (localLogin.accountEdit.getText().toString().trim()
        .length() > 0
        && localLogin.passwordEdit.getText().toString().trim()
            .length() > 0)
    {
      final String text =
          localLogin.accountEdit.getText().toString().trim();
      // When isNumeric accepts the text, checkAccount is skipped entirely.
      if (LocalLogin.isNumeric(text))
      {
        checkResult = true;
      } else
      {
        checkResult = LocalLogin.checkAccount(localLogin,
            text);
        if (!checkResult)
          localLogin.MyToast(localLogin, "账号错误", Toast.LENGTH_LONG);
      }
      if (checkResult)
      {
        Log.i("cf", "onclick");
        localLogin.getLoginByPassword();
      }
    } else
    {
      // Reached when either field is empty after trimming, for example a password made only of
      // spaces.
      localLogin.MyToast(localLogin, "账号和密码不能为空", Toast.LENGTH_LONG);
    }
  }

}
