/*
 * Availability per park, keyed by string and decoded into ParkAvailabilityDate values.
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.ParkAvailabilityDate;

import java.util.Map;

public class ParkAvailabilityResponse {
	public Map<String, ParkAvailabilityDate> parks;
}
