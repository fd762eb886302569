/*
 * Locks LocalLogin's getCodeButton while the countdown runs and shows the seconds left on each
 * tick. onFinish restores the button's label and enables it again.
 */
package com.prinofen.shareplatform.func.login;

import android.os.CountDownTimer;

/**
 * 验证码倒计时
 */
final class SmsCountDownTimer extends CountDownTimer {
  private LocalLogin loginAct;

  public SmsCountDownTimer(LocalLogin act,
      long millisInFuture, long countDownInterval)
  {
    super(millisInFuture,
        countDownInterval);
    loginAct = act;
  }

  @Override
  public final void onFinish()
  {
    loginAct.getCodeButton.setText("获取验证码");
    loginAct.getCodeButton.setClickable(true);
    loginAct.getCodeButton.setEnabled(true);
  }

  @Override
  public final void onTick(long millisUntilFinished)
  {
    loginAct.getCodeButton.setClickable(false);
    loginAct.getCodeButton.setEnabled(false);
    // Integer division rounds the seconds down, so 59500 ms shows as 59.
    loginAct.getCodeButton
        .setText("重新获取(" + millisUntilFinished / 1000L + ")");
  }
}
