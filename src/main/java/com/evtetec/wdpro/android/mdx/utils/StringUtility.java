package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.net.Uri;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of names and days.
 */
public final class StringUtility {

	private StringUtility() {
	}

	/**
	 * @return true for null and for a text of blanks only
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * @return the first and last name joined by a blank, leaving out a missing part
	 */
	public static String concatFnameAndLname(String firstName, String lastName) {
		StringBuilder builder = new StringBuilder();
		if (!isEmpty(firstName)) {
			builder.append(firstName);
		}
		if (!isEmpty(lastName)) {
			if (builder.length() > 0) {
				builder.append(' ');
			}
			builder.append(lastName);
		}
		return builder.toString();
	}

	/**
	 * @return the text with each word's first letter in upper case and the rest in lower case
	 */
	public static String uppercaseFirstLetters(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		boolean startOfWord = true;
		for (char c : text.toCharArray()) {
			builder.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
			startOfWord = Character.isWhitespace(c) || c == '-';
		}
		return builder.toString();
	}

	/**
	 * @return the last segment of the url's path (the id at the end of a link), or null when it has none
	 */
	public static String getLastPathSegment(String url) {
		return url == null ? null : Uri.parse(url).getLastPathSegment();
	}

	/**
	 * @return the today text, the tomorrow text, or else the date in the given format
	 */
	public static String getTodayOrTomorrowDate(Date date, SimpleDateFormat simpleDateFormat, Context context, Time time) {
		return com.evtetec.wdpro.support.util.StringUtility.getTodayOrTomorrowDate(date, simpleDateFormat, context, time);
	}

	/**
	 * @param operationalDate a service date (yyyy-MM-dd)
	 * @param headerDay       the day's header shown when the date is neither today nor tomorrow
	 * @return the today or tomorrow text followed by a comma, or else the header given
	 */
	public static String getHeaderTodayOrTomorrow(String operationalDate, String headerDay, Context context, Time time) {
		if (isEmpty(operationalDate)) {
			return headerDay;
		}
		Date date = TimeUtility.parse(TimeUtility.getServiceDateFormatter(), operationalDate);
		if (time.isSameDay(date, time.getNowTrimedCalendar().getTime())) {
			return context.getString(R.string.today_text) + ",";
		}
		if (time.isSameDay(date, time.addToDate(time.getNowTrimedCalendar().getTime(), java.util.Calendar.DATE, 1))) {
			return context.getString(R.string.tomorrow_text) + ",";
		}
		return headerDay;
	}

	/**
	 * @return the today or tomorrow text, or else the day's full name, followed by a comma
	 */
	public static String getHeaderLongDay(Date date, Context context) {
		Date now = TimeUtility.getNowInOrlando();
		String day;
		if (TimeUtility.isSameDay(date, now)) {
			day = context.getString(R.string.today_text);
		} else if (TimeUtility.isSameDay(date, TimeUtility.addDaystoDate(now, 1))) {
			day = context.getString(R.string.tomorrow_text);
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.getDefault());
			formatter.setTimeZone(TimeUtility.ORLANDO_TIME_ZONE);
			day = formatter.format(date);
		}
		return day + ",";
	}
}
