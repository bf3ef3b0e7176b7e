/*
 * Maps each facility type to a location filter container, filled through the Builder's public
 * fields. Lookups for a type not in the map fall back to the default container.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterContainer;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Finder filter configuration.
 * <p>
 * Maps facility types to their location filters, falling back to a default location filter.
 */
public final class FinderFilterConfiguration { // NOSONAR

    private final Map<FacilityType.FacilityTypes, LocationFilterContainer> facilityTypeLocationFilterContainer;
    private final LocationFilterContainer defaultLocationFilterContainer;

    public FinderFilterConfiguration(Builder builder) {
        // Keeps the builder's map object itself, so later puts into that map are seen by this
        // configuration.
        facilityTypeLocationFilterContainer = builder.facilityTypeLocationFilterContainer;
        this.defaultLocationFilterContainer = builder.defaultLocationFilterContainer;
    }

    public LocationFilterContainer getLocationFilterContainerForFacilityType(final FacilityType.FacilityTypes facilityType) {
        LocationFilterContainer container = facilityTypeLocationFilterContainer.get(facilityType);
        // A missing key or a null value both fall back to the default, which is itself null if the
        // builder never set it.
        if (container == null) {
            container = defaultLocationFilterContainer;
        }
        return container;
    }

    /**
     * Builder class to build configuration.
     */
    public static final class Builder {
        public LocationFilterContainer defaultLocationFilterContainer; // NOSONAR
        /**
         * Starts as an empty HashMap for callers to fill before building.
         */
        public Map<FacilityType.FacilityTypes, LocationFilterContainer> facilityTypeLocationFilterContainer = Maps.newHashMap(); // NOSONAR

    }

}
