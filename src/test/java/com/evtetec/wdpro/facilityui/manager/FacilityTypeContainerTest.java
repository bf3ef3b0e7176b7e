/*
 * Checks that FacilityTypeContainer, built over every DLRFacilityType, maps a facility to its
 * finder type. The test expects the type to come from the facility's data type, from a
 * guest-service id, or from the ancestor id or ancestor data type of a point of interest. It also
 * expects getFacilityTypeByType to find a type by its FacilityTypes constant, and null for a null
 * or UNKNOWN facility.
 */
package com.evtetec.wdpro.facilityui.manager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.model.DLRFacilityType;
import com.evtetec.wdpro.facilityui.model.FacilityType;

import org.junit.Test;

import java.util.Arrays;

/**
 * Every facility the finder shows is filed under a facility type: its own data type, or the guest
 * service type that names it (or its ancestor) as ancestor.
 */
public class FacilityTypeContainerTest {

    /**
     * One container over all DLRFacilityType values serves both tests.
     */
    private final FacilityTypeContainer container =
            new FacilityTypeContainer(Arrays.<FacilityType>asList(DLRFacilityType.values()));

    @Test
    public void facilitiesAreFiledUnderTheirType() {
        Facility dining = new Facility.Builder().id("1;entityType=restaurant")
                .type(Facility.FacilityDataType.DINING).build();
        // This guest-service id is expected to map to RESTROOMS, not to a generic guest-service
        // type.
        Facility restrooms = new Facility.Builder().id("373038;entityType=guest-service")
                .type(Facility.FacilityDataType.GUEST_SERVICES).build();
        // A point of interest whose ancestor is that guest service inherits RESTROOMS through the
        // ancestor id alone.
        Facility restroomPoi = new Facility.Builder().id("9;entityType=point-of-interest")
                .type(Facility.FacilityDataType.POINT_OF_INTEREST).ancestorFacility("373038;entityType=guest-service")
                .build();
        // A point of interest under an attraction carries the ancestor data type ATTRACTIONS and
        // is filed there.
        Facility attractionPoi = new Facility.Builder().id("10;entityType=point-of-interest")
                .type(Facility.FacilityDataType.POINT_OF_INTEREST).ancestorFacility("2;entityType=Attraction")
                .ancestorFacilityType(Facility.FacilityDataType.ATTRACTIONS).build();

        assertSame(DLRFacilityType.DINING, container.lookupByFacility(dining));
        assertSame(DLRFacilityType.RESTROOMS, container.lookupByFacility(restrooms));
        assertSame(DLRFacilityType.RESTROOMS, container.lookupByFacility(restroomPoi));
        assertSame(DLRFacilityType.ATTRACTIONS, container.lookupByFacility(attractionPoi));
        assertSame(DLRFacilityType.CHARACTERS, container.getFacilityTypeByType(FacilityType.FacilityTypes.CHARACTERS));
    }

    @Test
    public void unknownFacilitiesHaveNoType() {
        // A null facility gives null rather than an exception.
        assertNull(container.lookupByFacility(null));
        assertNull(container.lookupByFacility(new Facility.Builder().id("x")
                .type(Facility.FacilityDataType.UNKNOWN).build()));
    }
}
