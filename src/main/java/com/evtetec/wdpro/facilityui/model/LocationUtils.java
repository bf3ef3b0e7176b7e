package com.evtetec.wdpro.facilityui.model;

import java.util.Set;

/**
 * Location rules for the finder filter.
 */
final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * An item is in one of the given locations when its own id, the id of its ancestor facility, or
     * the id of the theme park, water park, resort or entertainment venue it belongs to is among
     * them.
     */
    static boolean filterByLocation(FinderItem item, Set<String> locationIds) {
        return locationIds.contains(item.getId())
                || locationIds.contains(item.getAncestorFacilityId())
                || locationIds.contains(item.getAncestorThemeParkId())
                || locationIds.contains(item.getAncestorWaterParkId())
                || locationIds.contains(item.getAncestorResortId())
                || locationIds.contains(item.getAncestorEntertainmentVenueId());
    }
}
