/*
 * Holds blockout date ranges and blockout end dates, both keyed by string. The no-argument
 * constructor gives empty maps. The other constructor copies its arguments into immutable maps, so
 * later changes to the caller's maps do not show here.
 */
package com.evtetec.wdpro.ticketsandpasses.data;

import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.google.common.collect.ImmutableMap;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class CalendarData {

	public ImmutableMap<String, List<DateRange>> blockoutDatesMap;
	
	public ImmutableMap<String, Calendar> blockoutEndDatesMap;
	
	public CalendarData() {
		this.blockoutDatesMap = ImmutableMap.of();
		this.blockoutEndDatesMap = ImmutableMap.of();
	}
	
	public CalendarData(Map<String, List<DateRange>> blockoutDatesMap,
			Map<String, Calendar> blockoutEndDatesMap) {
		super();
		// Guava's copyOf throws on a null map, key or value.
		this.blockoutDatesMap = ImmutableMap.copyOf(blockoutDatesMap);
		this.blockoutEndDatesMap = ImmutableMap.copyOf(blockoutEndDatesMap);
	}

}
