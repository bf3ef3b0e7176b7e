/*
 * Contract for loading itinerary items: execute returns a LoadItineraryItemsEvent, while
 * executeSync returns the ItineraryItem list directly.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.domain.model.LoadItineraryItemsEvent;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.List;

public interface LoadItineraryItemsInteractor {
    @UIEvent
    LoadItineraryItemsEvent execute(boolean isCurrentVisible);

    List<ItineraryItem> executeSync(boolean isCurrentVisible);
}
