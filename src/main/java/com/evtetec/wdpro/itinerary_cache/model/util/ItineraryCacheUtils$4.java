package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Predicate;

final class ItineraryCacheUtils$4 implements Predicate<Guest> {

    @Override
    public boolean apply(Guest guest) {
        // An unclassified guest counts as travelling party, so a missing classification does not
        // exclude that guest.
        return guest.getGroupClassification() == null || guest.getGroupClassification().equals(GroupClassificationType.getGroupClassificationType(GroupClassificationType.TRAVELLING_PARTY.name()));
    }
}
