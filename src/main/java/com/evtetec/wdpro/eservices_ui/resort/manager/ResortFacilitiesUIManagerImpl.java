/*
 * Implements the resort facility operations on top of an injected facility DAO, a schedules
 * repository, a facility type container, a finder item sorter and a time helper. Grouped facets
 * come straight from the DAO. Schedules are looked up by today's date, formatted as a
 * year-month-day string. Related facilities are built in four steps: load the facilities of the
 * requested type, convert each one that has a known facility type into a finder item with its
 * facets, keep only those in the given location, then sort. The class keeps no state apart from
 * its injected collaborators.
 */
package com.evtetec.wdpro.eservices_ui.resort.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public final class ResortFacilitiesUIManagerImpl implements ResortFacilitiesUIManager {

    private final Time time;
    private final FacilityDAO facilityDAO;
    private final SchedulesRepository schedulesRepository;
    /**
     * Package-private, unlike the other fields, so code in the same package can read it directly.
     */
    final FacilityTypeContainer facilityTypeContainer;
    private final FinderItemSorter finderItemSorter;

    @Inject
    public ResortFacilitiesUIManagerImpl(Time time, FacilityDAO facilityDAO,
            SchedulesRepository schedulesRepository, FacilityTypeContainer facilityTypeContainer,
            FinderItemSorter finderItemSorter) {
        this.time = time;
        this.facilityDAO = facilityDAO;
        this.schedulesRepository = schedulesRepository;
        this.facilityTypeContainer = facilityTypeContainer;
        this.finderItemSorter = finderItemSorter;
    }

    @Override
    public GroupedFacetsEvent fetchGroupedFacets() {
        GroupedFacetsEvent event = new GroupedFacetsEvent();
        ArrayListMultimap<String, FacilityFacet> facets = facilityDAO.findAllFacets();
        event.setResult(facets);
        return event;
    }

    @Override
    public SchedulesEvent lookupSchedules() {
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by
        // hyphens, which is the key passed to the repository.
        SimpleDateFormat formatter = time.createFormatter("yyyy-MM-dd");
        String scheduleDateString = formatter.format(new Date());

        Result<Schedule> schedules = schedulesRepository.findByScheduleDate(scheduleDateString);
        return new SchedulesEvent(schedules);
    }

    @Override
    public final RelatedFacilitiesEvent fetchRelatedFacilities(final String id,
            final Facility.FacilityDataType facilityDataType) {
        RelatedFacilitiesEvent event = new RelatedFacilitiesEvent(facilityDataType);

        // Build Filter -> Locations
        FacilityFilter filter = new FacilityFilter.Builder().inLocations(Arrays.asList(id)).build();

        // A null return is treated the same as no facilities and leads to an empty result.
        List<Facility> facilities = facilityDAO.findWithTypeOrVirtualWithParentType(facilityDataType);

        List<FinderItem> finderItemList = null;
        if (facilities != null) {
            // All facets are fetched once, before the conversion starts, rather than once for each
            // facility.
            final ArrayListMultimap<String, FacilityFacet> allFacets = facilityDAO.findAllFacets();
            // ImmutableList.copyOf makes the lazy FluentIterable run the transform and the notNull
            // filter immediately, exactly once.
            finderItemList = ImmutableList.copyOf(FluentIterable.from(facilities).transform(new Function<Facility, FinderItem>() {
                @Override
                public FinderItem apply(Facility facility) {
                    FinderItem finderItem = null;
                    // A null facility, or one the type container cannot classify, maps to null,
                    // and Predicates.notNull then drops it.
                    if (facility != null) {
                        FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
                        if (facilityType != null) {
                            // ArrayListMultimap.get returns an empty list, never null, for a
                            // facility id with no facets.
                            List<FacilityFacet> facets = allFacets.get(facility.getId());
                            finderItem = new FacilityFinderItem(facility, facets, facilityType);
                        }
                    }

                    return finderItem;
                }
            }).filter(Predicates.notNull()));

        }

        // This branch is reached only when the DAO returned null. An empty converted list still
        // goes through the location filter.
        if (finderItemList == null) {
            finderItemList = Collections.emptyList();
        } else {
            finderItemList = ImmutableList.copyOf(filter.filter(finderItemList, facilityDAO));
        }

        // The sorter also receives the empty list, so every path sets a sorted list as the result.
        finderItemList = finderItemSorter.sort(finderItemList);
        event.setResult(finderItemList);
        return event;
    }
}
