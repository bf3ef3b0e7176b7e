/*
 * Contract for putting a list of itinerary items into the local cache and reporting the outcome as
 * an InsertItineraryItemsEvent.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.domain.model.InsertItineraryItemsEvent;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.List;

/**
 * Interactor which inserts Itinerary Items into the cache.
 */
public interface InsertItineraryItemsInteractor {

    @UIEvent
    InsertItineraryItemsEvent execute(List<ItineraryItem> tocInputItems);

}
