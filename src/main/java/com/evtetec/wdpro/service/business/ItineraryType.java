/*
 * Maps item type strings to itinerary enum constants without regard to case.
 */
package com.evtetec.wdpro.service.business;

import com.google.common.base.Strings;

/**
 * Contains the supported itinerary types
 */
public enum ItineraryType {
    RESORT_ITINERARY_TYPE("RESORT"),
    DINING_ITINERARY_TYPE("DINING"),
    FASTPASS_ITINERARY_TYPE("FASTPASS"),
    NON_BOOKABLE_ITINERARY_TYPE("NON_BOOKABLE"),
    PERSONAL_SCHEDULE_ITINERARY_TYPE("PERSONAL_SCHEDULE");

    public String itemType;

    ItineraryType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * Scans the constants in declaration order. findType("dining") returns DINING_ITINERARY_TYPE,
     * while null, "" or an unmatched string such as "HOTEL" returns null, so callers must check
     * the result.
     */
    public static ItineraryType findType(String itemType) {
        if (!Strings.isNullOrEmpty(itemType)) {
            for (ItineraryType it : values()) {
                if (it.itemType.equalsIgnoreCase(itemType)) {
                    return it;
                }
            }
        }
        return null;
    }
}
