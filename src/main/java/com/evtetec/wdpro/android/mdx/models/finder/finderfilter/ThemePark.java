package com.evtetec.wdpro.android.mdx.models.finder.finderfilter;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.facilityui.model.Property;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

/**
 * Theme parks store a bare numeric id; the entity-type suffix is added when the id is read.
 */
public enum ThemePark implements Property {

    MAGIC_KINGDOM("80007944", R.string.magic_kingdom_label, R.string.magic_kingdom_api_location_name, Constants.ThemeparksCoordinates.MAGIC_KINGDOM_BOUNDS, R.drawable.ic_magic_kingdom_filter),
    EPCOT("80007838", R.string.epcot_label, R.string.epcot_api_location_name, Constants.ThemeparksCoordinates.EPCOT_BOUNDS, R.drawable.ic_epcot_filter),
    HOLLYWOOD_STUDIO("80007998", R.string.hollywood_studios_label, R.string.hollywood_studios_api_location_name, Constants.ThemeparksCoordinates.HOLLYWOOD_STUDIO_BOUNDS, R.drawable.ic_disney_hollywood_studios_filter),
    ANIMAL_KINGDOM("80007823", R.string.animal_kingdom_label, R.string.animal_kingdom_api_location_name, Constants.ThemeparksCoordinates.ANIMAL_KINGDOM_BOUNDS, R.drawable.ic_animal_kingdom_filter);

    private String facilityId;
    private int nameResourceId;
    private int iconResourceId;
    private LatLngBounds bounds;
    private int apiNameResourceId;

    /**
     * Argument order differs from field order: id, name, API name, bounds, then icon. Swapping two
     * int arguments still compiles.
     */
    private ThemePark(final String facilityId, final int nameResourceId, final int apiNameResourceId, final LatLngBounds bounds, final int iconResourceId) {
        this.facilityId = facilityId;
        this.iconResourceId = iconResourceId;
        this.nameResourceId = nameResourceId;
        this.apiNameResourceId = apiNameResourceId;
        this.bounds = bounds;
    }

    public final int getIconId() {
        return this.iconResourceId;
    }

    /**
     * The park's id without the entity type, for example "80007944", as the park paths of the
     * services take it.
     */
    public final String getId() {
        return this.facilityId;
    }

    /**
     * The park's id with its entity type, the same as {@link #getFacilityId()}.
     */
    public final String getFullThemeParkId() {
        return getFacilityId();
    }

    @Override
    public final String getFacilityId() {
        // Example: "80007944" becomes "80007944;entityType=theme-park". LocationFilter and
        // findById both compare against this suffixed form.
        return this.facilityId + ";entityType=theme-park";
    }

    @Override
    public final int getNameResourceId() {
        return this.nameResourceId;
    }

    public final int getApiNameResourceId() {
        return this.apiNameResourceId;
    }


    public final LatLngBounds getBounds() {
        return this.bounds;
    }

    /**
     * Throws NullPointerException for a null id. Matches ignoring case and returns absent when
     * nothing matches. If several parks matched, the last one in declaration order would be
     * returned.
     */
    public static Optional<ThemePark> findById(final String parkId) {
        Preconditions.checkNotNull(parkId);
        Optional<ThemePark> result = Optional.absent();

        for (ThemePark park : ThemePark.values()) {
            if (park.getFacilityId().equalsIgnoreCase(parkId)) {
                // set the result if one of the park id's equals the provided id
                // continue to check all the park id's in case one of the following park id's equals
                // the provided id
                result = Optional.of(park);
            }
        }

        return result;
    }
}
