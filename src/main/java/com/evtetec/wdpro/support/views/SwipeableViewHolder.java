package com.evtetec.wdpro.support.views;

import android.view.View;

import com.evtetec.wdpro.aligator.NavigationEntry;

/**
 * A view holder whose card can be swiped to navigate.
 */
public interface SwipeableViewHolder {

    /**
     * @return the container that moves with the swipe
     */
    View getSwipeableMainContainer();

    /**
     * @return where a completed swipe navigates to, or null when the card cannot be swiped
     */
    NavigationEntry getSwipeNavigationEntry();
}
