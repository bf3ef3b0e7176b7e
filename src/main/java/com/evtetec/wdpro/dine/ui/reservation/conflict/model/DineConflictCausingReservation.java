/*
 * Serializable value holding the time, restaurant, party size and meal period of a reservation;
 * all fields are public and mutable.
 */
package com.evtetec.wdpro.dine.ui.reservation.conflict.model;

import com.evtetec.wdpro.dine.ui.model.DiningFacility;

import java.io.Serializable;
import java.util.Date;

public final class DineConflictCausingReservation implements Serializable {

  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Reservation time.
   */
  public Date mTime;

  /**
   * Restaurant.
   */
  public DiningFacility mRestaurant;

  /**
   * Party size.
   */
  public int mPartySize;

  /**
   * Meal Period (breakfast, lunch, etc).
   */
  public String mMealPeriod;

  /**
   * Leaves mMealPeriod null, so readers of that field must allow for its absence.
   */
  public DineConflictCausingReservation(final Date time, final DiningFacility restaurant, final int partySize) {
    mTime = time;
    mRestaurant = restaurant;
    mPartySize = partySize;
  }

  /**
   * Same as the three-argument form but also sets the meal period, which may still be passed as
   * null.
   */
  public DineConflictCausingReservation(final Date time, final DiningFacility restaurant, final int partySize, final 
  String
      mealPeriod) {
    mTime = time;
    mRestaurant = restaurant;
    mPartySize = partySize;
    mMealPeriod = mealPeriod;
  }
}
