package com.evtetec.wdpro.support.recyclerview;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Tells what to track when a list item is tapped.
 *
 * @param <T> the type of the items
 */
public interface RecyclerViewAnalyticsModelProvider<T extends RecyclerViewType> {

    /**
     * @param item the tapped item
     * @return what to track, or null when nothing is tracked
     */
    AnalyticsModel getCardAnalyticsModel(T item);
}
