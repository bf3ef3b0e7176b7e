package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Helper class to deal with itinerary cache model.
 */
public final class ItineraryCacheUtils {

    /**
     * Keeps only the plans with at least one participant guest who belongs to the
     * travelling party or has no group classification.
     */
    public static List<ItineraryItem> filterPlansWithoutFamilyMembers(
            List<ItineraryItem> plansToFilter) {
        // Despite its name, this predicate keeps an item when any participant guest is in the
        // travelling party or has no classification.
        Predicate<ItineraryItem> noFamilyMembersPredicate = new Predicate<ItineraryItem>() {
            @Override
            public boolean apply(final ItineraryItem item) {
                return FluentIterable.from(item.getParticipantGuests())
                        .anyMatch(new ItineraryCacheUtils$4());
            }
        };

        // The result is an immutable copy, so adding or removing items throws.
        return ImmutableList.copyOf(FluentIterable.from(plansToFilter).
                filter(noFamilyMembersPredicate));
    }
}
