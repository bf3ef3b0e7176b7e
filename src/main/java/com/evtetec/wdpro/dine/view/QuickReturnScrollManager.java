/*
 * Hides or shows a header as a RecyclerView scrolls, reporting through a
 * SnowballHeaderVisibilityListener. Scroll deltas add to mScrolledDistance only while moving
 * against the current state. Once the total passes 20 pixels the header flips and the count
 * resets. mControlsVisible and the distance are shared by every scroll listener added through one
 * instance.
 */
package com.evtetec.wdpro.dine.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Common class to manage the scrolling event between various views.
 */
public final class QuickReturnScrollManager {

  private static final int HIDE_THRESHOLD = 20;

  private float mScrolledDistance = 0;
  boolean mControlsVisible = true;
  private boolean mScrollEnabled = true;

  public final void addScrollListenerToRecyclerView(final RecyclerView recyclerView,
      final SnowballHeaderVisibilityListener listener, final boolean mindFirstItem) {

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With mindFirstItem and a linear layout manager, the header is forced visible whenever
        // position 0 is the first visible item, and no deltas are counted while that holds.
        if (mindFirstItem && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
          // if the first item is visible just show the header.
          boolean mShowHeader =
              ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
          if (mShowHeader) {
            if (!mControlsVisible) {
              listener.onShow();
              mControlsVisible = true;
            }
          } else {
            onRecyclerViewScrolling(dy, listener);
          }
        } else {
          onRecyclerViewScrolling(dy, listener);
        }
      }
    };
    recyclerView.addOnScrollListener(scrollListener);

  }

  final void onRecyclerViewScrolling(final int dy, final SnowballHeaderVisibilityListener listener) {

    // The check comes before the add. For example, with the header visible and downward scrolls of
    // 8px, the distance goes 8, 16, 24, and the fourth call sees 24 > 20 and hides the header.
    if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
      listener.onHide();
      mControlsVisible = false;
      mScrolledDistance = 0;
    } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
      listener.onShow();
      mControlsVisible = true;
      mScrolledDistance = 0;
    }

    // Counts only movement that would change the state: downward while shown, upward while hidden.
    // Movement the other way leaves the distance as it is instead of reducing it.
    if (mControlsVisible && dy > 0 || !mControlsVisible && dy < 0) {
      mScrolledDistance += dy;
    }
  }

  public interface SnowballHeaderVisibilityListener {
    void onShow();

    void onHide();
  }
}
