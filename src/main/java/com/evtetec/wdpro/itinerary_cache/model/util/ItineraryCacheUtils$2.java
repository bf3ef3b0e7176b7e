package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryItemWrapper;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public final class ItineraryCacheUtils$2 implements Predicate<ItineraryItemWrapper> {

    @Override
    public boolean apply(ItineraryItemWrapper item) {
        // Keeps a cached item when any of its guest entries passes the nested participant check.
        return FluentIterable.from(item.guests).anyMatch(new ItineraryCacheUtils$2$1(this));
    }
}
