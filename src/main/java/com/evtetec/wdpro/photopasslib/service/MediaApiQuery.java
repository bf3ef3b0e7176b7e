/*
 * Describes a media list request: sort order, owner filter, location set and owner id. It has
 * value equality, so queries with the same settings compare equal. A mutable Builder, filled
 * directly or from the gallery's filter state, is passed to the constructor, which copies its
 * values.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.photopasslib.data.OwnerFilter;
import com.evtetec.wdpro.photopasslib.data.SortOrder;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.FilterState;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Query parameters for the media list API.
 */
public final class MediaApiQuery implements Serializable {

    public static final class Builder{

        public String ownerId;

        SortOrder sortingOrder = SortOrder.NewestFirst;
        /**
         * Filter media by owner
         */
        public OwnerFilter ownerFilter = OwnerFilter.Everyone;
        /**
         * If empty or not present, return all locations
         */
        List<String> locations;

        public Builder(){}

        /**
         * Only a specific location is added; the all-locations choice leaves the list empty.
         */
        public Builder(FilterState currentFilterState) {
            this.sortingOrder = currentFilterState.sortOrder;
            this.ownerFilter = currentFilterState.owner;
            this.locations = new ArrayList<>();
            if(!currentFilterState.location.isAllLocations()){
                this.locations.add(currentFilterState.location.filterValue);
            }
        }

    }

    private final String ownerId;

    public final SortOrder sortOrder;
    public final OwnerFilter ownerFilter;

    public final Set<String> locations;

    public MediaApiQuery(Builder builder) {
        this.sortOrder = builder.sortingOrder;
        this.ownerFilter = builder.ownerFilter;
        final List<String> locations = builder.locations;
        // Locations are copied into a sorted, unmodifiable set, so order and duplicates do not
        // matter: ["b", "a", "a"] becomes {a, b}, equal to a query built from ["a", "b"]. A null
        // list becomes an empty set, and later changes to the builder's list do not reach the
        // query.
        this.locations = Collections.unmodifiableSortedSet(locations == null ? new TreeSet<String>() : new TreeSet<>(locations));
        this.ownerId = builder.ownerId;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaApiQuery)) {
            return false;
        }
        MediaApiQuery that = (MediaApiQuery) o;
        return Objects.equal(this.sortOrder, that.sortOrder)
                && Objects.equal(this.ownerFilter, that.ownerFilter)
                && Objects.equal(this.locations, that.locations)
                && Objects.equal(this.ownerId, that.ownerId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(new Object[]{locations, sortOrder, ownerFilter, ownerId});
    }
}
