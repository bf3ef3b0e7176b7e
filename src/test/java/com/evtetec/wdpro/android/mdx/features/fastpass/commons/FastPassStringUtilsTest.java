package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import static org.junit.Assert.assertEquals;

import com.evtetec.wdpro.facility.model.Facility;

import java.util.Collections;

import org.junit.Test;

/**
 * The place line of a FastPass plan row: the experience's land and park when it gave a land,
 * else the facility's own land and park.
 */
public class FastPassStringUtilsTest {

    private static final Facility FACILITY = new Facility.Builder()
            .id("80010208")
            .name("Big Mountain")
            .ancestorLand("Frontierland")
            .ancestorThemePark("Magic Kingdom Park")
            .build();

    @Test
    public void theExperienceLandAndParkWinOverTheFacility() {
        assertEquals("Tomorrowland, Epcot",
                FastPassStringUtils.getLocationName("Tomorrowland", "Epcot", FACILITY, null,
                        Collections.<String, Facility>emptyMap()));
        // a viewing location comes as the land with no park
        assertEquals("Viewing Area A",
                FastPassStringUtils.getLocationName("Viewing Area A", "", FACILITY, null,
                        Collections.<String, Facility>emptyMap()));
    }

    @Test
    public void withNoLandTheFacilityAncestorsAreShown() {
        assertEquals("Frontierland, Magic Kingdom Park",
                FastPassStringUtils.getLocationName("", "", FACILITY, null,
                        Collections.<String, Facility>emptyMap()));
        Facility resortOnly = new Facility.Builder().id("1").ancestorResort("Contemporary Resort").build();
        assertEquals("Contemporary Resort",
                FastPassStringUtils.getLocationName(null, null, resortOnly, null,
                        Collections.<String, Facility>emptyMap()));
    }
}
