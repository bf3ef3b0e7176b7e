package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.Calendar;
import java.util.List;

/**
 * Manager for retrieving data from the Dining facilities.
 */
public interface DineFacilityManager extends CacheContextModifier<DineFacilityManager>{
	/**
	 * Get the Dining Facility for the specific facility.
	 * 
	 * @return the facility if it is there, and success operation.
	 */
	@UIEvent
	DiningFacilityRetrieveEvent retrieveDiningFacility(String facilityId);
	
	/**
	 * Get the meal period for the Dining Facility.
	 * 
	 * @return the first meal period found for the given time, if any.
	 */
	@UIEvent
	MealPeriodRetrieveEvent retrieveMealPeriodsForFacility(String facilityId, Calendar date);

	/**
	 * DineFacilityManagerImpl returns only OPERATING schedules for today and leaves the result
	 * unset when none exist.
	 */
	@UIEvent
	ScheduleRetrieveEvent retrieveOperatingSchedulesForFacility(String facilityId);
	
	final class DiningFacilityRetrieveEvent extends ResponseEvent<DiningFacility>{}
	/**
	 * Holds a single MealPeriod, not the list carried by DineBookingManager's by-hour event.
	 */
	final class MealPeriodRetrieveEvent extends ResponseEvent<MealPeriod>{}
	final class ScheduleRetrieveEvent extends ResponseEvent<List<Schedule>>{}
}
