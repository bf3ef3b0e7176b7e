package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.google.common.base.Predicate;

final class ItineraryCacheUtils$5 implements Predicate<GuestWrapper> {

    @Override
    public boolean apply(GuestWrapper guest) {
        // Same rule as for service Guest objects, applied here to cached guest entities.
        return guest.guestEntity.groupClassification == null || guest.guestEntity.groupClassification.equals(GroupClassificationType.getGroupClassificationType(GroupClassificationType.TRAVELLING_PARTY.name()));
    }
}
