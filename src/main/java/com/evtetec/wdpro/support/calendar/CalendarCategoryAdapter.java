package com.evtetec.wdpro.support.calendar;

import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.calendar.model.DateRange;

import java.util.List;

/**
 * CalendarCategoryAdapter provides a method to return a list of dates for a specific {@link
 * CalendarCategoryInformation} of a {@link CalendarCategory}.
 */
public abstract class CalendarCategoryAdapter {
	/**
	 * Only one observer is held, so registering a second one replaces the first.
	 */
	interface DataObserver {
		void onDataSetChange();
	}

	/**
	 * Stays null until a calendar registers itself, and notifyDataSetChanged does nothing while it
	 * is null.
	 */
	DataObserver dataObserver;

	/**
	 * Override this method to determine which dates are highlighted with a specific {@link CalendarCategoryInformation}
	 * within a start and end date range.
	 *
	 * @param calendarCategoryInformation the current {@link CalendarCategoryInformation} of a {@link CalendarCategory}
	 * @return a list of {@link DateRange} (range1 ... n).
	 */
	public abstract List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation calendarCategoryInformation);

	/**
	 * Notifies the calendar to re-query the adapter and change calendar dates.
	 */
	public final void notifyDataSetChanged() {
		if (dataObserver != null) {
			dataObserver.onDataSetChange();
		}
	}
}
