package com.evtetec.wdpro.support.monthview_calendar.utilities;

import java.util.Calendar;

/**
 * Key for a calendar day. Two infos are equal when their calendars fall on the same year, month
 * and day, whatever their time of day, so a day can be looked up with any calendar that falls on
 * it.
 */
public final class CalendarInfo {

    public final Calendar calendar;

    public CalendarInfo(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public int hashCode() {
        return (calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)) * 32
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof CalendarInfo)) {
            return false;
        }
        Calendar other = ((CalendarInfo) object).calendar;
        return calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == other.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String toString() {
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
