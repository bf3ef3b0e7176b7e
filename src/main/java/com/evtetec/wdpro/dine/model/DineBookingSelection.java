/*
 * Captures a guest's chosen restaurant, date, time slot, party size, meal period and offer link
 * for a booking. Instances come from the constructor or from the fluent Builder, whose build
 * passes its fields straight through. The facility filter is set by neither and must be added
 * afterward with setFilter.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;

import java.io.Serializable;
import java.util.Date;

public final class DineBookingSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    public DiningFacility mDiningFacility;

    public DineTime mDineTime;

    public Date mDate;

    /**
     * Counts the whole party including the primary guest; the booking form derives placeholder
     * guests from it as party size minus one.
     */
    public int mPartySize;

    public String mOfferLink;

    public MealPeriod mMealPeriod;

    public String mExtendedWindowReservationId;

    /**
     * Null until setFilter is called.
     */
    public FacilityFilter mFilter;

    public DineBookingSelection(DiningFacility diningFacility, DineTime dineTime, Date date, int partySize,
            String offerLink, MealPeriod mealPeriod, String extendedWindowReservationId) {
        mDiningFacility = diningFacility;
        mDineTime = dineTime;
        mDate = date;
        mPartySize = partySize;
        mOfferLink = offerLink;
        mMealPeriod = mealPeriod;
        mExtendedWindowReservationId = extendedWindowReservationId;
    }

    public void setFilter(FacilityFilter filter) {
        mFilter = filter;
    }

    /**
     * Builder fields that are never set keep Java defaults, null references and a party size of 0,
     * and build passes them on unchanged.
     */
    public static final class Builder {

        public DiningFacility mDiningFacility;

        public DineTime mDineTime;

        public Date mDate;

        public int mPartySize;

        public String mOfferLink;

        public MealPeriod mMealPeriod;

        public String mResortReservationId;

        public Builder diningFacility(DiningFacility diningFacility) {
            mDiningFacility = diningFacility;
            return this;
        }

        public Builder dineTime(DineTime dineTime) {
            mDineTime = dineTime;
            return this;
        }

        public Builder date(Date date) {
            mDate = date;
            return this;
        }

        public Builder partySize(int partySize) {
            mPartySize = partySize;
            return this;
        }

        public Builder offerLink(String offerLink) {
            mOfferLink = offerLink;
            return this;
        }

        public Builder mealPeriod(MealPeriod mealPeriod) {
            mMealPeriod = mealPeriod;
            return this;
        }

        /**
         * Stored here as the resort reservation id but passed to the constructor as the extended
         * window reservation id, so both names carry the same value.
         */
        public Builder resortReservationId(String resortReservationId) {
            mResortReservationId = resortReservationId;
            return this;
        }

        public DineBookingSelection build() {
            return new DineBookingSelection(mDiningFacility, mDineTime, mDate, mPartySize, mOfferLink, mMealPeriod,
                    mResortReservationId);
        }
    }
}
