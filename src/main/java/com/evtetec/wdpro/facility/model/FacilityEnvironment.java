package com.evtetec.wdpro.facility.model;

/**
 * Where the facility services are.
 */
public interface FacilityEnvironment {

	String getServiceBaseUrl();
}
