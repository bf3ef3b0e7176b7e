package com.evtetec.wdpro.support.calendar.configurations;

import com.evtetec.wdpro.support.calendar.CalendarCategoryAdapter;
import com.evtetec.wdpro.support.calendar.model.CalendarCategory;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What a {@link com.evtetec.wdpro.support.calendar.DisneyCalendarView} shows and how: its range of
 * dates, its headers, its categories of dates and its modes.
 */
public interface CalendarConfiguration {

    Locale getLocale();

    TimeZone getTimeZone();

    int getFirstDayOfWeek();

    boolean hasMonthHeader();

    int getMonthHeaderStyle();

    int getDateFormatId();

    int getMonthHeaderFormatId();

    int getYearHeaderFormatId();

    int getAccessibleMonthFormatId();

    int getAccessibleDateFormatId();

    int getYearHeaderStyle();

    boolean hasMainHeader();

    int getMainHeaderStyle();

    String getMainHeaderLabel();

    int getMonthModeDateHeaderFormatId();

    int getDayModeDateHeaderFormatId();

    Calendar getEndDate();

    /**
     * Moves the last date of the calendar.
     *
     * @param newDate the new last date
     */
    void setEndDate(Calendar newDate);

    Calendar getStartDate();

    int getLegendStyle();

    boolean getShowLegend();

    String getLegendNote();

    List<CalendarCategory> getCalendarCategoryList();

    CalendarCategory getDefaultCalendarCategory();

    boolean isDayModeOn();

    boolean isToggleModeOn();

    boolean isEndOfCalendarOn();

    int getEndOfCalendarTitle();

    int getEndOfCalendarDescription();

    CalendarCategoryAdapter getAdapter();
}
