/*
 * Immutable list of CalendarDates for one calendar, plus a time zone that is stored privately and
 * never exposed.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import java.io.Serializable;
import java.util.List;

public final class CalendarDetail implements Serializable{

    private final String timeZone;
    public final List<CalendarDates>dates;

    public CalendarDetail(String timeZone, List<CalendarDates> dates) {
        this.timeZone = timeZone;
        this.dates = dates;
    }
}
