/*
 * Lists entertainment venues as Property constants. Each constant holds a label resource, a full
 * facility id with its entity type, a filter icon and an API-name resource. findByFullId maps an
 * id string back to its constant.
 */
package com.evtetec.wdpro.android.mdx.models.finder.finderfilter;

import com.google.common.base.Optional;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.facilityui.model.Property;

public enum EntertainmentVenue implements Property {

    DISNEY_SPRINGS(R.string.disney_springs_label, "10460;entityType=Entertainment-Venue", R.drawable.ic_disney_springs_filter, R.string.disney_springs_api_location_name),
    /**
     * BOARDWALK passes 0 as its API-name resource where the other venues pass a string resource,
     * so getApiNameResourceId returns 0 for it.
     */
    BOARDWALK(R.string.boardwalk_venue_label, "80008259;entityType=Entertainment-Venue", R.drawable.ic_boardwalk_filter, 0),
    ESPN_SPORTS_COMPLEX(R.string.espn_sports_complex_label, "80008033;entityType=Entertainment-Venue", R.drawable.ic_espn_stadium_filter, R.string.espn_stadium_api_location_name);

    private int nameResourceId;
    private String facilityId;
    private int iconResourceId;
    private int apiNameResourceId;

    private EntertainmentVenue(final int nameResourceId, final String facilityId, final int iconResourceId, final int apiNameResourceId) {
        this.nameResourceId = nameResourceId;
        this.facilityId = facilityId;
        this.iconResourceId = iconResourceId;
        this.apiNameResourceId = apiNameResourceId;
    }

    public final int getIconId() {
        return this.iconResourceId;
    }

    @Override
    public final int getNameResourceId() {
        return this.nameResourceId;
    }

    @Override
    public final String getFacilityId() {
        return this.facilityId;
    }

    public final int getApiNameResourceId() {
        return this.apiNameResourceId;
    }

    /**
     * The EntertainmentVenue whose full id (with its entity type) equals the given one, ignoring case.
     */
    public static Optional<EntertainmentVenue> findByFullId(final String fullId) {
        for (EntertainmentVenue item : values()) {
            // The comparison ignores case, so "80008259;ENTITYTYPE=ENTERTAINMENT-VENUE" still
            // finds BOARDWALK. A null argument matches nothing and yields absent, because
            // equalsIgnoreCase returns false for null.
            if (item.getFacilityId().equalsIgnoreCase(fullId)) {
                return Optional.of(item);
            }
        }
        return Optional.absent();
    }
}
