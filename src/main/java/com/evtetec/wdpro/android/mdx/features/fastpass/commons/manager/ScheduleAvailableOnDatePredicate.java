package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.service.model.ParkAvailabilityDate;
import com.evtetec.wdpro.service.model.ParkAvailabilitySchedule;
import com.google.common.base.Predicate;

import java.util.Map;

/**
 *  A schedule considered available on date if: 
 *  - It is not null
 *  - It contains a List of TimePeriods with at least an element (or)
 *  - It contains a List of SpecificTimes with at least an element
 *  
 */
final class ScheduleAvailableOnDatePredicate implements Predicate<Map.Entry<String, ParkAvailabilityDate>> {
	private final FastPassManagerImpl manager;

	private final String date;

	ScheduleAvailableOnDatePredicate(FastPassManagerImpl manager, String date) {
		this.manager = manager;
		this.date = date;
	}

	/**
	 * A null dates map or a missing date gives false rather than throwing. Otherwise the result is
	 * true if either specific times or time periods is non-empty, and the outer null check guards
	 * both alternatives.
	 */
	@Override
	public final boolean apply(Map.Entry<String, ParkAvailabilityDate> input) {

		ParkAvailabilitySchedule scheduleInDate = null;
		Map<String, ParkAvailabilitySchedule> parkAvailabilityByDate = input.getValue().getDates();

		if (parkAvailabilityByDate != null && parkAvailabilityByDate.containsKey(date)) {
			scheduleInDate = parkAvailabilityByDate.get(date);
		}

		return scheduleInDate != null
				&& (scheduleInDate.getSpecificTimes() != null && !scheduleInDate.getSpecificTimes().isEmpty()
				|| (scheduleInDate.getTimePeriods() != null && !scheduleInDate.getTimePeriods().isEmpty()));
	}
}
