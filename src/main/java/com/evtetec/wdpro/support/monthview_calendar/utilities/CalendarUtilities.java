/*
 * Static month arithmetic on java.util.Calendar used to lay out month grids.
 */
package com.evtetec.wdpro.support.monthview_calendar.utilities;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@Deprecated
public final class CalendarUtilities {

  /**
   * Works on a clone so the caller's calendar is untouched; with Sunday as 1, a month starting on
   * Wednesday gives 4 - 1 = 3 leading cells.
   */
  public static final int getTotalDaysFromPreviousMonth(Calendar givenCalendar) {
    Calendar calendar = (Calendar) givenCalendar.clone();
    calendar.set(Calendar.DATE, 1);
    return calendar.get(Calendar.DAY_OF_WEEK) - 1;
  }

  /**
   * Starts from now, or from the given calendar's instant, shifts by month and sets day 1 while
   * keeping the time of day.
   */
  public static final Calendar getCalendarInstance(int month, Calendar calendar, TimeZone timeZone,
      Locale locale) {
    Calendar currentCalendar = Calendar.getInstance(timeZone, locale);

    if (calendar != null) {
      currentCalendar.setTime(calendar.getTime());
    }
    currentCalendar.add(Calendar.MONTH, month);
    int minimumDay = 1;
    currentCalendar.set(Calendar.DATE, minimumDay);
    return currentCalendar;
  }

  /**
   * Ignores days. Example: November to the following February is 12 * 1 + (1 - 10) = 3; an earlier
   * end gives a negative result.
   */
  public static final int getTotalNumberOfMonthBetweenTwoCalendar(Calendar start, Calendar end) {
    int totalMonths = 12 * (end.get(Calendar.YEAR) - start.get(Calendar.YEAR))
        + (end.get(Calendar.MONTH) - start.get(Calendar.MONTH));
    return totalMonths;
  }
}
