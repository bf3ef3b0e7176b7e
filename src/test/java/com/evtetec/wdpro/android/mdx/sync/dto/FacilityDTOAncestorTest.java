package com.evtetec.wdpro.android.mdx.sync.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * A synced facility names its ancestors by links; the ancestor id is the facility id of the link
 * (the last segment of its href) with the entity type of the ancestor key.
 */
public class FacilityDTOAncestorTest {

    private static final String JSON = "{"
            + "\"id\":\"80010190;entityType=Attraction\","
            + "\"name\":\"A ride\","
            + "\"relatedLocations\":{"
            + "  \"ancestors\":{"
            + "    \"ancestorThemePark\":{\"title\":\"The park\",\"link\":{\"href\":\"http://localhost:8080/facility-service/theme-parks/80007944?region=us\"}},"
            + "    \"ancestorLand\":{\"title\":\"A land\",\"link\":{\"href\":\"http://localhost:8080/facility-service/lands/80007800/\"}},"
            + "    \"ancestorResort\":{\"title\":\"No link\"}"
            + "  },"
            + "  \"primaryLocations\":[{\"id\":\"loc\",\"links\":{"
            + "    \"ancestorWaterPark\":{\"title\":\"The water park\",\"link\":{\"href\":\"http://localhost:8080/facility-service/water-parks/80007981\"}}"
            + "  }}]"
            + "}}";

    private final FacilityDTO facility = new Gson().fromJson(JSON, FacilityDTO.class);

    @Test
    public void ancestorIdsComeFromTheLinksOfTheSyncedFacility() {
        assertEquals("80007944;entityType=theme-park",
                facility.getAncestor(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_THEME_PARK));
        // A trailing slash does not hide the id.
        assertEquals("80007800;entityType=land",
                facility.getAncestor(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_LAND));
        // An ancestor without a link, or one not named at all, has no id.
        assertNull(facility.getAncestor(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_RESORT));
        assertNull(facility.getAncestor(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_DESTINATION));

        RelatedLocationsDTO.Location location = facility.getRelatedLocations().getPrimaryLocations().get(0);
        assertEquals("80007981;entityType=water-park",
                location.getLocationAncestor(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_WATER_PARK));
        assertEquals("The water park",
                location.getLocationAncestorName(RelatedLocationsDTO.Ancestor.KEY_ANCESTOR_WATER_PARK));
    }
}
