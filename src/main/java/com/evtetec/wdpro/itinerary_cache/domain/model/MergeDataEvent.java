/*
 * Response event whose payload is a list of itinerary items, with three lists that each start
 * empty: added items, removed items held as strings, and updated items.
 */
package com.evtetec.wdpro.itinerary_cache.domain.model;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.ArrayList;
import java.util.List;

public final class MergeDataEvent extends ResponseEvent<List<ItineraryItem>> {

    public List<ItineraryItem> addedItems = new ArrayList<>();
    public List<String> removedItems = new ArrayList<>();
    public List<ItineraryItem> updatedItems = new ArrayList<>();

}
