/*
 * Builds the finder's location filter setup from two containers. A default container offers every
 * LocationFilter value. A park-only container, shown expanded, is shared by the characters and
 * wait-times facility types. The result is a FinderFilterConfiguration made from a builder that
 * maps facility type strings to containers.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.LocationFilter;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterConfiguration;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterContainer;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class FinderModule_ProvidesFinderFilterConfigurationFactory implements Factory {
    private final FinderModule module;
    
    @Override
    public final Object get() {
        final LocationFilter[] allFilters = LocationFilter.values();
        // Five of the filters, in this order, make up the narrower list used by the park
        // container.
        final ArrayList parkFilters = Lists.newArrayList(new LocationFilterItem[]{LocationFilter.MAGIC_KINGDOM, LocationFilter.EPCOT,
                LocationFilter.HOLLYWOOD_STUDIOS, LocationFilter.ANIMAL_KINGDOM, LocationFilter.DISNEY_SPRINGS});
        final FinderFilterConfiguration.Builder builder = new FinderFilterConfiguration.Builder();

        final LocationFilterContainer.Builder defaultContainerBuilder = new LocationFilterContainer.Builder();
        // ImmutableList.copyOf snapshots the array, so later writes to allFilters do not reach the
        // container.
        defaultContainerBuilder.locationFilterItems = ImmutableList.copyOf(allFilters);
        builder.defaultLocationFilterContainer = defaultContainerBuilder.build();

        // Characters and wait times are filtered by park only, with the filter expanded
        final LocationFilterContainer.Builder parkContainerBuilder = new LocationFilterContainer.Builder();
        final FacilityType[] parkFacilityTypes = {MDXFacilityType.CHARACTERS, MDXFacilityType.WAIT_TIMES};
        for (final FacilityType facilityType : parkFacilityTypes) {
            parkContainerBuilder.facilityTypes.add(facilityType);
        }
        parkContainerBuilder.locationFilterItems = parkFilters;
        parkContainerBuilder.shouldExpandLocationFilter = true;
        final LocationFilterContainer parkContainer = parkContainerBuilder.build();
        // The loop walks the built container's own facilityTypes, not the local array, so the map
        // keys are exactly the types the container holds. All of those keys point at one container
        // object: CHARACTERS.getType() and WAIT_TIMES.getType() each map to parkContainer.
        for (final FacilityType facilityType : parkContainer.facilityTypes) {
            builder.facilityTypeLocationFilterContainer.put(facilityType.getType(), parkContainer);
        }
        // The configuration is constructed from the filled builder, so every container must be put
        // into the builder before this call.
        return Preconditions.checkNotNull(new FinderFilterConfiguration(builder), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    private FinderModule_ProvidesFinderFilterConfigurationFactory(final FinderModule module) {
        assert module != null;
        this.module = module;
    }
    
    public static Factory<FinderFilterConfiguration> create(final FinderModule module) {
        return new FinderModule_ProvidesFinderFilterConfigurationFactory(module);
    }
}
