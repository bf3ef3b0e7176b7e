package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.ticketsandpasses.data.CalendarData;

import java.util.List;
import java.util.Map;

/**
 * To calculate blockout dates range from blockout dates response
 */
public interface CalendarDataManager {
	/**
	 * getCalendarDataInstance.
	 *
	 * @return CalendarData instance.
	 */
	CalendarData getCalendarDataInstance();

	/**
	 * Turns each key's dates into ranges of consecutive days and keeps end dates from today
	 * onward.
	 */
	void calculateBlockoutDateRanges(final Map<String, List<String>> blockoutDates, final Map<String, String> blockoutEndDates);

}
