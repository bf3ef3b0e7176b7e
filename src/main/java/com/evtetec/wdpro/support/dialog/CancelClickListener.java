package com.evtetec.wdpro.support.dialog;

import android.view.View;

/**
 * Listener that handles actions when user clicks cancel
 */
/* default */final class CancelClickListener implements View.OnClickListener {
  final ErrorBannerFragment errorBannerFragment;

  /* default */CancelClickListener(ErrorBannerFragment errorBannerFragment) {
    this.errorBannerFragment = errorBannerFragment;
  }

  @Override
  public void onClick(View view) {
    // Cleared before dismissInternal runs, so a dismissal by cancel never carries a retry.
    errorBannerFragment.retry = false;
    errorBannerFragment.dismissInternal(false);
  }
}
