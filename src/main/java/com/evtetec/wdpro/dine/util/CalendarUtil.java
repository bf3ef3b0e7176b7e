package com.evtetec.wdpro.dine.util;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.calendar.model.DateRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Utility class for Calendar operations.
 */
public final class CalendarUtil {
    public static final String CLOSED_CATEGORY_NAME = "Closed";
    public static final String OPEN_CATEGORY_NAME = "Open";

    /**
     * Adds a number of days to the given date, returning a new Calendar object.
     * 
     * @param calendar the date to start from, left unchanged.
     * @param days the number of days to add.
     * @return a copy of the calendar moved by the given number of days.
     */
    public static Calendar addDays(final Calendar calendar, final int days) {
        // Cloning keeps the caller's calendar unchanged. Calendar.add rolls over months and years,
        // so 2016-07-31 plus 1 gives 2016-08-01, and a negative count moves back.
        final Calendar clone = (Calendar) calendar.clone();
        clone.add(Calendar.DAY_OF_MONTH, days);
        return clone;
    }

    /**
     * Extracts a date range list from a set of dates.
     * 
     * Example: from dates:
     * 
     * <pre>
     * 2016 - 07 - 01, 2016 - 07 - 02, 2016 - 07 - 04, 2016 - 07 - 07, 2016 - 07 - 08
     * </pre>
     * 
     * It will generate the following ranges:
     * 
     * <pre>
     * 2016 - 07 - 01 => 2016 - 07-02</pre>
     * 
     * <pre>
     * 2016 - 07 - 04 => 2016 - 07-04</pre>
     * 
     * <pre>
     * 2016 - 07 - 07 => 2016 - 07-08
     * </pre>
     * 
     * @param dates the dates to extract the ranges from.
     * @param time the Time object.
     * @return a list of date-ranges.
     */
    public static List<DateRange> extractDateRanges(final Set<GregorianCalendar> dates,
            final Time time) {
        List<DateRange> dateRanges = null;

        // A null or empty set gives an empty list, never null.
        if (CollectionsUtils.isNullOrEmpty(dates)) {
            dateRanges = new ArrayList<>(0);
        } else {
            dateRanges = new ArrayList<>();

            /* sort and iterate through dates to build the ranges */
            final List<GregorianCalendar> datesList = new ArrayList<>(dates);
            // Ranges are built by comparing each date with the one before it, so dates must be in
            // time order. The order in which a Set iterates is not defined.
            Collections.sort(datesList);

            Calendar rangeStart = null;
            Calendar previousDate = null;

            final Iterator<GregorianCalendar> iterator = datesList.iterator();

            // the logic here is a little tricky, but we are basically skipping days checking like this: 
            // 1(07-29-2016) => 2(07-30-2016) => 3(07-31-2016) and creating one range like 07-29-2016 to 07-31-2016
            // if the second day is more than 1 day later than previous day we just start over from there as range newly
            // created.
            // but if last day doesn't has second to compare then we still need to create range
            while (iterator.hasNext()) {
                Calendar currentDate = iterator.next();

                // On the first date there is no previous one, so a range opens here. The
                // difference to itself is 0, so the first date counts as consecutive.
                if (previousDate == null) {
                    rangeStart = currentDate;
                    previousDate = currentDate;
                }

                // Dates are consecutive when time.daysBetween reports at most one day either way.
                // A difference of 0, the same day, also extends the range.
                final boolean areDatesConsecutive =
                        previousDate != null && currentDate != null && Math.abs(time
                                .daysBetween(previousDate.getTime(), currentDate.getTime())) <= 1;
                if (!areDatesConsecutive) {
                    // A gap closes the range that ended at previousDate, and a new one opens at
                    // currentDate. For 07-01, 07-02, 07-04, reaching 07-04 adds 07-01 to 07-02.
                    dateRanges.add(new DateRange(rangeStart, previousDate));
                    rangeStart = currentDate;

                    // if currently is on last element and don't have anyone to compare to
                    if (!iterator.hasNext()) {
                        dateRanges.add(new DateRange(currentDate, currentDate));
                    }

                } else if (!iterator.hasNext()) { // no more elements to iterate from list
                    // so just create a new range with these dates that are consecutive
                    dateRanges.add(new DateRange(rangeStart, currentDate));
                }

                // This must run after the checks, because the next date is compared with this one.
                previousDate = currentDate;
            }
        }

        return dateRanges;
    }

}
