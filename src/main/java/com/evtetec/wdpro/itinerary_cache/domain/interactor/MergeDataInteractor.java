package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.domain.model.MergeDataEvent;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.List;

/**
 * Reconciles itinerary items with the locally cached data.
 */
public interface MergeDataInteractor {

    /**
     * Merges the given items; the outcome is reported as a
     * {@link com.evtetec.wdpro.itinerary_cache.domain.model.MergeDataEvent}.
     */
    @UIEvent
    MergeDataEvent execute(final List<ItineraryItem> cachedItems);

    /**
     * This variant returns the merged list directly to the caller instead of wrapping the outcome
     * in a MergeDataEvent.
     */
    List<ItineraryItem> executeSync(final List<ItineraryItem> itineraryItems, final boolean isAuthLevelMember);
}
