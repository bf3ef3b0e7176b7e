package com.evtetec.wdpro.support.dialog;

import android.view.View;

/**
 * Listener that handles actions when user clicks retry
 */
/* default */final class RetryClickListener implements View.OnClickListener {
  final ErrorBannerFragment errorBannerFragment;

  /* default */RetryClickListener(ErrorBannerFragment errorBannerFragment) {
    this.errorBannerFragment = errorBannerFragment;
  }

  @Override
  public void onClick(View view) {
    // The choice is recorded before dismissInternal runs, so the fragment already holds it while
    // dismissing.
    errorBannerFragment.retry = true;
    errorBannerFragment.dismissInternal(false);
  }
}
