package com.cynetor.vncoredata.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between Calendar and ISO 8601 date-time text of the form 2016-05-21T14:07:31+02:00.
 */
public final class ISO8601 {

	private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";

	/**
	 * Date, time, optional fraction of a second, then Z or an offset of hours with optional
	 * minutes.
	 */
	private static final Pattern FORMAT = Pattern.compile(
			"(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(?:\\.(\\d{1,9}))?(Z|[+-]\\d{2}(?::?\\d{2})?)");

	private ISO8601() {}

	/**
	 * Formats the calendar's time in the calendar's own time zone, e.g. "2016-05-21T14:07:31+02:00";
	 * UTC gives "+00:00".
	 */
	public static String fromCalendar(final Calendar calendar) {
		SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
		format.setTimeZone(calendar.getTimeZone());
		String formatted = format.format(calendar.getTime());
		// The offset comes out as +0200; the colon goes before its last two digits.
		return formatted.substring(0, formatted.length() - 2) + ":" + formatted.substring(formatted.length() - 2);
	}

	/**
	 * The current time in the device's time zone.
	 */
	public static String now() {
		return fromCalendar(GregorianCalendar.getInstance());
	}

	/**
	 * Parses text such as "2016-05-21T14:07:31+02:00", "2016-05-21T12:07:31Z" or
	 * "2016-05-21T12:07:31.250+0200". The result carries the offset given in the text.
	 */
	public static Calendar toCalendar(final String iso8601string) throws ParseException {
		Matcher matcher = iso8601string != null ? FORMAT.matcher(iso8601string.trim()) : null;
		if (matcher == null || !matcher.matches()) {
			throw new ParseException("Not an ISO 8601 date-time: " + iso8601string, 0);
		}

		String zone = matcher.group(3);
		String offset;
		if (zone.equals("Z")) {
			offset = "+0000";
		} else {
			offset = zone.replace(":", "");
			if (offset.length() == 3) {
				offset += "00";
			}
		}

		SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
		format.setLenient(false);
		Date date = format.parse(matcher.group(1) + offset);

		long millis = date.getTime();
		String fraction = matcher.group(2);
		if (fraction != null) {
			// Only the first three digits are milliseconds.
			millis += Integer.parseInt((fraction + "00").substring(0, 3));
		}

		int sign = offset.charAt(0) == '-' ? -1 : 1;
		int offsetMillis = sign * (Integer.parseInt(offset.substring(1, 3)) * 60 + Integer.parseInt(offset.substring(3, 5))) * 60 * 1000;
		Calendar calendar = new GregorianCalendar(new SimpleTimeZone(offsetMillis, zone));
		calendar.setTimeInMillis(millis);
		return calendar;
	}
}
