/*
 * Checks the point-of-interest filters of FinderAdapterUtils on one fixed list: a facility with
 * two door points under it, plus a second facility that has none. The map filter keeps the points
 * and drops their parent. The list filter does the opposite.
 */
package com.evtetec.wdpro.facilityui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.model.DLRFacilityType;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * On the map the points of interest of a facility (its restroom doors, its counters) stand in for
 * the facility; in a search list the points of interest are left out.
 */
public class FinderAdapterUtilsTest {

    /**
     * Each item uses its id as its name, so the id lists below can be compared directly.
     */
    private static FinderItem item(String id, Facility.FacilityDataType type, String ancestorId) {
        Facility facility = new Facility.Builder().id(id).name(id).type(type).ancestorFacility(ancestorId).build();
        return new FacilityFinderItem(facility, Collections.<FacilityFacet>emptyList(), DLRFacilityType.RESTROOMS);
    }

    private static List<String> ids(List<FinderItem> items) {
        List<String> ids = new ArrayList<>();
        for (FinderItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    private final FinderItem restrooms = item("restrooms", Facility.FacilityDataType.GUEST_SERVICES, null);
    private final FinderItem doorA = item("doorA", Facility.FacilityDataType.POINT_OF_INTEREST, "restrooms");
    private final FinderItem doorB = item("doorB", Facility.FacilityDataType.POINT_OF_INTEREST, "restrooms");
    private final FinderItem firstAid = item("firstAid", Facility.FacilityDataType.GUEST_SERVICES, null);
    /**
     * The doors are placed around the other facility so that the order of the result is checked
     * too.
     */
    private final List<FinderItem> all = Arrays.asList(restrooms, doorA, firstAid, doorB);

    @Test
    public void pointsOfInterestStandInForTheirFacilityOnTheMap() {
        // Only restrooms has points of interest under it, so only it is dropped; the other items
        // keep their order. Two doors under one parent give a single key in the ancestors map.
        assertEquals(Arrays.asList("doorA", "firstAid", "doorB"), ids(FinderAdapterUtils.filterOutPOIsParents(all)));
        assertEquals(Collections.singleton("restrooms"), FinderAdapterUtils.getAncestorsOfPOIs(all).keySet());
        assertNull(FinderAdapterUtils.filterOutPOIsParents(null));
    }

    @Test
    public void listsLeaveThePointsOfInterestOut() {
        // Both doors are removed, and the two facilities keep their order.
        assertEquals(Arrays.asList("restrooms", "firstAid"), ids(FinderAdapterUtils.filterOutPOIs(all)));
    }
}
