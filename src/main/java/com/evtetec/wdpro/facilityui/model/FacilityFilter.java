/*
 * Holds finder criteria (location ids, location names and selected facets grouped by category),
 * built through the nested Builder, and applies them to finder items. filter first widens the
 * location ids with resorts in the same group and keeps items at any of those locations. It then
 * keeps, for each facet category, the items carrying a selected facet of that category. Equality,
 * hashing and isEmpty look only at location ids and facets.
 */
package com.evtetec.wdpro.facilityui.model;

import android.text.TextUtils;

import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FacilityFilter implements Serializable {
    
    private static final long serialVersionUID = -1;
    
    public final Set<String> locationIds;
    public final Set<String> locationNames;
    /**
     * Public and mutable; the facet predicates in filter read it when the returned iterable is
     * traversed, not when filter is called.
     */
    public Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> facets;
    
    public static final class Builder {
        
        Set<String> locations = new HashSet<>();
        public Set<String> locationsWithName= new HashSet<>();
        public Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> facets = ArrayListMultimap.create();
        
        public Builder() { }

        /**
         * A null argument is ignored and null or empty ids are dropped; repeated calls add to the
         * ids already collected, and duplicates collapse in the set.
         */
        public final Builder inLocations(Iterable<String> locations) {
            if (locations != null) {
                Iterable<String> locationIds = Iterables.filter(locations, new Predicate<String>() {
                    @Override
                    public boolean apply(String input) {
                        return !TextUtils.isEmpty(input);
                    }
                });
                this.locations.addAll(Lists.newArrayList(locationIds));
            } 
            return this;
        }

        /**
         * Adds the names of the selected locations. A null argument is ignored, and null or empty
         * names are dropped.
         */
        public final Builder withLocationNames(Iterable<String> names) {
            if (names != null) {
                this.locationsWithName.addAll(Lists.newArrayList(Iterables.filter(names, new Predicate<String>() {
                    @Override
                    public boolean apply(String input) {
                        return !TextUtils.isEmpty(input);
                    }
                })));
            }
            return this;
        }

        /**
         * The filter takes the builder's own set and multimap objects, not copies, so using the
         * builder after build also changes the built filter.
         */
        public final FacilityFilter build() {
            return new FacilityFilter(this);
        }
    }
    
    private FacilityFilter(Builder builder) {
        locationIds = builder.locations;
        facets = builder.facets;
        locationNames = builder.locationsWithName;
    }

    /**
     * Location names alone do not make a filter non-empty.
     */
    public final boolean isEmpty() {
        return (facets == null || facets.isEmpty()) && (locationIds == null || locationIds.isEmpty());
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        final FacilityFilter that = (FacilityFilter) o;

        // Location names are left out here and in hashCode, so filters differing only in names are
        // equal.
        return Objects.equal(this.locationIds, that.locationIds) &&
                Objects.equal(this.facets, that.facets);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{locationIds, facets});
    }

    public final Iterable<FinderItem> filter(Iterable<FinderItem> filteredData, FacilityDAO facilityDAO) {
        Iterable<FinderItem> filteredIterable = filteredData;

        Set<String> locationIds = Sets.newHashSet(this.locationIds);
        // The DAO is queried even with no location ids. Each returned resort adds its id, so
        // selecting one resort also keeps items in resorts of the same group.
        List<Facility> resortsWithSameGroup = facilityDAO.findResortsInSameGroup(Lists.newArrayList(this.locationIds));
        locationIds.addAll(ImmutableSet.copyOf(FluentIterable.from(resortsWithSameGroup)
                .transform(new Function<Facility, String>() {
                    @Override
                    public String apply(Facility facility) {
                        return facility.getId();
                    }
                })));

        if (!locationIds.isEmpty()) {
            filteredIterable = Iterables.filter(filteredIterable, new Predicate<FinderItem>() {
                @Override
                public boolean apply(FinderItem item) {
                    return LocationUtils.filterByLocation(item, locationIds);
                }
            });
        }
        // Copying runs the location check once here, so the facet predicates below work on a fixed
        // list.
        filteredIterable = Lists.newArrayList(filteredIterable);

        // Filter based on facet category
        for (final FacetCategory.FacetCategoryTypes category : facets.keySet()) {
            filteredIterable = Iterables.filter(filteredIterable, new Predicate<FinderItem>() {
                @Override
                public boolean apply(FinderItem item) {
                    for (FinderFacetItem facet : facets.get(category)) {
                        for (FacilityFacet filteredFacet : item.getFacets()) {
                            // A selected facet's id is compared with the item facet's url-friendly
                            // id, not its plain id.
                            if (facet.getId().equals(filteredFacet.getUrlFriendlyId())) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
        return filteredIterable;

    }
    
}
