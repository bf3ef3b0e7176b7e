package com.evtetec.wdpro.itinerary_cache.domain.model;

import com.evtetec.wdpro.commons.ResponseEvent;

/**
 * Event posted after itinerary items have been inserted.
 */
public final class InsertItineraryItemsEvent extends ResponseEvent<Void> {
}
