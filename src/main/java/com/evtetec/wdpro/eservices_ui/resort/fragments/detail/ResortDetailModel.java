/*
 * Extends the shared facility detail model with the resort data the reservation screen needs: the
 * resort item and the travel party members for each accommodation. ReservationDetailFragment
 * treats a null resortItem as a failed load, and FacilityTravelPartyAdapter reads both fields to
 * build one party section per accommodation.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import com.evtetec.wdpro.eservices_ui.resort.model.TravelPartyMember;
import com.evtetec.wdpro.facility.model.Address;
import com.evtetec.wdpro.facility.model.FacilityDiscount;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.FacilityPolicy;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import java.util.List;
import java.util.Map;

/**
 * The ResortDetailModel represents the data model to build the resort reservation detail screen.
 */
public final class ResortDetailModel extends FinderDetailModel {

    public ResortItem resortItem;
    /**
     * Keyed by accommodation index, from 0 to the accommodation count minus one, matching the loop
     * in FacilityTravelPartyAdapter, which sorts these lists in place; package-private so that
     * adapter can read it.
     */
    Map<Integer, List<TravelPartyMember>> partyMembers;

    public ResortDetailModel(final FinderItem finderItem, final List<FinderItem> relatedFacilities,
                           final List<Schedule> scheduleList, final List<MealPeriod> mealPeriods,
                           final List<FacilityFacet> facetList, final List<Property> themeParks,
                           final List<FacilityPolicy> facilityPolicies, final List<FacilityDiscount> facilityDiscounts,
                           final Address address, final ResortItem resortItem, Map<Integer, List<TravelPartyMember>> partyMembers) {
        // Passes the shared facility data unchanged to FinderDetailModel, together with a constant
        // true flag.
        super(finderItem, relatedFacilities, scheduleList, mealPeriods, facetList, themeParks, facilityPolicies, facilityDiscounts, address, true);

        this.resortItem = resortItem;
        this.partyMembers = partyMembers;
    }
}
