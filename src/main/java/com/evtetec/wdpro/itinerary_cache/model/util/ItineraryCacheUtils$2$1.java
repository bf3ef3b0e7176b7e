package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

final class ItineraryCacheUtils$2$1 implements Predicate<ItineraryGuestWrapper> {
    final ItineraryCacheUtils$2 parent;

    ItineraryCacheUtils$2$1(ItineraryCacheUtils$2 parent) {
        this.parent = parent;
    }

    @Override
    public boolean apply(ItineraryGuestWrapper wrapper) {
        // Both conditions must hold: a participant role, and at least one guest who is in the
        // travelling party or unclassified.
        return FluentIterable.from(wrapper.roles).anyMatch(new ItineraryCacheUtils$3()) && FluentIterable.from(wrapper.guests).anyMatch(new ItineraryCacheUtils$5());
    }
}
