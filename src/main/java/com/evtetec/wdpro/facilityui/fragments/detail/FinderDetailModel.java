package com.evtetec.wdpro.facilityui.fragments.detail;

import com.evtetec.wdpro.facility.model.Address;
import com.evtetec.wdpro.facility.model.FacilityDiscount;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.FacilityPolicy;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything the detail screen of one facility shows. It is saved with the screen's state, so
 * every field must be serializable. The events arrive after the model is built and replace the
 * schedules when they do.
 */
public class FinderDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Replaced by the updated item when a character's spot changes.
     */
    public FinderItem finderItem;
    public final List<FinderItem> relatedFacilities;
    /**
     * Today's schedules of the facility; replaced with the facility's entries of each schedules
     * event.
     */
    public ArrayList<Schedule> scheduleList;
    public final List<MealPeriod> mealPeriods;
    public final boolean isPrepaid;
    public final List<FacilityFacet> facetList;
    public final List<Property> themeParks;
    public final List<FacilityPolicy> facilityPolicies;
    public final List<FacilityDiscount> facilityDiscounts;
    public final Address address;
    /**
     * True when one of today's schedules includes the moment the model was built.
     */
    public final boolean isParkOpen;
    /**
     * Text shown above the image, such as the name of the flow that opened the screen; may be null.
     */
    public String headerText;
    public WaitTimesEvent waitTimesEvent;
    public SchedulesEvent schedulesEvent;

    public FinderDetailModel(FinderItem finderItem, List<FinderItem> relatedFacilities, List<Schedule> scheduleList,
            List<MealPeriod> mealPeriods, boolean isPrepaid, List<FacilityFacet> facetList, List<Property> themeParks,
            List<FacilityPolicy> facilityPolicies, List<FacilityDiscount> facilityDiscounts, Address address,
            boolean isParkOpen) {
        this.finderItem = finderItem;
        this.relatedFacilities = relatedFacilities;
        // Copied into an ArrayList, the type the schedules updates write back.
        this.scheduleList = scheduleList == null ? new ArrayList<Schedule>() : new ArrayList<>(scheduleList);
        this.mealPeriods = mealPeriods;
        this.isPrepaid = isPrepaid;
        this.facetList = facetList;
        this.themeParks = themeParks;
        this.facilityPolicies = facilityPolicies;
        this.facilityDiscounts = facilityDiscounts;
        this.address = address;
        this.isParkOpen = isParkOpen;
    }

    /**
     * For facilities that are never prepaid.
     */
    public FinderDetailModel(FinderItem finderItem, List<FinderItem> relatedFacilities, List<Schedule> scheduleList,
            List<MealPeriod> mealPeriods, List<FacilityFacet> facetList, List<Property> themeParks,
            List<FacilityPolicy> facilityPolicies, List<FacilityDiscount> facilityDiscounts, Address address,
            boolean isParkOpen) {
        this(finderItem, relatedFacilities, scheduleList, mealPeriods, false, facetList, themeParks, facilityPolicies,
                facilityDiscounts, address, isParkOpen);
    }

    public final FacilityType getFacilityType() {
        return finderItem.getFacilityType();
    }
}
