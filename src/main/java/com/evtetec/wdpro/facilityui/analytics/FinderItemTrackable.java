package com.evtetec.wdpro.facilityui.analytics;

import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics attributes of a finder item: its name, its facility type, its id without the
 * entity type, and the first place it belongs to.
 */
public final class FinderItemTrackable {

    private final FinderItem finderItem;

    public FinderItemTrackable(FinderItem finderItem) {
        this.finderItem = finderItem;
    }

    /**
     * @return a new map; "location" is left out when the item belongs to no theme park, resort or
     *         entertainment venue
     */
    public Map<String, Object> getTrackableAttributes() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("page.detailName", finderItem.getName());
        attributes.put("entity.type", finderItem.getFacilityType().name());
        // "80010208;entityType=Attraction" is sent as "80010208".
        attributes.put("oneSourceId", finderItem.getId().split(";")[0]);
        String location = Iterables.find(Lists.newArrayList(finderItem.getAncestorThemePark(),
                finderItem.getAncestorResort(), finderItem.getAncestorEntertainmentVenue()),
                Predicates.<String>notNull(), null);
        if (location != null) {
            attributes.put("location", location);
        }
        return attributes;
    }
}
