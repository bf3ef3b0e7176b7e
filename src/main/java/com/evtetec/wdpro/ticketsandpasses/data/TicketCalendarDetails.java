/*
 * Immutable value that pairs a calendar's name with its CalendarInfo; the tier passed in is kept
 * private and nothing in this class exposes it.
 */
package com.evtetec.wdpro.ticketsandpasses.data;

import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;

public final class TicketCalendarDetails {

    /* Currently not used */
    private final String tier;
    public final String calendarName;
    public final CalendarInfo calendarInfo;

    /**
     * The arguments come in the order name, tier, info, which differs from the field order.
     */
    public TicketCalendarDetails(String name, String tier, CalendarInfo calendarInfo) {
        this.calendarName = name;
        this.tier = tier;
        this.calendarInfo = calendarInfo;
    }
}
