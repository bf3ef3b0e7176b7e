package com.evtetec.wdpro.android.mdx.views.swipeable.viewholder;

import android.view.View;

import com.evtetec.wdpro.aligator.NavigationEntry;

/**
 * Interface that all the ViewHolders of {@link com.evtetec.wdpro.android.mdx.views.swipeable.adapter.SwipeableAdapter}
 * must implements to allow swipable interactions.
 *
 * It provides the View that will be able to perform the swipe interactions and defines what will happening
 * when the swipe is performed.
 *
 */

public interface SwipeableViewHolder {

    /**
     * View that moves during a swipe; the adapter resets its translationX to 0 on every bind.
     */
    View getSwipeableMainContainer();

    NavigationEntry getSwipeNavigationEntry();

}
