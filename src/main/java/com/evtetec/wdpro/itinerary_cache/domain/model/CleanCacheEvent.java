package com.evtetec.wdpro.itinerary_cache.domain.model;

import com.evtetec.wdpro.commons.ResponseEvent;

/**
 * Event posted when the cache is cleaned.
 */
public final class CleanCacheEvent extends ResponseEvent<Void> {
}
