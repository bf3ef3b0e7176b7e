package com.evtetec.wdpro.support.calendar.internal;

import android.widget.TextView;

import java.util.Calendar;

/**
 * Styles the cell of one day and wires its tap; supplied by the calendar view to its month pages
 * and its day strip.
 */
public interface DayCellBinder {

    /**
     * @param cell         the cell
     * @param date         the day of the cell, at midnight
     * @param inShownMonth false for a day of the previous or next month that fills the grid
     */
    void bindDay(TextView cell, Calendar date, boolean inShownMonth);
}
