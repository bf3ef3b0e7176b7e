/*
 * Serializable holder that pairs one dining facility with a map from each dine time to a string;
 * both public fields start unset.
 */
package com.evtetec.wdpro.dine.ui.reservation.booking.model;

import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;

import java.io.Serializable;
import java.util.Map;

public final class DineBookingSearchResult implements Serializable {

	private static final long serialVersionUID = 0;
	public DiningFacility mDineFacility;
	public Map<DineTime, String> mAvailableTimes;
}
