/*
 * Shows the header on any upward scroll of an ObservableScrollView and hides it only once the
 * scroll passes the hideable view's height.
 */
package com.evtetec.wdpro.dine.view;

import android.view.View;

/**
 * Decides whether to show or hide the header when the ObservableScrollView scrolls.
 */
public final class SnowballScrollViewListener implements ObservableScrollView.OnScrollViewListener {

  final View hideableView;
  final QuickReturnScrollManager.SnowballHeaderVisibilityListener listener;
  final QuickReturnScrollManager quickReturnScrollManager;

  public SnowballScrollViewListener(final QuickReturnScrollManager quickReturnScrollManager, final View hideableView,
      final QuickReturnScrollManager.SnowballHeaderVisibilityListener listener) {
    this.quickReturnScrollManager = quickReturnScrollManager;
    this.hideableView = hideableView;
    this.listener = listener;
  }

  @Override
  public final void onScrollChanged(final int newY, final int oldY) {
    int top = hideableView.getHeight();
    // newY < oldY means scrolling toward the top. With a height of 150, scrolling down to 100 does
    // nothing and scrolling down to 200 hides the header.
    if (newY < oldY) {
      listener.onShow();
    } else if (newY > top) {
      listener.onHide();
    }
  }
}
