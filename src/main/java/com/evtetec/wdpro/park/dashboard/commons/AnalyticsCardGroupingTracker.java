package com.evtetec.wdpro.park.dashboard.commons;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.Set;

/**
 * Supplies the analytics action tracked for a group of cards of the reported view types; the card
 * passed in is the first card of the group shown, or null when none is shown.
 */
public interface AnalyticsCardGroupingTracker {

    /**
     * Gets the analytics model tracked for the group.
     *
     * @param cardFound
     *            the first card of the group, null when the group shows no card
     * @return the analytics model to track
     */
    AnalyticsModel getAnalyticsGroupingModel(final RecyclerViewType cardFound);

    /**
     * Gets the view types.
     *
     * @return the view types
     */
    Set<Integer> getViewTypes();
}
