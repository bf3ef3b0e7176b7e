package com.evtetec.wdpro.facilityui.util;

import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * A location filter entry together with the name and id of its facility, as shown in the filter.
 */
public final class LocationFilterItemWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    public final LocationFilterItem locationFilterItem;
    public final String name;
    public final String facilityId;

    public LocationFilterItemWrapper(LocationFilterItem locationFilterItem, String name, String facilityId) {
        this.locationFilterItem = locationFilterItem;
        this.name = name;
        this.facilityId = facilityId;
    }

    /**
     * Wrappers of the same location are equal whatever name they carry, matching how location
     * facet items compare.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationFilterItemWrapper that = (LocationFilterItemWrapper) o;
        return Objects.equal(locationFilterItem.getFacilityId(), that.locationFilterItem.getFacilityId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(locationFilterItem.getFacilityId());
    }
}
