/*
 * Switches the login screen to the SMS form, the mirror of AccountTabListener. The SMS layout is
 * shown and the account layout hidden. The SMS tab is disabled with its focus icon on white, and
 * the account tab is re-enabled with its unfocused icon on grey.
 */
package com.prinofen.shareplatform.func.login;

import android.graphics.Color;
import android.view.View;

import com.prinofen.shareplatform.util.Utils;

/**
 * 短信登录选项卡监听
 */
final class SmsTabListener implements View.OnClickListener {
  
  private LocalLogin localLogin;
  
  SmsTabListener(LocalLogin act) {localLogin = act;}
  
  @Override
  public final void onClick(View view)
  {
    localLogin.smsLayout.setVisibility(View.VISIBLE);
    localLogin.accountLayout.setVisibility(View.GONE);
    // Disabling the current tab stops repeat clicks, so only the account tab can switch the form
    // back.
    localLogin.smsTab.setClickable(false);
    localLogin.smsTab.setEnabled(false);
    localLogin.accountTab.setClickable(true);
    localLogin.accountTab.setEnabled(true);
    localLogin.smsTab
        .setImageBitmap(Utils.getImageFromAssetsFile(localLogin, "image/login_sms_focus.png"));
    localLogin.smsTab.setBackgroundColor(Color.WHITE);
    localLogin.smsTab.setTextColor(Color.parseColor("#ff5809"));
    localLogin.accountTab.setImageBitmap(
        Utils.getImageFromAssetsFile(localLogin, "image/login_account_unfocus.png"));
    localLogin.accountTab.setBackgroundColor(Color.parseColor("#5b5b5b"));
    localLogin.accountTab.setTextColor(Color.parseColor("#ffffff"));
  }

}
