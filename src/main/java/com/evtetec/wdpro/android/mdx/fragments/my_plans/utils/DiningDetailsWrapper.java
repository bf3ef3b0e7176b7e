/*
 * Holds a user's dining reservation choices as a Serializable bean. It keeps a selected date,
 * time, location and experience, up to three start-time slots each paired with an offer, and party
 * size, facility, location, prepaid flag and meal period. Callers fill it through the constructor
 * and setters, and getOfferForStartTime maps a chosen start time back to its paired offer by slot
 * position.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import android.text.TextUtils;

import java.io.Serializable;

public class DiningDetailsWrapper implements Serializable {

  /**
   * Pinned so that serialized copies still read back after compatible field changes; changing it
   * makes instances serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  public static final String EXTRA_DINING_DETAIL = "dining_detail";

  private long selectedDate;
  private long selectedTime;
  private String selectedLocation;
  private String selectedExperience;

  /**
   * Each offer is paired with the start time of the same number, and getOfferForStartTime relies
   * on that pairing, so set each offer together with its matching start time.
   */
  private String offer1;
  private String offer2;
  private String offer3;
  private String partySize;

  private String startTime1;
  private String startTime2;
  private String startTime3;

  private String facilityId;
  private String location;

  /**
   * Defaults to false, so instances from either constructor are not prepaid until setPrepaid(true)
   * is called.
   */
  private boolean prepaid=false;

  private String mealPeriod;

  public DiningDetailsWrapper() {
  }

  /**
   * Sets only the four selection fields; the others stay null and prepaid stays false.
   */
  public DiningDetailsWrapper(long date_millis, long selected_time, String location, String experience) {
    this.selectedDate = date_millis;
    this.selectedTime = selected_time;
    this.selectedLocation = location;
    this.selectedExperience = experience;
  }

  public String getFacilityId() {
    return facilityId;
  }

  public void setFacilityId(String facilityId) {
    this.facilityId = facilityId;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public long getSelectedDate() {
    return selectedDate;
  }

  public void setSelectedDate(long selectedDate) {
    this.selectedDate = selectedDate;
  }

  public long getSelectedTime() {
    return selectedTime;
  }

  public void setSelectedTime(long selectedTime) {
    this.selectedTime = selectedTime;
  }

  public String getSelectedLocation() {
    return selectedLocation;
  }

  public void setSelectedLocation(String selectedLocation) {
    this.selectedLocation = selectedLocation;
  }

  public String getSelectedExperience() {
    return selectedExperience;
  }

  public void setSelectedExperience(String selectedExperience) {
    this.selectedExperience = selectedExperience;
  }

  public String getStartTime1() {
    return startTime1;
  }

  public void setStartTime1(String startTime1) {
    this.startTime1 = startTime1;
  }

  public String getStartTime2() {
    return startTime2;
  }

  public void setStartTime2(String startTime2) {
    this.startTime2 = startTime2;
  }

  public String getStartTime3() {
    return startTime3;
  }

  public void setStartTime3(String startTime3) {
    this.startTime3 = startTime3;
  }

  public void setOffer1(String offer1) {
    this.offer1 = offer1;
  }

  public String getOffer1() {
    return offer1;
  }

  public void setOffer2(String offer2) {
    this.offer2 = offer2;
  }

  public String getOffer2() {
    return offer2;
  }

  public void setOffer3(String offer3) {
    this.offer3 = offer3;
  }

  public String getOffer3() {
    return offer3;
  }

  public void setPartySize(String partySize) {
    this.partySize = partySize;
  }

  public String getPartySize() {
    return partySize;
  }

  /**
   * Checks the three start-time slots in order and returns the offer of the first slot whose time
   * equals startTime, so duplicate times resolve to the lowest slot. With startTime1 "18:00" and
   * startTime2 "18:30", asking for "18:30" returns offer2, and a value that matches no slot
   * returns null.
   */
  public String getOfferForStartTime(String startTime) {
    String offerId = null;
    // TextUtils.equals treats two nulls as equal, so a null startTime matches the first slot whose
    // start time is also unset and returns that slot's offer.
    if (TextUtils.equals(startTime1, startTime)) {
      offerId = offer1;
    } else if (TextUtils.equals(startTime2, startTime)) {
      offerId = offer2;
    } else if (TextUtils.equals(startTime3, startTime)) {
      offerId = offer3;
    }
    return offerId;
  }
  public void setPrepaid(boolean prepaid) {
    this.prepaid = prepaid;
  }
  public boolean isPrepaid() {
    return prepaid;
  }

  public String getMealPeriod() {
    return mealPeriod;
  }

  public void setMealPeriod(String mealPeriod) {
    this.mealPeriod = mealPeriod;
  }
}
