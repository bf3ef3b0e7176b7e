package com.evtetec.wdpro.support.monthview_calendar.model;

/**
 * One cell of a month grid: the day it shows and how it shows it.
 */
public final class CalendarModel {

    public final int year;
    /**
     * Zero based, as in {@link java.util.Calendar#MONTH}.
     */
    public final int month;
    public final int day;
    /**
     * False for a cell of the previous or next month that is left blank.
     */
    public final boolean isDisplayedDay;
    public final boolean isEnabledDay;
    public final DayParams dayParams;
    public final String contentDescription;

    public CalendarModel(int year, int month, int day, boolean isDisplayedDay, boolean isEnabledDay,
            DayParams dayParams, String contentDescription) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.isDisplayedDay = isDisplayedDay;
        this.isEnabledDay = isEnabledDay;
        this.dayParams = dayParams;
        this.contentDescription = contentDescription;
    }
}
