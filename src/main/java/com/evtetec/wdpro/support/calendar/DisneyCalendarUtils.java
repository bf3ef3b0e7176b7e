package com.evtetec.wdpro.support.calendar;

import android.content.Context;
import android.util.TypedValue;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.calendar.model.DateRange;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Utility class for the DisneyCalendar
 */
public final class DisneyCalendarUtils {
	/**
	 * Indicates that there is no resource set.
	 */
	public static final int NO_RESOURCE = -1;

	/**
	 * Compares two calendar objects to check to see if they represent the same day
	 *
	 * @param calendar1 Calendar object to compare
	 * @param calendar2 Calendar object to compare
	 * @return boolean isTheSameDay
	 */
	public static boolean isTheSameDay(Calendar calendar1, Calendar calendar2) {
		// A null on either side gives false rather than throwing. Fields are read in each
		// calendar's own time zone, so the same instant in two zones can compare as different
		// days.
		return calendar1 != null && calendar2 != null &&
				calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
				calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
				calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Checks to see if a specific date (day) falls between a start and end date range
	 *
	 * @param dateRange Range of dates
	 * @param date      Date to check
	 * @return boolean isDateInRange
	 */
	public static boolean isDateInRange(DateRange dateRange, Calendar date) {
		// Times of day are cleared first, so only the day counts and both bounds are inclusive.
		// For a range from day 3 to day 5, day 5 at 18:00 is in range. A null range, bound or date
		// throws.
		Calendar dateTime = sanitizeTime(date);
		Calendar startTime = sanitizeTime(dateRange.start);
		Calendar endTime = sanitizeTime(dateRange.end);
		return (startTime.before(dateTime) || startTime.getTime().equals(dateTime.getTime())) &&
				(endTime.after(dateTime) || endTime.getTime().equals(dateTime.getTime()));
	}

	/**
	 * Returns a copy of the given date with the time fields set to zero.
	 *
	 * @param date Valid date/calendar
	 * @return Calendar
	 */
	public static Calendar sanitizeTime(Calendar date) {
		// Works on a clone, so the caller's calendar keeps its time fields.
		Calendar sanitizeDate = (Calendar) date.clone();
		sanitizeDate.set(Calendar.HOUR_OF_DAY, 0);
		sanitizeDate.set(Calendar.MINUTE, 0);
		sanitizeDate.set(Calendar.SECOND, 0);
		sanitizeDate.set(Calendar.MILLISECOND, 0);
		return sanitizeDate;
	}

	/**
	 * Builds a GregorianCalendar consisting of the year, month, and day of the month of the given date, with the
	 * time fields set to zero.
	 *
	 * @param date                The Date/Calendar object you wish to convert to a date.
	 * @param timeZone            TimeZone desired
	 * @param firstDayOfTheWeekId ID associated with which days are the first of the week (for example: Monday or
	 *                            Saturday)
	 * @return A date with the time value set to zero.
	 */
	public static Calendar sanitizeDate(Calendar date, TimeZone timeZone, int firstDayOfTheWeekId) {
		// A new calendar holds the current time, and set(year, month, day) keeps that hour, so the
		// time must still be cleared below. The year, month and day are read in the source's zone,
		// so the day number is kept, not the instant.
		Calendar sanitizeDate = new GregorianCalendar(timeZone);
		sanitizeDate.setFirstDayOfWeek(firstDayOfTheWeekId);
		sanitizeDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		return sanitizeTime(sanitizeDate);
	}

	/**
	 * Calculates the days between two dates.
	 *
	 * @param calendar1 The starting date.
	 * @param calendar2 The end date.
	 * @return Number of days between the two dates.
	 */
	public static int calculateDaysBetween(Calendar calendar1, Calendar calendar2) {
		int days = 0;

		Calendar startDate = (Calendar) calendar1.clone();
		Calendar endDate = (Calendar) calendar2.clone();

		// Within one year this is the difference in day-of-year with the direction ignored. For
		// day 60 and day 32 the result is 28.
		if (endDate.get(Calendar.YEAR) == startDate.get(Calendar.YEAR)) {
			days = Math.abs(endDate.get(Calendar.DAY_OF_YEAR) - startDate.get(Calendar.DAY_OF_YEAR));
			return days;
		}

		// The years are swapped so the loop always counts up from the earlier year, and the result
		// is never negative.
		if (startDate.get(Calendar.YEAR) > endDate.get(Calendar.YEAR)) {
			Calendar tempCal = startDate;
			startDate = endDate;
			endDate = tempCal;
		}

		int day1 = endDate.get(Calendar.DAY_OF_YEAR);

		// sum total number of days from first year to last year minus current day of year
		while (endDate.get(Calendar.YEAR) > startDate.get(Calendar.YEAR)) {
			endDate.add(Calendar.YEAR, -1);
			days += endDate.getActualMaximum(Calendar.DAY_OF_YEAR);
		}

		days -= startDate.get(Calendar.DAY_OF_YEAR);
		days += day1;
		return days;
	}

	/**
	 * Appends a suffix to the given date indicating the state of the date and whether or not it is selectable.
	 *
	 * @param builder     the content description builder
	 * @param isSelectable true if the date is selectable, false otherwise
	 * @param isSelected true if the date is already selected, false otherwise
	 * @return ContentDescriptionBuilder with the suffix appended
	 */
	public static ContentDescriptionBuilder getDateSuffix(final ContentDescriptionBuilder builder, final boolean isSelectable,
											   final boolean isSelected) {
		int suffix;
		int hint;

		// "Selected" is announced only for selectable dates. The order is the selected text, then
		// the suffix, then the hint after its own separator.
		if (isSelectable) {
			suffix = R.string.accessibility_button_suffix;
			hint = R.string.calendar_accessibility_hint_date_selectable;

			if (isSelected) {
				builder.appendWithSeparator(R.string.accessibility_selected);
			}
		} else {
			suffix = R.string.accessibility_disabled;
			hint = R.string.calendar_accessibility_hint_date_disabled;
		}

		builder.appendWithSeparator(suffix);
		builder.append(hint, R.string.accessibility_hint_separator);
		return builder;
	}

	/**
	 * Checks whether the given resource id is referring to a color resource or not
	 *
	 * @param context Application context
	 * @param id      resource id
	 * @return True if resource is a color resource, false otherwise.
	 */
	public static boolean isColorResource(Context context, int id) {
		boolean result = true;

		// NO_RESOURCE counts as a color, so the check returns true without reading any resource.
		if (id != DisneyCalendarUtils.NO_RESOURCE) {
			TypedValue resValue = new TypedValue();
			context.getResources().getValue(id, resValue, true);
			result = (resValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && resValue.type <= TypedValue.TYPE_LAST_COLOR_INT);
		}

		return result;
	}
}
