/*
 * Plain public fields that mirror the product calendar response: one calendar holding dated
 * entries, a time zone string and display names in a map keyed by string.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * DTO representing the product calendars JSON response structure.
 */
public class ProductCalendarDTO {
    public TicketProductCalendarDTO calendar;

    public static final class TicketProductCalendarDTO {
        public List<CalendarDate> dates;
        public String timeZone;
        public Map<String, CalendarName> calendarNames;
    }

    public static final class CalendarDate {
        /**
         * Unlike CalendarDates, the date here is a java.util.Date, so the deserializer must parse
         * the JSON text with a matching date format.
         */
        public Date date;
        public String calendarName;
        public String tier;
    }

    public static final class CalendarName {
        public String text;
    }
}
