/*
 * Holds one dining facility and its available times, each time mapped to an associated string.
 */
package com.evtetec.wdpro.dine.model;

import java.io.Serializable;
import java.util.Map;

public final class DineBookingSearchResult implements Serializable {

    private static final long serialVersionUID = 0L;

    public DiningFacility mDineFacility;

    public Map<DineTime, String> mAvailableTimes;

}
