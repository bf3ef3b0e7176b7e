/*
 * Serializable record of one dining booking choice: facility, time, date, party size, offer link,
 * meal period and an extended-window reservation id. A nested builder gathers the same values in
 * public fields and passes them to the constructor in one call.
 */
package com.evtetec.wdpro.dine.ui.reservation.booking.model;

import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;

import java.io.Serializable;
import java.util.Date;

public final class DineBookingSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    public DiningFacility mDiningFacility;

    public DineTime mDineTime;

    public Date mDate;
    public int mPartySize;
    public String mOfferLink;

    public String mExtendedWindowReservationId;
    public MealPeriod mMealPeriod;
    /**
     * Neither the constructor nor the builder sets this filter, so it stays null until it is
     * assigned directly.
     */
    public FacilityFilter mFilter;

    public DineBookingSelection(DiningFacility diningFacility, DineTime dineTime, Date date, int partySize, String offerLink,
                                final MealPeriod mealPeriod, final String extendedWindowReservationId) {
        mDiningFacility = diningFacility;
        mDineTime = dineTime;
        mDate = date;
        mPartySize = partySize;
        mOfferLink = offerLink;
        mMealPeriod = mealPeriod;
        mExtendedWindowReservationId = extendedWindowReservationId;
    }

    public static final class Builder {
        public DiningFacility mDiningFacility;

        public Date mDate;
        public int mPartySize;
        public String mOfferLink;
        public DineTime mDineTime;

        public String mResortReservationId;
        public MealPeriod mMealPeriod;

        public final DineBookingSelection build() {
            // The builder's resort reservation id becomes the selection's extended-window
            // reservation id. Any field left unset passes through as null, or as zero for party
            // size.
            return new DineBookingSelection(mDiningFacility, mDineTime, mDate, mPartySize, mOfferLink, mMealPeriod,
                    mResortReservationId);
        }
    }


}
