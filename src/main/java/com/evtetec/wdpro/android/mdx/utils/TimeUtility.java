package com.evtetec.wdpro.android.mdx.utils;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Ordering;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates and times of the park: formatters, calendars and day arithmetic in the park's (Orlando) time zone.
 * Every formatter is a new instance, so none is shared between threads.
 */
public final class TimeUtility {

	public static final TimeZone ORLANDO_TIME_ZONE = TimeZone.getTimeZone("America/New_York");
	public static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

	public static final String TODAY = "Today";
	public static final String TOMORROW = "Tomorrow";

	private static final String SERVICE_DATE = "yyyy-MM-dd";
	private static final String SERVICE_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String SHORT_TIME = "h:mm a";

	/**
	 * Formats of the services and of the screens.
	 */
	public enum DateTimeFormatterEnum {
		SERVICE_DATE_FORMAT(SERVICE_DATE),
		SERVICE_TIME_FORMAT("HH:mm:ss"),
		DEFAULT_TIME_FORMAT("h:mm aaa"),
		RESERVATION_DINING_TIME_FORMAT(SERVICE_DATE_TIME),
		SHORT_DAY_NAME_DATE_FORMAT("MMM dd, yyyy");

		final String format;

		DateTimeFormatterEnum(String format) {
			this.format = format;
		}
	}

	private TimeUtility() {
	}

	private static SimpleDateFormat orlandoFormatter(String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
		formatter.setTimeZone(ORLANDO_TIME_ZONE);
		return formatter;
	}

	public static SimpleDateFormat createOrlandoFormatter(DateTimeFormatterEnum format) {
		return orlandoFormatter(format.format);
	}

	/**
	 * Reformats a date text from one pattern to another; null when the text does not match the first.
	 */
	public static String formatDate(String date, String fromFormat, String toFormat) {
		try {
			return orlandoFormatter(toFormat).format(orlandoFormatter(fromFormat).parse(date));
		} catch (ParseException e) {
			DLog.e(e, "Error trying to parse date: %s", date);
			return null;
		}
	}

	public static String formatDate(Date date, String format) {
		return orlandoFormatter(format).format(date);
	}

	/** yyyy-MM-dd, the services' date. */
	public static SimpleDateFormat getServiceDateFormatter() {
		return orlandoFormatter(SERVICE_DATE);
	}

	/** yyyy-MM-dd, as dates come from the services (a birth date, ...). */
	public static SimpleDateFormat getDateFormatterFromService() {
		return orlandoFormatter(SERVICE_DATE);
	}

	/** The services' date and time in GMT. */
	public static SimpleDateFormat getGMTServiceDateFormatter() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		formatter.setTimeZone(UTC_TIMEZONE);
		return formatter;
	}

	/** The time stamp the reservation services take. */
	public static SimpleDateFormat getSFTimeStampFormatter() {
		return orlandoFormatter(SERVICE_DATE_TIME);
	}

	public static SimpleDateFormat getDiningReservationTimeFormatter() {
		return orlandoFormatter(SERVICE_DATE_TIME);
	}

	public static SimpleDateFormat getServiceAnalyticsDateFormatter() {
		return orlandoFormatter("yyyy/MM/dd");
	}

	/** HH:mm:ss, the time of day that a service request carries. */
	public static SimpleDateFormat getServiceTimeFormatter() {
		return orlandoFormatter("HH:mm:ss");
	}

	/** HH:mm:ss, the time of day as the services send it. */
	public static SimpleDateFormat getCharacterServiceTimeFormatter() {
		return orlandoFormatter("HH:mm:ss");
	}

	public static SimpleDateFormat getShortTimeFormatter() {
		return orlandoFormatter(SHORT_TIME);
	}

	/** The short time in the device's own time zone. */
	public static SimpleDateFormat getShortTimeFormatterDeviceTime() {
		return new SimpleDateFormat(SHORT_TIME, Locale.US);
	}

	public static SimpleDateFormat getShortTimeWith2HourDigitFormatter() {
		return orlandoFormatter("hh:mm a");
	}

	public static SimpleDateFormat getDefaultTimeFormatter() {
		return orlandoFormatter("h:mm aaa");
	}

	public static SimpleDateFormat getLongTimeFormatter() {
		return orlandoFormatter("h:mm:ss a");
	}

	public static SimpleDateFormat getFullLongTimeFormatter() {
		return orlandoFormatter("EEEE, MMMM d, yyyy h:mm a");
	}

	public static SimpleDateFormat getFullLongDateTimeFormatter() {
		return orlandoFormatter("EEEE, MMMM d, yyyy 'at' h:mm a");
	}

	/** The day of a list header, such as "Monday, March 5". */
	public static SimpleDateFormat getDefaultFormatter() {
		return orlandoFormatter("EEEE, MMMM d");
	}

	public static SimpleDateFormat getDateFormatter() {
		return orlandoFormatter("EEEE, MMMM d");
	}

	public static SimpleDateFormat getFullDateFormatter() {
		return orlandoFormatter("EEEE, MMMM d, yyyy");
	}

	public static SimpleDateFormat getMedDateFormatter() {
		return orlandoFormatter("MMM d, yyyy");
	}

	public static SimpleDateFormat getShortMonthDateFormatter() {
		return orlandoFormatter("MMM d, yyyy");
	}

	public static SimpleDateFormat getShortMonthDayFormatter() {
		return orlandoFormatter("EEE, MMM d");
	}

	public static SimpleDateFormat getShortMonthDayNoCommaFormatter() {
		return orlandoFormatter("EEE MMM d");
	}

	public static SimpleDateFormat getShortMonthDayTimeFormatter() {
		return orlandoFormatter("MMM d, h:mm a");
	}

	public static SimpleDateFormat getShortDateFormatter() {
		return orlandoFormatter("MM/dd/yyyy");
	}

	public static SimpleDateFormat getMonthDayYearDateTimeFormatter() {
		return orlandoFormatter("MMMM d, yyyy h:mm a");
	}

	public static SimpleDateFormat getTicketTargetFormatter() {
		return orlandoFormatter("MMM d, yyyy");
	}

	public static SimpleDateFormat getDisplayDateFormatterUSLocale() {
		return orlandoFormatter("EEEE, MMMM d, yyyy");
	}

	public static SimpleDateFormat getDisplayShortDateFormatterUSLocale() {
		return orlandoFormatter("MMM d, yyyy");
	}

	public static SimpleDateFormat getLastUpdatedFormatter() {
		return orlandoFormatter("MMM d 'at' h:mm a");
	}

	public static SimpleDateFormat getLastUpdatedTimeFormatter() {
		return orlandoFormatter(SHORT_TIME);
	}

	/**
	 * @return the date in the short form of the device's locale, in the park's time zone
	 */
	public static String getShortDate(Date date) {
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
		formatter.setTimeZone(ORLANDO_TIME_ZONE);
		return formatter.format(date);
	}

	/**
	 * @return "Today", "Tomorrow" or the short day name of the date
	 */
	public static String getPresentationDayName(Date date) {
		Calendar today = getOrlandoCalendar();
		if (isSameDay(date, today.getTime())) {
			return TODAY;
		}
		today.add(Calendar.DATE, 1);
		if (isSameDay(date, today.getTime())) {
			return TOMORROW;
		}
		return orlandoFormatter("EEE").format(date);
	}

	/**
	 * Parses the text, logging and rethrowing (unchecked) a text the formatter cannot read.
	 */
	public static Date parse(SimpleDateFormat formatter, String date) {
		try {
			return formatter.parse(date);
		} catch (ParseException e) {
			DLog.e(e, "Error trying to parse date: %s", date);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses a service date (yyyy-MM-dd).
	 */
	public static Date parse(String date) {
		return parse(getServiceDateFormatter(), date);
	}

	public static Calendar getOrlandoCalendar() {
		return Calendar.getInstance(ORLANDO_TIME_ZONE);
	}

	public static Date getNowInOrlando() {
		return getOrlandoCalendar().getTime();
	}

	/**
	 * @return the start of today in the park
	 */
	public static Date getNowInOrlandoTrimmed() {
		return trimTime(getNowInOrlando());
	}

	public static Date getNowInOrlandoTrimed() {
		return getNowInOrlandoTrimmed();
	}

	/**
	 * @return the start, in the park, of the day of the given instant
	 */
	public static Date getOrlandoDate(long timeInMillis) {
		return trimTime(new Date(timeInMillis));
	}

	public static Calendar convertToCalendar(Date date) {
		Calendar calendar = getOrlandoCalendar();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * @return the start (midnight in the park) of the day of the date
	 */
	public static Date trimTime(Date date) {
		Calendar calendar = convertToCalendar(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Adds an amount of a {@link Calendar} field in the park's calendar.
	 */
	public static Date addToDate(Date date, int field, int amount) {
		Calendar calendar = convertToCalendar(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	/**
	 * Adds hours to the date.
	 */
	public static Date addToDate(Date date, int hours) {
		return addToDate(date, Calendar.HOUR_OF_DAY, hours);
	}

	public static Date addDaystoDate(Date date, int days) {
		return addToDate(date, Calendar.DATE, days);
	}

	/**
	 * @return the calendar days in the park from the first date to the second, negative when the second is
	 *         earlier (Monday 23:00 to Tuesday 01:00 is 1)
	 */
	public static int daysBetween(Date startDate, Date endDate) {
		Calendar start = convertToCalendar(trimTime(startDate));
		Calendar end = convertToCalendar(trimTime(endDate));
		int step = start.before(end) ? 1 : -1;
		int days = 0;
		while (!isSameDay(start.getTime(), end.getTime())) {
			start.add(Calendar.DATE, step);
			days += step;
		}
		return days;
	}

	/**
	 * @return the calendar days in the park from the first date to the second
	 */
	public static int getDateDiffInDays(Date startDate, Date endDate) {
		return daysBetween(startDate, endDate);
	}

	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		Calendar calendar1 = convertToCalendar(date1);
		Calendar calendar2 = convertToCalendar(date2);
		return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
				&& calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isSameDay(long time1, long time2) {
		return isSameDay(new Date(time1), new Date(time2));
	}

	public static boolean isToday(long timeInMillis) {
		return isSameDay(new Date(timeInMillis), getNowInOrlando());
	}

	public static boolean isYesterday(long timeInMillis) {
		return isSameDay(new Date(timeInMillis), addDaystoDate(getNowInOrlando(), -1));
	}

	/**
	 * @return true when the time lies between the two instants, ends included
	 */
	public static boolean isHourBetween(Date lowRange, Date highRange, Date time) {
		return !time.before(lowRange) && !time.after(highRange);
	}

	/**
	 * Compares times of day (hours and minutes in the park) only.
	 *
	 * @return true when the time of day lies between the two, ends included
	 */
	public static boolean isHoursAndMinutesBetween(Date start, Date end, Date time) {
		int minutes = minutesOfDay(time);
		return minutesOfDay(start) <= minutes && minutes <= minutesOfDay(end);
	}

	/**
	 * @return true when the hour of day of the first date is before or the same as that of the second
	 */
	public static boolean isBeforeOrEqualHourTime(Date first, Date second) {
		return convertToCalendar(first).get(Calendar.HOUR_OF_DAY) <= convertToCalendar(second).get(Calendar.HOUR_OF_DAY);
	}

	private static int minutesOfDay(Date date) {
		Calendar calendar = convertToCalendar(date);
		return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
	}

	/**
	 * @param time a time of day, HH:mm or HH:mm:ss
	 * @return the minutes from midnight to it
	 */
	public static int toMins(String time) {
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
	}

	/**
	 * @return the instant rounded up to the next whole interval of minutes (an instant on one stays)
	 */
	public static Date roundToMinutes(long timeInMillis, int minutesInterval) {
		long interval = minutes(minutesInterval);
		long rounded = (timeInMillis + interval - 1) / interval * interval;
		return new Date(rounded);
	}

	public static Ordering<Date> getNewDateOrderingInstance() {
		return Ordering.natural();
	}

	public static long seconds(int seconds) {
		return TimeUnit.SECONDS.toMillis(seconds);
	}

	public static long minutes(int minutes) {
		return TimeUnit.MINUTES.toMillis(minutes);
	}

	public static long hours(int hours) {
		return TimeUnit.HOURS.toMillis(hours);
	}

	public static long days(int days) {
		return TimeUnit.DAYS.toMillis(days);
	}
}
