package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of features of entitlements that optionally can show blockout calendars
 */
public interface BlockoutCalendar {

    /**
     * @return The calendar id
     */
    String getCalendarId();
}
