package com.evtetec.wdpro.support.dialog;

/**
 * Runnable that dismisses the Error Banner Fragment if it is still resumed
 */
/* default */final class DismissRunnable implements Runnable {
  final ErrorBannerFragment errorBannerFragment;

  /* default */DismissRunnable(ErrorBannerFragment errorBannerFragment) {
    this.errorBannerFragment = errorBannerFragment;
  }
  
  @Override
  public void run() {
    // Skips dismissal when the fragment is no longer resumed by the time this runs.
    if (errorBannerFragment.isResumed()) {
      errorBannerFragment.dismissInternal(false);
    }
  }
}
