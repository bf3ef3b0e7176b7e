/*
 * Maps facility ID strings to the ordered home-menu categories shown for each facility, and finds
 * an entry by its ID. Each constant copies its menu items into its own list when the enum is
 * initialised. findById scans the constants in declaration order and compares whole ID strings,
 * ignoring case. getMenuItems hands out that same list instead of a copy, and enum constants are
 * singletons, so any change a caller makes to it is seen by every later caller.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.ATTRACTIONS;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.CHARACTERS;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.DINING;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.ENTERTAINMENT;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.EVENT_AND_TOUR;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.RECREATION;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.RESTROOMS;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.SERVICES;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.SHOPPING;
import static com.evtetec.wdpro.android.mdx.models.HomeMenuItem.SPAS;

public enum HomeMenuSelection {

    /**
     * findById compares the whole string, including the ";entityType=..." suffix, so a lookup key
     * must carry the same suffix. The menu items after the ID keep the order given here.
     */
    MAGIC_KINGDOM("80007944;entityType=theme-park", ATTRACTIONS, CHARACTERS, DINING, RESTROOMS, ENTERTAINMENT, EVENT_AND_TOUR,
            SERVICES, SHOPPING),
    EPCOT("80007838;entityType=theme-park", ATTRACTIONS, CHARACTERS, DINING, RESTROOMS, ENTERTAINMENT, EVENT_AND_TOUR, SERVICES, SHOPPING),
    HOLLYWOOD_STUDIOS("80007998;entityType=theme-park", ATTRACTIONS, CHARACTERS, DINING, RESTROOMS, ENTERTAINMENT, EVENT_AND_TOUR, SERVICES, SHOPPING),
    ANIMAL_KINGDOM("80007823;entityType=theme-park", ATTRACTIONS, CHARACTERS, DINING, RESTROOMS, ENTERTAINMENT, EVENT_AND_TOUR, SERVICES, SHOPPING),
    TYPHOON_LAGOON("80007981;entityType=water-park", ATTRACTIONS, DINING, RESTROOMS, SERVICES, SHOPPING),
    BLIZZARD_BEACH("80007834;entityType=water-park", ATTRACTIONS, DINING, RESTROOMS, SERVICES, SHOPPING),
    DOWNTOWN_DISNEY("10460;entityType=entertainment-venue", ATTRACTIONS, DINING, RESTROOMS, ENTERTAINMENT, EVENT_AND_TOUR, SERVICES, SHOPPING),
    WIDE_WORLD_OF_SPORTS("80008033;entityType=entertainment-venue", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, SHOPPING),
    BOARDWALK("80008259;entityType=entertainment-venue", DINING, ENTERTAINMENT, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING),
    BAYLAKE_TOWER("1;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    ALL_STAR_MOVIES("80010402;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING),
    ALL_STAR_MUSIC("80010400;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING),
    ALL_STAR_SPORTS("80010401;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING),
    AK_LODGE("80010395;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    AK_VILLAS_JAMBO("5;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    AK_VILLAS_KIDANI("273239;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    ART_OF_ANIMATION("80010404;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING),
    BEACH_CLUB_RESORT("80010389;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    BEACH_CLUB_VILLAS("80010407;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    BOARDWALK_INN("80010386;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SPAS),
    BOARDWALK_VILLAS("80010391;entityType=resort", DINING, RESTROOMS, RECREATION, SERVICES, SPAS),
    CARIBBEAN_BEACH_RESORT("80010399;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING),
    CORONADO_SPRINGS_RESORT("80010396;entityType=resort", DINING, RESTROOMS, RECREATION, EVENT_AND_TOUR, SERVICES, SHOPPING, SPAS),
    CONTEMPORARY_RESORT("80010385;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    GRAND_FLORIDIAN_RESORT("80010384;entityType=resort", DINING, RESTROOMS, ENTERTAINMENT, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING),
    OLD_KEY_WEST_RESORT("80010387;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING, SPAS),
    POP_CENTURY("80010403;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING),
    POLYNESIAN_RESORT("80010388;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING),
    PORT_ORLEANS_RESORT("80010398;entityType=resort", DINING, RESTROOMS, ENTERTAINMENT, SERVICES, RECREATION, SHOPPING),
    PORT_ORLEANS_RIVERSIDE("80010397;entityType=resort", DINING, RESTROOMS, ENTERTAINMENT, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING),
    SARATOGA_SPRINGS_RESORT("80010383;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING, SPAS),
    WILDERNESS_LODGE("80010394;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING),
    YACHT_CLUB_RESORT("80010390;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    WILDERNESS_RESORT_CABINS("80010408;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING),
    WILDERNESS_RESORT_CAMPSITE("80010392;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING),
    WILDERNESS_VILLAS("80010393;entityType=resort", DINING, RESTROOMS, EVENT_AND_TOUR, SERVICES, RECREATION, SHOPPING, SPAS),
    GRAND_FLORIDIAN_VILLAS("16491822;entityType=resort", DINING, RESTROOMS, ENTERTAINMENT, RECREATION, EVENT_AND_TOUR, SERVICES, SHOPPING),
    DOLPHIN_RESORT("80069788;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING, SPAS),
    SWAN_RESORT("80069789;entityType=resort", DINING, RESTROOMS, SERVICES, RECREATION, SHOPPING);

    /**
     * Lookup key for findById. It is set once in the constructor and has no setter.
     */
    private String facilityId;
    /**
     * Package-private and mutable, so code in this package can change it directly as well as
     * through getMenuItems.
     */
    List<HomeMenuItem> menuItems;

    /**
     * Copies the varargs in their given order and keeps any duplicates. A constant with no items
     * would get an empty list rather than null.
     */
    HomeMenuSelection(String facilityId, HomeMenuItem... homeMenuItems) {
        this.facilityId = facilityId;
        this.menuItems = new ArrayList<>();
        for (HomeMenuItem item : homeMenuItems) {
            menuItems.add(item);
        }
    }

    public String getFacilityId() {
        return facilityId;
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public List<HomeMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * Returns the first constant whose ID equals the argument, ignoring case. For example,
     * "80007944;ENTITYTYPE=THEME-PARK" finds MAGIC_KINGDOM, but "80007944" alone finds nothing
     * because the suffix is missing. A null argument throws NullPointerException from checkNotNull
     * before the scan starts.
     */
    public static HomeMenuSelection findById(String facilityId) {
        Preconditions.checkNotNull(facilityId);

        for (HomeMenuSelection curItem : HomeMenuSelection.values()) {
            if (curItem.getFacilityId().equalsIgnoreCase(facilityId)) {
                return curItem;
            }
        }

        // Reached when no constant matches, so callers must handle a null result.
        return null;
    }
}
