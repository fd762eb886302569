/*
 * Switches the login screen to the account-and-password form: the account layout is shown and the
 * SMS layout hidden. The two tabs swap their enabled state, icons and colours, mirroring
 * SmsTabListener. Each click leaves this tab disabled and the SMS tab clickable.
 */
package com.prinofen.shareplatform.func.login;

import android.graphics.Color;
import android.view.View;

import com.prinofen.shareplatform.util.Utils;

/**
 * 账号登录选项卡监听
 */
final class AccountTabListener implements View.OnClickListener {
  
  private LocalLogin localLogin;
  
  AccountTabListener(LocalLogin act) {localLogin = act;}
  
  @Override
  public final void onClick(View view)
  {
    localLogin.accountLayout.setVisibility(View.VISIBLE);
    localLogin.smsLayout.setVisibility(View.GONE);
    localLogin.smsTab.setClickable(true);
    localLogin.smsTab.setEnabled(true);
    // Disabling the active tab makes repeat clicks on it do nothing, so only the SMS tab can
    // switch the form back.
    localLogin.accountTab.setClickable(false);
    localLogin.accountTab.setEnabled(false);
    // The tab images are read from the assets folder through Utils on every click.
    localLogin.accountTab
        .setImageBitmap(Utils.getImageFromAssetsFile(localLogin, "image/login_account_focus.png"));
    localLogin.accountTab.setBackgroundColor(Color.WHITE);
    localLogin.accountTab.setTextColor(Color.parseColor("#F68461"));
    localLogin.smsTab.setImageBitmap(
        Utils.getImageFromAssetsFile(localLogin, "image/login_sms_unfocus.png"));
    localLogin.smsTab.setBackgroundColor(Color.parseColor("#5b5b5b"));
    localLogin.smsTab.setTextColor(Color.parseColor("#ffffff"));
  }

}
