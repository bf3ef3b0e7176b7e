package com.evtetec.wdpro.itinerary_cache.domain.model;

import com.evtetec.wdpro.commons.ResponseEvent;

/**
 * Event posted after an itinerary item has been updated.
 */
public final class UpdateItineraryItemEvent extends ResponseEvent<Void> {
}
