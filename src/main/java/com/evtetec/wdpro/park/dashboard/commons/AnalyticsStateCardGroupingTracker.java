package com.evtetec.wdpro.park.dashboard.commons;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.Map;
import java.util.Set;

/**
 * Supplies analytics context for cards of the reported view types; the shown implementation also
 * accepts a null card.
 */
public interface AnalyticsStateCardGroupingTracker {

    /**
     * Gets the analytics state grouping context.
     *
     * @param cardFound
     *            cardFound
     * @return the analytics state grouping context
     */
    Map<String, Object> getAnalyticsStateGroupingContext(final RecyclerViewType cardFound);

    /**
     * Gets the view types.
     *
     * @return the view types
     */
    Set<Integer> getViewTypes();
}
