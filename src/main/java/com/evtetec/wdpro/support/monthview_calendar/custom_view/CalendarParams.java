/*
 * Collects the month-view calendar's settings in a mutable Builder whose build() copies them into
 * final public fields. While copying, the constructor derives two values from the day map:
 * firstMonth, the earliest key (replaced by the first of the current month when past dates are not
 * allowed), and numMonths, the count of months from that start to the latest key. Without a day
 * map, numMonths is taken from the builder as set and firstMonth falls back to the current moment.
 * A missing accessibility listener is replaced by a default one, so the field is not null.
 */
package com.evtetec.wdpro.support.monthview_calendar.custom_view;

import android.view.View;

import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarUtilities;
import com.evtetec.wdpro.support.widget.MonthViewCalendar;
import com.google.common.collect.Ordering;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Immutable values class for the Calendar Parameters.
 */
@Deprecated
public final class CalendarParams {
  /**
   * Date format patterns used for the day-of-week names.
   */
  public enum DayOfWeekFormat {
    /**
     * Patterns in date-format notation: five E letters give the narrow day name, four the full
     * name, three the abbreviation.
     */
    SINGLE_CHARACTER("EEEEE"), FULL_LENGTH("EEEE"), MED_LENGTH("EEE");

    public final String format;

    DayOfWeekFormat(String format) {
      this.format = format;
    }
  }

  public static final class Builder {
    public MonthViewCalendar.CalendarListener listener;
    /**
     * Keys are the days with custom parameters; when non-null this map overrides numMonths, which
     * is then computed from its earliest and latest keys.
     */
    public Map<CalendarInfo, DayParams> dayParamsAllDays;
    public int numMonths;
    boolean isDayDisplayFromPreviousMonth = false;
    boolean isDayDisplayFromNextMonth = false;
    public DayOfWeekFormat withWeekNameFormat = DayOfWeekFormat.SINGLE_CHARACTER;
    public TimeZone timeZone = TimeZone.getDefault();
    public Locale locale = Locale.getDefault();
    public Calendar selectedCalendarDate;
    public int calendarTitleLeftMargin;
    public boolean showMonthYearInfo = true;
    View endOfCalendarView;
    MonthViewCalendar.CalendarAccessibilityListener accessibilityListener;
    public boolean allowSelectablePastDatesInMonthView = false;

    public Builder() {

    }

    /**
     * @return the params made of this builder's values
     */
    public CalendarParams build() {
      return new CalendarParams(this);
    }

    /**
     * Returns the earliest key by calendar order, or the current moment when the map is null or
     * empty; the emptiness check matters because Ordering.min throws on an empty iterator.
     */
    final CalendarInfo getFirstDateInDayParamsAllDays() {
      CalendarInfo firstDateInCalendar;
      if (dayParamsAllDays != null && !dayParamsAllDays.isEmpty()) {
        firstDateInCalendar = new Ordering<CalendarInfo>() {
          @Override
          public int compare(CalendarInfo left, CalendarInfo right) {
            return left.calendar.compareTo(right.calendar);
          }
        }.min(dayParamsAllDays.keySet().iterator());
        // Example: if the earliest key lies two months back, it is replaced by the first day of
        // the current month at the current time of day, while a key later in the current month is
        // kept.
        if (!allowSelectablePastDatesInMonthView) {
          // Past dates are not shown, so start no earlier than the first day of the current month
          Calendar todayCalendar = CalendarUtilities.getCalendarInstance(0, null, timeZone, locale);
          if (firstDateInCalendar.calendar.getTime().compareTo(todayCalendar.getTime()) < 0) {
            firstDateInCalendar = new CalendarInfo(todayCalendar);
          }
        }
      } else {
        firstDateInCalendar = new CalendarInfo(Calendar.getInstance(timeZone, locale));
      }
      return firstDateInCalendar;
    }
  }

  public final MonthViewCalendar.CalendarListener listener;
  public final Map<CalendarInfo, DayParams> dayParamsAllDays;
  public final int numMonths;
  public final boolean isDayDisplayFromPreviousMonth;
  public final boolean isDayDisplayFromNextMonth;
  public final DayOfWeekFormat withWeekNameFormat;
  public final TimeZone timeZone;
  public final Locale locale;
  public final Calendar selectedCalendarDate;
  public final int calendarTitleLeftMargin;
  public final boolean showMonthYearInfo;
  public final View endOfCalendarView;
  public final MonthViewCalendar.CalendarAccessibilityListener accessibilityListener;
  /**
   * Start of the displayed range as derived by Builder.getFirstDateInDayParamsAllDays, not
   * necessarily a month start.
   */
  public final CalendarInfo firstMonth;
  public final boolean showSelectablePastDatesInMonthView;

  /**
   * Public route to the private constructor, giving the same result as Builder.build().
   */
  public CalendarParams(Builder calendarParamsBuilder, byte unused) {
    this(calendarParamsBuilder);
  }

  private CalendarParams(Builder calendarParamsBuilder) {
    listener = calendarParamsBuilder.listener;
    dayParamsAllDays = calendarParamsBuilder.dayParamsAllDays;
    showSelectablePastDatesInMonthView = calendarParamsBuilder.allowSelectablePastDatesInMonthView;
    firstMonth = calendarParamsBuilder.getFirstDateInDayParamsAllDays();
    if (dayParamsAllDays != null) {
      int totalMonths;
      // An empty map yields zero months; the guard is needed because Collections.max throws on an
      // empty collection.
      if (calendarParamsBuilder.dayParamsAllDays.size() == 0) {
        totalMonths = 0;
      } else {
        CalendarInfo lastMonth = Collections.max(calendarParamsBuilder.dayParamsAllDays.keySet(),
            new Comparator<CalendarInfo>() {
              @Override
              public int compare(CalendarInfo lhs, CalendarInfo rhs) {
                return lhs.calendar.compareTo(rhs.calendar);
              }
            });
        CalendarInfo firstMonth = calendarParamsBuilder.getFirstDateInDayParamsAllDays();
        // Counts both end months and clamps at zero. Example: start in March and last key in May
        // give 2 + 1 = 3; with past dates hidden and a last key two months back, -2 + 1 = -1
        // becomes 0.
        totalMonths = Math.max(0,
            CalendarUtilities.getTotalNumberOfMonthBetweenTwoCalendar(firstMonth.calendar, lastMonth.calendar) + 1);
      }
      numMonths = totalMonths;
    } else {
      // The builder's numMonths is used as given only when there is no day map.
      numMonths = calendarParamsBuilder.numMonths;
    }
    isDayDisplayFromPreviousMonth = calendarParamsBuilder.isDayDisplayFromPreviousMonth;
    isDayDisplayFromNextMonth = calendarParamsBuilder.isDayDisplayFromNextMonth;
    withWeekNameFormat = calendarParamsBuilder.withWeekNameFormat;
    timeZone = calendarParamsBuilder.timeZone;
    locale = calendarParamsBuilder.locale;
    selectedCalendarDate = calendarParamsBuilder.selectedCalendarDate;
    calendarTitleLeftMargin = calendarParamsBuilder.calendarTitleLeftMargin;
    showMonthYearInfo = calendarParamsBuilder.showMonthYearInfo;
    endOfCalendarView = calendarParamsBuilder.endOfCalendarView;
    // Substitutes a default listener so callers can invoke accessibilityListener without a null
    // check.
    if (calendarParamsBuilder.accessibilityListener == null) {
      accessibilityListener = new MonthViewCalendar.CalendarAccessibilityListener() {
        @Override
        public String onDateDescription(Calendar date, DayParams dayParams) {
          return "";
        }
      };
    } else {
      accessibilityListener = calendarParamsBuilder.accessibilityListener;
    }
  }
}
