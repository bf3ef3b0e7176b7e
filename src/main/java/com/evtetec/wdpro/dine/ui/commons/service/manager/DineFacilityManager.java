/*
 * Declares facility lookups, each wrapped in its own ResponseEvent subtype: a dining facility by
 * name, the meal period for a facility at a given DineTime, and a facility's operating schedules.
 * It also inherits preload and noCache methods typed as DineFacilityManager.
 */
package com.evtetec.wdpro.dine.ui.commons.service.manager;

import com.evtetec.wdpro.dine.ui.commons.ResponseEvent;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.List;

public interface DineFacilityManager extends CacheContextModifier<DineFacilityManager> {

	final class DiningFacilityRetrieveEvent extends ResponseEvent<DiningFacility> { }

	@UIEvent
	DiningFacilityRetrieveEvent retrieveDiningFacility(String name);

	final class MealPeriodRetrieveEvent extends ResponseEvent<MealPeriod> { }

	/**
	 * Unlike retrieveDiningFacility, which takes a name, this lookup and the schedule lookup take
	 * the facility id.
	 */
	@UIEvent
	MealPeriodRetrieveEvent retrieveMealPeriodsForFacility(String id, DineTime time);

	final class ScheduleRetrieveEvent extends ResponseEvent<List<Schedule>> { }

	@UIEvent
	ScheduleRetrieveEvent retrieveOperatingSchedulesForFacility(String id);

}
