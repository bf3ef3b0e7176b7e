package com.evtetec.wdpro.dine.model.dao;

import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.facility.model.MealPeriod;

import java.util.Calendar;
import java.util.List;

/** A facade for the facility redux collaborators' DAO's. **/
public interface DiningFacilityDAO {

	/**
	 * Fetches a list of facilities with the given IDs and converts them into DiningFacility domain objects. The
	 * DiningFacilities retrieved will also include their facets and facilityFacets fields populated.
	 * 
	 * @param facilityIds
	 * @return an immutable list of DiningFacility domain objects
	 */
	List<DiningFacility> getFacilitiesByIds(List<String> facilityIds);

	/**
	 * Fetches a facility with the given ID and converts it into a DiningFacility domain object. The DiningFacility
	 * retrieved will also include its facets and facilityFacets fields populated.
	 * 
	 * @param facilityId
	 * @return the DiningFacility object, or null if no facility was found
	 */
    DiningFacility getFacilityById(String facilityId);

	/**
	 * Fetches a list of reservation times the facility can accommodate on the given date.
	 * 
	 * @param facility
	 * @param date
	 * @return a list of TimeSliderItem items
	 */
    List<TimeSliderItem> getReservationTimesAvailableByDate(DiningFacility facility, Calendar date);
    
    /**
	 * Finds the meal period of the facility that matches the given date and time.
	 * 
	 * @param facilityId
	 * @param calendar
	 * @return a list holding the matching meal period, or an empty list if none matches
	 */
    List<MealPeriod> getMealPeriodsByFacilityAndDateTime(String facilityId, Calendar calendar);

}
