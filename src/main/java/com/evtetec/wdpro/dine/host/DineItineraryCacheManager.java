/*
 * Contract for keeping a local itinerary cache in step with dining changes: inserting a batch,
 * replacing one item, and soft-deleting one by id.
 */
package com.evtetec.wdpro.dine.host;

import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.List;

public interface DineItineraryCacheManager {

    void insertItineraryItem(List<ItineraryItem> itineraryItems);

    void updateItineraryItem(ItineraryItem itineraryItemUpdated, ItineraryItem diningItem);

    void softDeleteItineraryItem(String itineraryItemId);
}
