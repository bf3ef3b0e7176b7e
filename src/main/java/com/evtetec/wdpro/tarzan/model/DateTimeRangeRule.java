/*
 * Rule that passes only when the context's current time falls inside a calendar date range and, on
 * that day, inside a daily time-of-day window. The constructor parses the four strings once and
 * rejects bad input. validate then builds calendars for each call, moving the end date to its last
 * millisecond and moving both times onto today's date, so that plain before/after comparisons
 * work.
 */
package com.evtetec.wdpro.tarzan.model;

import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeRangeRule implements Rule {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm:ss";

    private final Date startDate;
    private final Date endDate;

    private final Date startTime;
    private final Date endTime;

    /**
     * The end date may equal the start date, giving a one-day range. The end time must be strictly
     * after the start time, so a window that crosses midnight, such as 22:00:00 to 02:00:00, is
     * rejected with IllegalArgumentException.
     */
    public DateTimeRangeRule(String startDate, String endDate,
                             String startTime, String endTime) throws IllegalArgumentException {

        // Fixed US locale so digit parsing does not depend on the device locale; time zone is
        // still the default one.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.US);

        try {
            this.startDate = dateFormat.parse(startDate);
            this.endDate = dateFormat.parse(endDate);
            this.startTime = timeFormat.parse(startTime);
            this.endTime = timeFormat.parse(endTime);

            Preconditions.checkArgument(this.endDate.compareTo(this.startDate) >= 0);
            Preconditions.checkArgument(this.endTime.after(this.startTime));
        } catch (ParseException parseException) {
            // A ParseException is wrapped so callers see the same unchecked
            // IllegalArgumentException as for a failed precondition.
            throw new IllegalArgumentException(parseException);
        }

    }

    @Override
    public boolean validate(RuleContext ruleContext) {
        Calendar nowCalendar = ruleContext.currentDateCalendar;
        final Date now = nowCalendar.getTime();

        // startDate already sits at midnight of its day, so the range includes the whole first
        // day.
        final Calendar startDateCal = Calendar.getInstance();
        startDateCal.setTime(startDate);

        final Calendar endDateCal = Calendar.getInstance();
        // endDate parses to midnight, so it is moved to 23:59:59.999 to make the whole last day count.
        endDateCal.setTime(endDate);
        endDateCal.set(Calendar.HOUR_OF_DAY, 23);
        endDateCal.set(Calendar.MINUTE, 59);
        endDateCal.set(Calendar.SECOND, 59);
        endDateCal.set(Calendar.MILLISECOND, 999);

        final Calendar startTimeCal = Calendar.getInstance();
        final Calendar endTimeCal = Calendar.getInstance();
        startTimeCal.setTime(startTime);
        endTimeCal.setTime(endTime);

        // Setting same year, month, day as now to allow time comparison
        startTimeCal.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH));
        startTimeCal.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
        startTimeCal.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));

        // Setting same year, month, day as now to allow time comparison
        endTimeCal.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH));
        endTimeCal.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
        endTimeCal.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));

        // Every bound is inclusive because only strict before/after fail. For example, with window
        // 09:00:00 to 17:00:00, 17:00:00.000 passes, but 17:00:00.500 is after endTimeCal and
        // fails.
        return !(now.before(startDateCal.getTime()) ||
                now.after(endDateCal.getTime()) ||
                nowCalendar.before(startTimeCal) ||
                nowCalendar.after(endTimeCal));
    }

}
