/*
 * Row model describing a facility's pickup window. It holds the facility name and location, the
 * meal period's name and end time, and whether to show an order-for-today message, and it reports
 * view type 2600. Every field is final and set only in the constructor.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.Date;

public final class FacilityPickUpTimeRecyclerModel implements RecyclerViewType {

    public final String facilityName;
    public final String locationLandArea;
    public final String locationParkResort;
    public final String mealPeriodName;
    /**
     * Date is mutable and is stored by reference. Changing the passed Date afterwards therefore
     * changes the end time this row reports.
     */
    public final Date mealPeriodEndTime;
    public final boolean displayOrderForTodayMessage;

    public FacilityPickUpTimeRecyclerModel(final String facilityName,
                                           final String locationLandArea,
                                           final String locationParkResort,
                                           final String mealPeriodName,
                                           final Date mealPeriodEndTime,
                                           final boolean displayOrderForTodayMessage) {
        this.facilityName = facilityName;
        this.locationLandArea = locationLandArea;
        this.locationParkResort = locationParkResort;
        this.mealPeriodName = mealPeriodName;
        this.mealPeriodEndTime = mealPeriodEndTime;
        this.displayOrderForTodayMessage = displayOrderForTodayMessage;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2600;

    /**
     * Mutable holder mirroring the constructor's six arguments. It has no build method, so callers
     * must copy its fields into the constructor themselves, and unset fields stay null or false.
     */
    public static final class Builder {
        public String facilityName;
        public String locationLandArea;
        public String locationParkResort;
        public String mealPeriodName;
        public Date mealPeriodEndTime;
        public boolean displayOrderForTodayMessage;
    }
}
