package com.evtetec.wdpro.facilityui.manager;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds every facility type the app knows and finds the one a facility belongs to. The list order
 * decides between types that match equally.
 */
@Singleton
public final class FacilityTypeContainer {

    private final List<FacilityType> facilityTypes;

    @Inject
    public FacilityTypeContainer(List<FacilityType> facilityTypes) {
        this.facilityTypes = ImmutableList.copyOf(facilityTypes);
    }

    /**
     * @return the first type with the given key, or null when the app has none
     */
    public final FacilityType getFacilityTypeByType(FacilityType.FacilityTypes type) {
        for (FacilityType facilityType : facilityTypes) {
            if (facilityType.getType() == type) {
                return facilityType;
            }
        }
        return null;
    }

    /**
     * A guest service facility that a sub-type names as its ancestor gets that sub-type, and so do
     * the points of interest under it. Any other point of interest gets the type of its ancestor
     * facility, and any other facility the type of its own data type.
     *
     * @return the type, or null for a null facility or when no type matches
     */
    public final FacilityType lookupByFacility(Facility facility) {
        if (facility == null) {
            return null;
        }
        FacilityType byAncestor = findByAncestorId(facility.getId());
        if (byAncestor != null) {
            return byAncestor;
        }
        Facility.FacilityDataType dataType = facility.getType();
        if (dataType == Facility.FacilityDataType.POINT_OF_INTEREST) {
            byAncestor = findByAncestorId(facility.getAncestorFacility());
            if (byAncestor != null) {
                return byAncestor;
            }
            dataType = facility.getAncestorFacilityType();
        }
        return findByDatabaseType(dataType);
    }

    private FacilityType findByAncestorId(String id) {
        if (id != null) {
            for (FacilityType facilityType : facilityTypes) {
                if (id.equalsIgnoreCase(facilityType.getAncestorId())) {
                    return facilityType;
                }
            }
        }
        return null;
    }

    private FacilityType findByDatabaseType(Facility.FacilityDataType dataType) {
        if (dataType != null && dataType != Facility.FacilityDataType.UNKNOWN) {
            for (FacilityType facilityType : facilityTypes) {
                if (facilityType.getDatabaseType() == dataType) {
                    return facilityType;
                }
            }
        }
        return null;
    }
}
