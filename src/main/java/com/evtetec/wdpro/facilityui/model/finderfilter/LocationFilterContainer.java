/*
 * Serializable holder for the location filter items, the facility types and the
 * shouldExpandLocationFilter flag, assembled through a Builder.
 */
package com.evtetec.wdpro.facilityui.model.finderfilter;

import com.evtetec.wdpro.facilityui.model.FacilityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class LocationFilterContainer implements Serializable {
    private static final long serialVersionUID = -6746715943309967134L;

    public final List<LocationFilterItem> locationFilterItems;
    public final boolean shouldExpandLocationFilter;
    public final List<FacilityType> facilityTypes;

    /**
     * Takes the builder's list references as they are, so adding to those lists after build() also
     * changes this container.
     */
    private LocationFilterContainer(Builder builder) {
        this.locationFilterItems = builder.locationFilterItems;
        this.shouldExpandLocationFilter = builder.shouldExpandLocationFilter;
        this.facilityTypes = builder.facilityTypes;
    }

    public static final class Builder {
        /**
         * Lists start empty rather than null, so a container built without setting them has empty
         * lists.
         */
        public List<LocationFilterItem> locationFilterItems = new ArrayList<>();
        public boolean shouldExpandLocationFilter;
        public List<FacilityType> facilityTypes = new ArrayList<>();

        public LocationFilterContainer build() {
            return new LocationFilterContainer(this);
        }
    }
}
