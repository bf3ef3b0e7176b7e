package com.evtetec.wdpro.itinerary_cache.domain.model;

import com.evtetec.wdpro.commons.ResponseEvent;

/**
 * Event posted after an itinerary item has been soft deleted.
 */
public final class SoftDeleteItineraryItemEvent extends ResponseEvent<Void> {
}
