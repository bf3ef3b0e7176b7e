package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.domain.model.CleanCacheEvent;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

/**
 * Removes the cached items and guests that belong to any user other than the signed-in one.
 */
public interface CleanCacheInteractor {
    @UIEvent
    CleanCacheEvent execute();
}
