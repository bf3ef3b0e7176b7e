package com.evtetec.wdpro.commons;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper class with methods related to handling time.
 */
public final class Time {

	private static final long MILLIS_SECONDS = 1000;
	private static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000; // 86400000

	private static final int SECONDS_MINUTES = 60;
	private static final int MINUTES_HOUR = 60;
	private static final int HOURS_DAY = 24;
	/**
	 * Step codes for daysBetween, ordered from HOUR_OF_DAY (1) to MILLISECOND (4) so that
	 * decrementing moves to a coarser unit; any value below 1 falls through to whole days.
	 */
	private static final int HOUR_OF_DAY = 1;
	private static final int MINUTE = 2;
	private static final int SECOND = 3;
	private static final int MILLISECOND = 4;

	private static final String SERVICE_YEAR_DAY_MONTH = "yyyy-MM-dd";
	private static final String SERVICE_TIME = "HH:mm:ss";

	private static final String DISPLAY_DATE_PATTERN = "EEEE, MMM d";
	private static final String DISPLAY_SHORT_DATE_PATTERN = "EEE MMM dd";

	private static final String DEFAULT_TIME_FORMAT = "hh:mm aaa";
	private static final String LONG_DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm:ss";
	private static final String SHORT_TIME = "h:mm a";
	private static final String SHORT_TIME_2_HOUR_DIGIT = "hh:mm a";
	private static final String FULL_LONG_TIME_FORMAT = "EEEE, MMMM dd, yyyy";
	private static final String FULL_LONG_DATE_TIME_FORMAT = "EEEE, MMMM dd, yyyy h:mm:aa";

	private static final String FULL_LONG_DATE_TIME_TITLE_FORMAT = "cccc, MMM dd, yyyy";

	private static final String SHORT_DATE_PATTERN = "MMM dd";
	private static final String MED_DATE_FORMAT = "EEEE, MMMM d";
	private static final String LONG_DATE_FORMAT = "EEE, MMM d, yyyy";
	private static final String MONTH_DAY_YEAR = "MMMM d, yyyy";
	private static final String MONTH_DAY = "MMMM d";

	private static final String SF_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	private static final String RESERVATION_DINING_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	private static final String FULL_LONG_TIME_ZULU_FORMAT = "EEE, d MMM yyyy z";

	private static final String TICKET_DISPLAY_TARGET_FORMAT = "MMM dd, yyyy";

	private static final String LAST_UPDATED_FORMAT_DATE = "MMM d";

	private static final int LAST_DAY_WEEK = 6;

	/**
	 * All instance date arithmetic and formatting runs in this zone, not the device default.
	 */
	public final TimeZone timezone;

	/**
	 * Decides the language of day and month names in formatters built by createFormatter.
	 */
	private final Locale locale;

	/**
	 * 
	 * Creates a Default Time instance.
	 */
	public Time() {
		this.timezone = TimeZone.getDefault();
		this.locale = Locale.getDefault();
	}

	/**
	 * Creates a Time instance from a TimeZone.
	 * 
	 * @param tz
	 *            the Time zone of the Time.
	 */
	public Time(final TimeZone tz) {
		this.timezone = tz;
		this.locale = Locale.getDefault();
	}

	/**
	 * Creates a Time instance from a given Locale and Timezone.
	 * 
	 * @param aTz
	 * @param aLocale
	 */
	public Time(TimeZone aTz, Locale aLocale) {
		this.timezone = aTz;
		this.locale = aLocale;
	}

	/**
	 * Returns the input string unchanged when inFormat cannot parse it; a null date throws
	 * NullPointerException.
	 */
	public static String formatDate(String date, SimpleDateFormat inFormat, SimpleDateFormat outFormat) {

		Preconditions.checkNotNull(date);
		String returnValue = date;
		Date auxDate = null;

		try {
			auxDate = inFormat.parse(date);
		} catch (ParseException e) {
			return returnValue;
		}

		returnValue = outFormat.format(auxDate);

		return returnValue;
	}

	public final String formatDate(Date date, String format) {
		SimpleDateFormat formatter = createFormatter(format);
		return formatter.format(date);
	}

	/**
	 * Each call builds a new formatter, so callers never share one formatter's mutable parse and
	 * format state.
	 */
	public final SimpleDateFormat createFormatter(String format) {

		SimpleDateFormat fmt = new SimpleDateFormat(format, locale);
		fmt.setTimeZone(timezone);

		return fmt;
	}

	/**
	 * Example: minutes(5) returns 5 * 60 * 1000 = 300000 milliseconds.
	 */
	public static long minutes(int minutes) {
		return minutes * SECONDS_MINUTES * MILLIS_SECONDS;
	}

	/**
	 * Static, so it reads the time in the JVM default zone. Example: 14:30 gives 14 * 60 + 30 =
	 * 870.
	 */
	public static int getMinuteOfDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar.get(Calendar.HOUR_OF_DAY) * MINUTES_HOUR + calendar.get(Calendar.MINUTE);
	}

	/**
	 * Gets a trimmed calendar set to Today in the currently instantiated TimeZone
	 * 
	 * @return a calendar for today set to midnight with timezone set based on what the instance was created on
	 */
	public final Calendar getNowTrimedCalendar() {
		// Keeps today's date in the instance zone and zeroes only the time fields.
		Calendar returnValue = Calendar.getInstance(timezone);
		returnValue.set(Calendar.HOUR_OF_DAY, 0);
		returnValue.set(Calendar.MINUTE, 0);
		returnValue.set(Calendar.SECOND, 0);
		returnValue.set(Calendar.MILLISECOND, 0);

		return returnValue;
	}

	/**
	 * Gets a date obj at the milliseconds specified
	 * 
	 * @param milliseconds
	 *            time to set any instant along the time line
	 * @return date representing a moment along the time line
	 */
	public final Date getDate(long milliseconds) {
		Calendar returnValue = Calendar.getInstance(timezone);
		returnValue.setTimeInMillis(milliseconds);
		return returnValue.getTime();
	}

	/**
	 * Check if the given Time and another Time are at the same Day
	 * 
	 * @param firstTime
	 * @param secondTime
	 * @return
	 */

	public final boolean isSameDay(Date firstTime, Date secondTime) {

		boolean returnValue = false;

		// Two nulls count as the same day; one null never does.
		if (firstTime == null || secondTime == null) {
			returnValue = Objects.equal(firstTime, secondTime);
		} else {
			returnValue = isSameDay(firstTime.getTime(), secondTime.getTime());
		}

		return returnValue;
	}

	/**
	 * Check if the given Time and another Time are at the same Day
	 * 
	 * @param firstTimeMilliseconds
	 * @param secondTimeMilliseconds
	 * @return
	 */

	public final boolean isSameDay(long firstTimeMilliseconds, long secondTimeMilliseconds) {

		boolean returnValue = false;

		// find out if are at the same day
		Calendar cal = Calendar.getInstance(timezone);
		cal.setTimeInMillis(firstTimeMilliseconds);
		Calendar otherCal = Calendar.getInstance(timezone);
		otherCal.setTimeInMillis(secondTimeMilliseconds);

		// compares the year and the day of year
		returnValue = cal.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR)
				&& cal.get(Calendar.DAY_OF_YEAR) == otherCal.get(Calendar.DAY_OF_YEAR);

		return returnValue;
	}

	/**
	 * Adds the specified amount of time to the given calendar field, based on the calendar's rules.<br>
	 * field a constant representing a field value in the {@link Calendar} class. E.g.,<code>java.util.Calendar.DAY_OF_MONTH</code>
	 * 
	 * @param date
	 *            the date obj to add a given field to
	 * @param field
	 *            the type of calendar field to add to the date<br>
	 *            <br>
	 * @param value
	 *            the number of units to add to the date to<br>
	 * @return the date object, given a calendar field has been added to the object
	 */
	public final Date addToDate(Date date, int field, int value) {

		Preconditions.checkNotNull(date);

		// Adds by calendar rules in the instance zone, so adding one DAY_OF_MONTH across a
		// daylight-saving change keeps the wall-clock time.
		Calendar returnValue = Calendar.getInstance(timezone);
		returnValue.setTime(date);
		returnValue.add(field, value);

		return returnValue.getTime();
	}

	/**
	 * Trims Hour, Minutes, Seconds and miliseconds of the given date.
	 * 
	 * @param aDate
	 * @return
	 */
	public final Date trimTime(Date aDate) {
		Preconditions.checkNotNull(aDate);
		// Starts from the current instant, copies year, month and day from aDate, then zeroes the
		// time, giving local midnight of aDate.
		Calendar returnValue = Calendar.getInstance(timezone);
		Calendar auxCal = Calendar.getInstance(timezone);
		auxCal.setTime(aDate);
		returnValue.set(Calendar.YEAR, auxCal.get(Calendar.YEAR));
		returnValue.set(Calendar.MONTH, auxCal.get(Calendar.MONTH));
		returnValue.set(Calendar.DAY_OF_MONTH, auxCal.get(Calendar.DAY_OF_MONTH));
		returnValue.set(Calendar.HOUR_OF_DAY, 0);
		returnValue.set(Calendar.MINUTE, 0);
		returnValue.set(Calendar.SECOND, 0);
		returnValue.set(Calendar.MILLISECOND, 0);
		return returnValue.getTime();
	}

	/**
	 * Keeps hour, minute, second and millisecond but moves the date to YEAR 0, January 1, so
	 * results from different days compare by time of day alone.
	 */
	public final Date trimToHourAndMinute(Date date) {
		Calendar returnValue = Calendar.getInstance(timezone);
		returnValue.setTime(date);
		returnValue.set(Calendar.YEAR, 0);
		returnValue.set(Calendar.MONTH, 0);
		returnValue.set(Calendar.DAY_OF_MONTH, 1);
		return returnValue.getTime();
	}

	/**
	 * Returns true if the given Date is at Today
	 * 
	 * @param checkThisMilliseconds
	 * @return
	 */
	public final boolean isToday(long checkThisMilliseconds) {
		boolean returnValue = false;

		// Today means the current instant's day in the instance zone.
		Date today = new Date();

		returnValue = isSameDay(checkThisMilliseconds, today.getTime());
		return returnValue;
	}

	/**
	 * Counts calendar-day boundaries in the instance zone between the two dates, negative when
	 * endDate is earlier. Example: 23:00 on one day to 01:00 the next gives 1.
	 */
	public final int daysBetween(Date startDate, Date endDate) {
		int daysDiff = 0;

		Calendar start = Calendar.getInstance(timezone);
		Calendar end = Calendar.getInstance(timezone);

		start.setTime(startDate);
		end.setTime(endDate);

		// Equal dates make forward false and skip the loop, so the result is 0.
		final boolean forward = start.before(end);

		final int dayIncrement = forward ? 1 : -1;

		// Iterating calendar, starting at the start date
		Calendar iterateCalendar = (Calendar) start.clone();

		// Walks in millisecond steps first, then coarser steps, so the walk lines up with end
		// before it steps whole days.
		int calendarAddField = MILLISECOND;

		while (((forward && iterateCalendar.before(end)) || (!forward && end.before(iterateCalendar)))) {

			int calentdarField;
			switch (calendarAddField) {
			case MILLISECOND:
				calentdarField = Calendar.MILLISECOND;
				break;
			case SECOND:
				calentdarField = Calendar.SECOND;
				break;
			case MINUTE:
				calentdarField = Calendar.MINUTE;
				break;
			case HOUR_OF_DAY:
				calentdarField = Calendar.HOUR_OF_DAY;
				break;
			default:
				calentdarField = Calendar.DAY_OF_MONTH;
				break;
			}

			// We add 1 millisecond/second/minute/hour/day
			int dayBeforeIncrement = iterateCalendar.get(Calendar.DAY_OF_MONTH);
			iterateCalendar.add(calentdarField, dayIncrement);
			int dayAfterIncrement = iterateCalendar.get(Calendar.DAY_OF_MONTH);

			// Switches to the next coarser unit only once this unit matches end and the step did
			// not change the day.
			if (dayBeforeIncrement == dayAfterIncrement
					&& iterateCalendar.get(calentdarField) == end.get(calentdarField)) {
				calendarAddField--;
			}

			// Every step that changes DAY_OF_MONTH counts one day, whatever unit was added.
			if (dayBeforeIncrement != dayAfterIncrement) {
				daysDiff += dayIncrement;
			}
		}

		return daysDiff;
	}
}
