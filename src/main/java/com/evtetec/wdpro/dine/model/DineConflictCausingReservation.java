/*
 * Describes an existing reservation that causes a booking conflict: its time, restaurant, party
 * size, and meal period given as a string, all set through the constructor.
 */
package com.evtetec.wdpro.dine.model;

import java.io.Serializable;
import java.util.Date;

public final class DineConflictCausingReservation implements Serializable {

    private static final long serialVersionUID = 0L;

    public Date mTime;

    public DiningFacility mRestaurant;

    public int mPartySize;

    public String mMealPeriod;

    public DineConflictCausingReservation(Date time, DiningFacility restaurant, int partySize, String mealPeriod) {
        mTime = time;
        mRestaurant = restaurant;
        mPartySize = partySize;
        mMealPeriod = mealPeriod;
    }
}
