/*
 * Lets one click through, then ignores clicks until the given number of milliseconds has passed,
 * when a posted runnable re-enables clicks. Subclasses put the click's action in onClickWithTimer.
 */
package com.evtetec.wdpro.family_and_friends_ui.util;

import android.os.Handler;
import android.view.View;

public abstract class TimerClickListener implements View.OnClickListener {

  private long millisToReenable;
  private boolean canActivate;
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      canActivate = true;
    }
  };
  private Handler handler;

  public TimerClickListener(long timerMillis) {
    millisToReenable = timerMillis;
    // A Handler made this way binds to the Looper of the thread that builds it, so create the
    // listener on a thread that has one.
    handler = new Handler();
    canActivate = true;
  }

  @Override
  public void onClick(View v) {
    if (canActivate) {
      handler.removeCallbacks(runnable);
      handler.postDelayed(runnable, millisToReenable);
      onClickWithTimer();
      canActivate = false;
    }
  }

  abstract public void onClickWithTimer();
}
