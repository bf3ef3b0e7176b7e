package com.evtetec.wdpro.android.mdx.contentprovider.model.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Facility types are found from the type or the alias the services and the itinerary give them.
 */
public class FacilityTypeTest {

    @Test
    public void typeOrAliasFindsTheFirstMatchingTypeIgnoringCase() {
        assertEquals(FacilityType.ATTRACTION, FacilityType.lookup("attraction"));
        assertEquals(FacilityType.RESTAURANT, FacilityType.lookup("Dining"));
        assertEquals(FacilityType.SERVICE1, FacilityType.lookup("guest-service"));
        // several types share "Entertainment": the first one declared wins
        assertEquals(FacilityType.ENTERTAINMENT, FacilityType.lookup("ENTERTAINMENT"));
        assertEquals(FacilityType.RECREATION1, FacilityType.lookup("recreation-activity"));
        assertEquals(FacilityType.RESTROOMS, FacilityType.lookup("restrooms"));
    }

    @Test
    public void pluralRestaurantsAndToursAreKnownOtherwiseNothingIsFound() {
        assertEquals(FacilityType.RESTAURANT, FacilityType.lookup("restaurants"));
        assertEquals(FacilityType.EVENT_AND_TOUR, FacilityType.lookup("Tour"));
        assertNull(FacilityType.lookup("Restaurants"));
        assertNull(FacilityType.lookup("monorail"));
    }
}
