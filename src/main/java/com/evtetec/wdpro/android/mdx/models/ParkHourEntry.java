/*
 * Lists fixed park and venue entries, each carrying a facility id string, an icon drawable and a
 * title string resource. These entries are exposed through the facilityui ParkHourEntry interface.
 * The constructor stores the three values, and the overridden getters return them unchanged.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.wdpro.android.mdx.R;

public enum ParkHourEntry implements com.evtetec.wdpro.facilityui.model.ParkHourEntry {

    /**
     * Ids follow the layout id;entityType=type, the same layout GxpExperience.getFacilityId builds
     * from its id and type. The type text differs per group: theme-park, water-park and
     * Entertainment-Venue.
     */
    MAGIC_KINGDOM("80007944;entityType=theme-park", R.drawable.ic_park_magickingdom, R.string.parkhour_magiickingdom_title),

    EPCOT("80007838;entityType=theme-park", R.drawable.ic_park_epcot, R.string.parkhour_epcot_title),

    HOLLYWOOD_STUDIOS("80007998;entityType=theme-park", R.drawable.ic_park_hollywoodstudios,
            R.string.parkhour_hollywoodstudios_title),

    ANIMAL_KINGDOM("80007823;entityType=theme-park", R.drawable.ic_park_animalkingdom,
            R.string.parkhour_animalkingdom_title),

    TYPHOON_LAGOON("80007981;entityType=water-park", R.drawable.ic_park_typhoonlagoon, R.string.parkhour_typhoonlagoon_title),

    BLIZZARD_BEACH("80007834;entityType=water-park", R.drawable.ic_park_blizzard, R.string.parkhour_blizzardbeach_title),

    BOARDWALK("80008259;entityType=Entertainment-Venue", R.drawable.ic_park_boardwalk, R.string.parkhour_boardwalk_title),

    ESPN_SPORTS_COMPLEX("80008033;entityType=Entertainment-Venue", R.drawable.ic_park_espn, R.string.parkhour_espn_title),

    DISNEY_SPRINGS("10460;entityType=Entertainment-Venue", R.drawable.ic_disneysprings, R.string.parkhour_disneysprings_title);


    /**
     * FACILITY_ID and ICON_ID are public final and also returned by the getters, so both access
     * paths give the same value; the name resource is reachable only through getNameResourceId.
     */
    public final String FACILITY_ID;
    public final int ICON_ID;
    private int nameResourceId;

    ParkHourEntry(String facilityId, int iconId, int nameResourceId) {
        this.FACILITY_ID = facilityId;
        this.ICON_ID = iconId;
        this.nameResourceId = nameResourceId;
    }

    @Override
    public final int getIconResourceId() {
        return ICON_ID;
    }

    @Override
    public final String getFacilityId() {
        return FACILITY_ID;
    }

    @Override
    public final int getNameResourceId() {
        return nameResourceId;
    }
}
