/*
 * Adapts a LocationFilterItemWrapper to FinderFacetItem, taking the id from the wrapper's
 * facilityId and the value from the wrapper's name.
 */
package com.evtetec.wdpro.facilityui.model.finderfilter;

import com.evtetec.wdpro.facilityui.util.LocationFilterItemWrapper;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

public final class LocationFinderFacetItem implements FinderFacetItem {

    public LocationFilterItemWrapper locationFilterItemWrapper;

    public LocationFinderFacetItem(LocationFilterItemWrapper locationFilterItemWrapper) {
        // Rejects a null wrapper, since every method here dereferences it.
        Preconditions.checkNotNull(locationFilterItemWrapper);

        this.locationFilterItemWrapper = locationFilterItemWrapper;
    }

    @Override
    public String getId() {
        return locationFilterItemWrapper.facilityId;
    }

    @Override
    public String getValue() {
        return locationFilterItemWrapper.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationFinderFacetItem that = (LocationFinderFacetItem) o;
        // Two items are equal when the facility ids of their underlying location filter items are
        // equal. Two nulls count as equal through Objects.equal.
        return Objects.equal(locationFilterItemWrapper.locationFilterItem.getFacilityId(),
                that.locationFilterItemWrapper.locationFilterItem.getFacilityId());
    }

    @Override
    public int hashCode() {
        // Delegates hashing to the wrapper object itself.
        return locationFilterItemWrapper.hashCode();
    }
}
