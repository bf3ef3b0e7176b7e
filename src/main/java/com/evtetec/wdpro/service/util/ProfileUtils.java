/*
 * Computes an age in whole years from a birth date given either as a yyyy-MM-dd string, parsed in
 * the US locale and the default time zone, or as a Calendar. The string form parses its input and
 * then delegates to the Calendar form.
 */
package com.evtetec.wdpro.service.util;

import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ProfileUtils {
	public static final String BIRTH_DATE_FORMAT = "yyyy-MM-dd";

	public static int calculateAge(String dateOfBirth) {
		int age = 0;
		// Null, empty or unparsable input yields 0, the same result as a birth date less than a
		// year ago.
		if (!Strings.isNullOrEmpty(dateOfBirth)) {
			Calendar calDateOfBirth = Calendar.getInstance();
			try {
				SimpleDateFormat timeFormatter = new SimpleDateFormat(BIRTH_DATE_FORMAT, Locale.US);
				calDateOfBirth.setTimeInMillis(timeFormatter.parse(dateOfBirth).getTime());
				age = calculateAge(calDateOfBirth);
			} catch (ParseException ignored) {
				// ignore
			}
		}
		return age;
	}

	/**
	 * Counts whole years from birth to now, minus one when today's month and day are before the
	 * birth month and day. A null calendar gives 0.
	 */
	public static int calculateAge(Calendar calDateOfBirth) {

		int returnValue = 0;
		if (calDateOfBirth != null) {
			Calendar nowCalendar = Calendar.getInstance();

			returnValue = nowCalendar.get(Calendar.YEAR) - calDateOfBirth.get(Calendar.YEAR);
			// Example: born in month 6 on day 15, and today is month 6 on day 14 of a year 24
			// later. The year difference is 24, and day 14 comes before day 15, so the result is
			// 23.
			if (nowCalendar.get(Calendar.MONTH) < calDateOfBirth.get(Calendar.MONTH)
					|| (nowCalendar.get(Calendar.MONTH) == calDateOfBirth.get(Calendar.MONTH)
					&& nowCalendar.get(Calendar.DAY_OF_MONTH) < calDateOfBirth.get(Calendar.DAY_OF_MONTH))) {
				returnValue--;
			}
		}
		return returnValue;
	}
}
