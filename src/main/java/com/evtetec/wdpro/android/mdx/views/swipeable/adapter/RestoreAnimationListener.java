package com.evtetec.wdpro.android.mdx.views.swipeable.adapter;

import android.view.animation.Animation;

/**
 * {@link Animation} listener used to restore swiped items. This listener will notify the caller when needed.
 *
 * The caller must implement {@link SwipeableAdapter.SwipeAdapterActions#restoreSwipedItemEnded()} to handle this action.
 */

final class RestoreAnimationListener implements Animation.AnimationListener {

    final int restorePosition;
    final SwipeableAdapter swipeableAdapter;

    public RestoreAnimationListener(SwipeableAdapter swipeableAdapter, int restorePosition) {
        this.swipeableAdapter = swipeableAdapter;
        this.restorePosition = restorePosition;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        swipeableAdapter.restoringSwipedItem = false;
        swipeableAdapter.listener.restoreSwipedItemEnded();
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
    }
}
