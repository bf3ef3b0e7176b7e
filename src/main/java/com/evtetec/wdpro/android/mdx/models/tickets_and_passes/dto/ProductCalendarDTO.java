/*
 * Mirrors a product calendar payload: a time zone, calendar names keyed by string, and dated
 * entries that each name a calendar and a tier. All fields are public and unchecked.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProductCalendarDTO {

	public TicketProductCalendarDTO calendar;

	public ProductCalendarDTO() {
	}

	public static class TicketProductCalendarDTO {
		public String timeZone;
		public Map<String, CalendarName> calendarNames;
		public List<CalendarDate> dates;
	}

	public static class CalendarDate {
		public Date date;
		public String calendarName;
		public String tier;
	}

	public static class CalendarName {
		public String text;
	}
}
