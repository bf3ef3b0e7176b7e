/*
 * Declares the UI operations for resort facility data: all facets grouped by key, the schedules
 * for the current day, and the facilities of one data type that sit in a given location. Each
 * operation returns a response event that carries its result.
 */
package com.evtetec.wdpro.eservices_ui.resort.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.google.common.collect.ArrayListMultimap;

import java.util.List;

public interface ResortFacilitiesUIManager {

    @UIEvent
    GroupedFacetsEvent fetchGroupedFacets();

    /**
     * The result is a multimap from a string key to facets; the implementation looks facets up by
     * facility id.
     */
    final class GroupedFacetsEvent extends ResponseEvent<ArrayListMultimap<String, FacilityFacet>> {
    }

    @UIEvent
    SchedulesEvent lookupSchedules();

    @UIEvent
    RelatedFacilitiesEvent fetchRelatedFacilities(String id, Facility.FacilityDataType facilityDataType);

    final class RelatedFacilitiesEvent extends ResponseEvent<List<FinderItem>> {
        /**
         * Holds the facility data type that was requested, so a receiver can tell which type the
         * result list was fetched for.
         */
        public Facility.FacilityDataType facilityType;

        public RelatedFacilitiesEvent(Facility.FacilityDataType facilityType) {
            this.facilityType = facilityType;
        }
    }

}
