package com.evtetec.wdpro.dine.ui.commons.dao;

import com.evtetec.wdpro.dine.ui.model.DiningFacility;

import java.util.List;

/**
 * Reads DiningFacility records by facility ID from the persistent store, one at a time or as a
 * batch.
 */
public interface DiningFacilityDAO {

	/**
	 * Get a Facility from the persistent store
	 * 
	 * @param facilityId
	 *            the facility ID
	 * @return the DiningFacility
	 */
	DiningFacility getFacilityById(String facilityId);

	/**
	 * Get a list of Facilities from the persistent store
	 * 
	 * @param facilitiesId
	 *            the facility IDs
	 * @return the dining facilities
	 */
	List<DiningFacility> getFacilitiesByIds(List<String> facilitiesId);

}
