package com.evtetec.wdpro.support.calendar.internal;

import static com.evtetec.wdpro.support.calendar.DisneyCalendarUtils.sanitizeTime;
import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This is a datastructure for a single month's details, including things like header labels and
 * adapter position to the date represented by the Calendar instance used as the basis for data
 * generation. The model translates between adapter position and calendar date for conventional
 * calendar layouts.
 */
final class MonthModel {
  /**
   * Grid cells per row; also the number of header labels loadDayHeaders writes.
   */
  static final int DAYS_IN_A_WEEK = 7;

  final Calendar today;
  final Calendar firstDayOfMonth;
  final int total;
  final int offset;
  private final TimeZone timeZone;

  /**
   * This package-protected constructor enables the calendar grid adapter implementation.
   *
   * @param month The month of interest for this model
   */
  MonthModel(Calendar month) {
    timeZone = month.getTimeZone();
    // Built in the month's time zone so it matches firstDayOfMonth.
    today = sanitizeTime(new GregorianCalendar(month.getTimeZone()));

    // just first day
    firstDayOfMonth = sanitizeTime(new GregorianCalendar(month.getTimeZone()));
    // Only year, month and day change here, so the time of day left by sanitizeTime is kept, and
    // DAY_OF_WEEK is worked out again for the 1st.
    firstDayOfMonth.set(month.get(YEAR), month.get(MONTH), 1);
    // Copied so the grid offset and the headers follow the caller's week start, not the default
    // for this zone.
    firstDayOfMonth.setFirstDayOfWeek(month.getFirstDayOfWeek());

    // Leading cells before day 1, plus one extra row of 7. With Sunday as the week start and the
    // 1st on a Wednesday: (4 - 1 + 7) % 7 + 7 = 10.
    int tempOffset =
        (firstDayOfMonth.get(DAY_OF_WEEK) - firstDayOfMonth.getFirstDayOfWeek() + DAYS_IN_A_WEEK)
            % DAYS_IN_A_WEEK + DAYS_IN_A_WEEK;
    int daysInGrid = firstDayOfMonth.getActualMaximum(DAY_OF_MONTH) + tempOffset;
    int weeks = daysInGrid / DAYS_IN_A_WEEK;
    // Rounds up to whole rows. For example, 31 days + 10 = 41 cells becomes 6 rows, so total = 42.
    total = (weeks + (daysInGrid % DAYS_IN_A_WEEK == 0 ? 0 : 1)) * DAYS_IN_A_WEEK;
    // One less than the leading cells, so that position - offset gives 1 at position tempOffset.
    // In the example, offset = 9 and day 1 sits at position 10.
    offset = tempOffset - 1;
  }

  /**
   * This method is used to determine how many months exist between the two passed in dates.
   *
   * @param fromDate Start date
   * @param toDate   Stop date
   * @return The number of months that exist from the start date to the stop date
   * @throws IllegalArgumentException if the toDate is before the fromDate
   */
  static int getMonthsSinceDate(Calendar fromDate, Calendar toDate) {
    // Equal dates pass and give 0.
    if (toDate.before(fromDate)) {
      throw new IllegalArgumentException(
          "fromDate: " + fromDate.getTime() +
              " does not precede toDate: " + toDate.getTime());
    }

    // Only year and month count; day of month is ignored. From November to February of the next
    // year: 12 * 1 + 1 - 10 = 3.
    return 12 * (toDate.get(YEAR) - fromDate.get(YEAR)) +
        toDate.get(MONTH) - fromDate.get(MONTH);
  }

  /**
   * Load the model with day header labels.
   *
   * @param container       The array receiving the day header labels
   * @param dayHeaderFormat The format of the day header labels
   * @param locale          The locale used for formatting
   */
  final void loadDayHeaders(String[] container, String dayHeaderFormat, Locale locale) {
    SimpleDateFormat dateFormatter = new SimpleDateFormat(dayHeaderFormat, locale);
    dateFormatter.setTimeZone(timeZone);

    // Generate headers for the first week
    GregorianCalendar calendar = new GregorianCalendar(timeZone);
    // Moves to the week-start day within the calendar's current week. container needs room for at
    // least 7 entries.
    calendar.set(DAY_OF_WEEK, firstDayOfMonth.getFirstDayOfWeek());
    for (int i = 0; i < DAYS_IN_A_WEEK; i++) {
      container[i] = dateFormatter.format(calendar.getTime());
      // add (not roll) steps one day and carries into the next week or month.
      calendar.add(DAY_OF_WEEK, 1);
    }
  }

  /**
   * This method handles navigation within a month, may be up to 1 month plus any visible
   * dates for purposes of grid alignment.
   *
   * @param date The date in the month to update
   * @param m    The month to set in the date
   * @param dom  The day of month to set in the date
   */
  private static void updateDates(Calendar date, int m, int dom) {
    date.set(MONTH, m);
    date.set(DAY_OF_MONTH, dom);
  }

  /**
   * This method answers whether the date provided is in the previous month.
   *
   * @param date The date to test.
   * @return true if the date is for previous month, false otherwise.
   */
  final boolean isDateFromPreviousMonth(Calendar date) {
    // Compares full instants, so time of day counts.
    return date.before(firstDayOfMonth);
  }
  
  /**
   * This method answers whether the date provided is in the next month.
   *
   * @param date The date to test.
   * @return true if the date is for next month, false otherwise.
   */
  final boolean isDateFromNextMonth(Calendar date) {
    // Cloned so that setting the day does not change firstDayOfMonth.
    Calendar lastDayOfMonth = (Calendar) firstDayOfMonth.clone();
    lastDayOfMonth.set(DAY_OF_MONTH, lastDayOfMonth.getActualMaximum(DAY_OF_MONTH));
    return date.after(lastDayOfMonth);
  }

  /**
   * This method updates the clone of 'firstDayOfMonth" with the appropriate date.
   *
   * @param position This value represents the cell in the month's grid represented by this model.
   */
  final Calendar getDate(int position) {
    // Works on a clone; firstDayOfMonth itself is never changed.
    Calendar calendar = (Calendar) firstDayOfMonth.clone();
    // need to know the month first, because days will change as we walk within
    // the grid, and we may stray into previous or next month
    int monthValue = firstDayOfMonth.get(MONTH);

    if (isDateFromPreviousMonth(calendar)) {
      monthValue--;
      calendar.set(MONTH, monthValue);
      calendar.set(DAY_OF_MONTH,
          calendar.getActualMaximum(DAY_OF_MONTH) -
              (offset - position));
    } else if (isDateFromNextMonth(calendar)) {
      monthValue++;
      updateDates(calendar,
          monthValue,
          position -
              firstDayOfMonth.getActualMaximum(DAY_OF_MONTH) +
              offset);
    } else {
      // Out-of-range days are normalized by the lenient calendar. With offset 9, position 7 gives
      // day -2, the 28th of a 30-day previous month. Days past the month's end roll into the next
      // month.
      updateDates(calendar,
          monthValue,
          position - offset);
    }

    return calendar;
  }
}
