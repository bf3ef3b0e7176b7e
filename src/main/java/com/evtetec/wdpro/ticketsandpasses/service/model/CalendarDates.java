/*
 * Immutable record of one calendar day, held as a date string, with its tier and the name of the
 * calendar it belongs to.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import java.io.Serializable;

public final class CalendarDates implements Serializable {

    public final String date;
    public final String tier;
    public final String calendarName;

    public CalendarDates(String date, String tier, String calendarName) {
        this.date = date;
        this.tier = tier;
        this.calendarName = calendarName;
    }
}
