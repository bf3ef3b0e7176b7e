/*
 * Guava predicate over park-id-to-availability entries. It keeps an entry when its schedule for
 * selectedDate has at least one guest conflict.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.service.model.ParkAvailabilityDate;
import com.evtetec.wdpro.service.model.ParkAvailabilitySchedule;
import com.google.common.base.Predicate;

import java.util.Map;

/**
 * Guest conflicts on a specific parkDate.
 * 
 */
final class GuestConflictsOnDatePredicate implements Predicate<Map.Entry<String, ParkAvailabilityDate>> {
	private final FastPassManagerImpl manager;

	/**
	 * Key looked up in each entry's date map. Every entry tested must have a schedule under this
	 * key.
	 */
	private final String selectedDate;

	GuestConflictsOnDatePredicate(FastPassManagerImpl manager, String selectedDate) {
		this.manager = manager;
		this.selectedDate = selectedDate;
	}

	@Override
	public final boolean apply(Map.Entry<String, ParkAvailabilityDate> input) {

		Map<String, ParkAvailabilitySchedule> parkAvailableDates = input.getValue().getDates();
		// A date that is not in the map gives null here, and the next call then throws a
		// NullPointerException. A null date map throws already on this line.
		ParkAvailabilitySchedule parkAvailabilityDate = parkAvailableDates.get(selectedDate);

		// A null list and an empty list both count as no conflicts, so the entry is rejected.
		return !CollectionsUtils.isNullOrEmpty(parkAvailabilityDate.getGuestConflicts());
	}
}
