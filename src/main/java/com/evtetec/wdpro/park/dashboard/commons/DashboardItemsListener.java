package com.evtetec.wdpro.park.dashboard.commons;

import com.evtetec.wdpro.aligator.NavigationEntry;

/**
 * An interface to call when an item gets swiped.
 *
 */
public interface DashboardItemsListener {
    /**
     * Receives the navigation entry of the card that was swiped.
     */
    void onItemSwiped(NavigationEntry navigationEntry);
}
