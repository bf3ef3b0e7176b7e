/*
 * Checks FacilityFilter.filter on finder items built in memory. A location list keeps items whose
 * ancestor theme park is listed. When facets are chosen in several categories, each category must
 * be matched by at least one of the item's facets. An empty filter keeps everything and equals
 * another empty filter. A fresh facility database and DAO are opened before each test and closed
 * after it, because filter takes the DAO as an argument.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.database.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.model.finderfilter.FacilityFinderFacetItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The finder list keeps the facilities in the chosen parks that have, in each chosen facet
 * category, one of the chosen facets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityFilterTest {

    /**
     * Opaque park ids; each item is placed in one or the other.
     */
    private static final String PARK = "330339;entityType=theme-park";
    private static final String OTHER_PARK = "336894;entityType=theme-park";

    private DisneySqliteOpenHelper helper;
    private FacilityDAO facilityDAO;

    @Before
    public void setUp() {
        helper = FreshDatabase.open(RuntimeEnvironment.getApplication(), new DisneyLocale("en", "us"));
        facilityDAO = new FacilityDAO(helper);
    }

    @After
    public void tearDown() {
        helper.close();
    }

    /**
     * Builds a facet in the given category whose id, url-friendly id and value are all the given
     * id.
     */
    private static FacilityFacet facet(String category, String id) {
        return new FacilityFacet.Builder().category(category).facetId(id).urlFriendlyId(id).value(id).build();
    }

    /**
     * Wraps a new attraction with the given name and park in a finder item with the given facets;
     * its id is the name with a type suffix.
     */
    private static FinderItem attraction(String name, String parkId, FacilityFacet... facets) {
        Facility facility = new Facility.Builder().id(name + ";entityType=Attraction").name(name)
                .type(Facility.FacilityDataType.ATTRACTIONS).ancestorThemeParkId(parkId).build();
        return new FacilityFinderItem(facility, Arrays.asList(facets), DLRFacilityType.ATTRACTIONS);
    }

    private static List<String> names(Iterable<FinderItem> items) {
        List<String> names = new ArrayList<>();
        for (FinderItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void keepsFacilitiesOfTheChosenParkWithAChosenFacet() {
        FacilityFacet thrill = facet("thrillLevel", "thrill-rides");
        FacilityFacet slow = facet("thrillLevel", "slow-rides");
        FacilityFacet dark = facet("interests", "dark");
        List<FinderItem> all = Arrays.asList(
                attraction("Big Mountain", PARK, thrill, dark),
                attraction("River Boat", PARK, slow),
                attraction("Tower", OTHER_PARK, thrill),
                attraction("Haunted House", PARK, slow, dark));

        FacilityFilter byPark = new FacilityFilter.Builder().inLocations(Collections.singletonList(PARK)).build();
        // Tower is the only item in OTHER_PARK; the other three keep their input order.
        assertEquals(Arrays.asList("Big Mountain", "River Boat", "Haunted House"), names(byPark.filter(all, facilityDAO)));

        FacilityFilter.Builder builder = new FacilityFilter.Builder().inLocations(Collections.singletonList(PARK));
        // Two facets put under THRILL_LEVEL are both kept, so the builder's facets can hold
        // several per category.
        builder.facets.put(FacetCategory.FacetCategoryTypes.THRILL_LEVEL, new FacilityFinderFacetItem(thrill));
        builder.facets.put(FacetCategory.FacetCategoryTypes.THRILL_LEVEL, new FacilityFinderFacetItem(slow));
        // Traced: Big Mountain has thrill and dark; River Boat has slow but no interests facet;
        // Tower is in the other park; Haunted House has slow and dark.
        builder.facets.put(FacetCategory.FacetCategoryTypes.INTERESTS, new FacilityFinderFacetItem(dark));
        // any facet within a category, every category
        assertEquals(Arrays.asList("Big Mountain", "Haunted House"), names(builder.build().filter(all, facilityDAO)));
    }

    @Test
    public void anEmptyFilterKeepsEverything() {
        FacilityFilter empty = new FacilityFilter.Builder().build();
        List<FinderItem> all = Arrays.asList(attraction("Big Mountain", PARK), attraction("Tower", OTHER_PARK));

        // An empty builder gives isEmpty true; one location makes the filter non-empty and unequal
        // to the empty one.
        assertTrue(empty.isEmpty());
        assertEquals(Arrays.asList("Big Mountain", "Tower"), names(empty.filter(all, facilityDAO)));
        assertEquals(empty, new FacilityFilter.Builder().build());
        FacilityFilter inPark = new FacilityFilter.Builder().inLocations(Collections.singletonList(PARK)).build();
        assertFalse(inPark.isEmpty());
        assertNotEquals(empty, inPark);
    }
}
