package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Predicate;

final class ItineraryCacheUtils$3 implements Predicate<ItineraryGuestRoleEntity> {

    @Override
    public boolean apply(ItineraryGuestRoleEntity role) {
        // This is a substring match, so any role value containing the PARTICIPANT name counts.
        return role.role.getValue().contains(Guest.Role.PARTICIPANT.name());
    }
}
