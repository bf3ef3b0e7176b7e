/*
 * Event whose payload is a FluentIterable of itinerary items; it also carries a needRefresh flag
 * that is fixed when the event is built.
 */
package com.evtetec.wdpro.itinerary_cache.domain.model;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.collect.FluentIterable;

public final class LoadItineraryItemsEvent extends ResponseEvent<FluentIterable<ItineraryItem>> {

    public final boolean needRefresh;

    /**
     * Defaults needRefresh to true.
     */
    public LoadItineraryItemsEvent() {
        this.needRefresh = true;
    }

    public LoadItineraryItemsEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
