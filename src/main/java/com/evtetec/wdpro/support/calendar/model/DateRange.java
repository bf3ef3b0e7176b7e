package com.evtetec.wdpro.support.calendar.model;

import java.util.Calendar;

/**
 * A range of days, both ends included.
 */
public final class DateRange {

    public final Calendar start;
    public final Calendar end;

    public DateRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }
}
