/*
 * Keeps one static list of selectable dining times and answers lookups over it. The list holds
 * three meal periods, each with a string resource and a fixed meal id, then half-hour slots from
 * 6:30 to 23:30 with a short display label and a server-format query value. Callers filter it by
 * start time, find an entry by displayed name, or take the first meal period after a time, and
 * each Times gives the query key and value for a request.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import android.content.Context;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DiningTimesHelper {

	private static SimpleDateFormat serverTimeFormatter = TimeUtility
			.getServiceTimeFormatter();

	/**
	 * Meal periods are added in time order before the slots, which getFirstDefaultTime needs to
	 * return the earliest match and which puts them first in filtered results.
	 */
	private static List<Times> allTimes = new ArrayList<DiningTimesHelper.Times>();

	static {
		allTimes.add(new Times(R.string.fragment_dining_breakfast,
				"80000712", 11, 30));
		allTimes.add(new Times(R.string.fragment_dining_lunch,
				"80000717", 16, 30));
		// A lenient Calendar rolls 24:00 to 00:00 of the next day, so dinner falls after every
		// slot.
		allTimes.add(new Times(R.string.fragment_dining_dinner,
				"80000714", 24, 00));

		// Steps 30 minutes from 6:30 on day 1 until the add rolls into day 2, so the last slot is
		// 23:30, giving 35 slots.
		Calendar cal = Calendar.getInstance();
		cal.set(0, 0, 1, 6, 30, 0);
		do {
			allTimes.add(new Times(cal));
			cal.add(Calendar.MINUTE, 30);
		} while (cal.get(Calendar.DAY_OF_MONTH) <= 1);
	}

	public static List<Times> getAllDiningTimes() {
		// Returns a copy so callers can change the list freely; the Times objects in it are still
		// shared.
		List<Times> returnValue = new ArrayList<DiningTimesHelper.Times>(
				allTimes);
		return returnValue;
	}

	public static List<Times> getDiningTimesFromStartTime(
			int startTimeHour, int startTimeMinute) {

		List<Times> returnValue = new ArrayList<DiningTimesHelper.Times>();

		Calendar calendar = Calendar.getInstance();
		calendar.set(0, 0, 1, startTimeHour, startTimeMinute, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Keeps entries from 30 minutes before the start on: a start of 8:15 gives a 7:45 cutoff,
		// keeping breakfast, lunch, dinner and the slots from 8:00.
		calendar.add(Calendar.MINUTE, -30);

		Calendar startTimeMinus30Minutes = calendar;

		for (Times currentTime : allTimes) {
			if (currentTime.calendarTime.compareTo(startTimeMinus30Minutes) >= 0) {
				returnValue.add(currentTime);
			}
		}

		return returnValue;
	}

	public static Times getDiningTimeByName(final String timeName, Context context) {

		Times selectedTime = null;

		for (Times currentTime : allTimes) {

			// A meal period that misses the exact resource match still reaches the
			// case-insensitive check below, because its formatted time is that same string; null
			// is returned when nothing matches.
			if (Times.TimeType.MEAL_PERIOD == currentTime.timeType
					&& context.getResources().getString(currentTime.timeRes)
							.equals(timeName)) {
				selectedTime = currentTime;
				break;
			} else {
				if (currentTime.getFormattedTime(context).equalsIgnoreCase(timeName)) {
					selectedTime = currentTime;
					break;
				}
			}
		}

		return selectedTime;
	}

	public static Times getFirstDefaultTime(int hours, int minute) {

		Times returnValue = null;

		Calendar cal = Calendar.getInstance();
		// Only meal periods count and the time must be strictly later: 12:00 skips breakfast at
		// 11:30 and returns lunch.
		cal.set(0, 0, 1, hours, minute);

		for (Times currentValue : allTimes) {
			if (Times.TimeType.MEAL_PERIOD == currentValue.timeType) {
				if (currentValue.calendarTime.after(cal)) {
					returnValue = currentValue;
					break;
				}
			}
		}

		return returnValue;
	}

	public static class Times {

		private final Calendar calendarTime;
		private final String timeLabel;
		private final int timeRes;
		private final String serverParameter;
		private final TimeType timeType;

		private Times(int timeRes, String mealId, int hours, int minutes) {
			this.timeRes = timeRes;
			this.calendarTime = Calendar.getInstance();
			calendarTime.set(0, 0, 1, hours, minutes, 0);
			timeLabel = mealId;
			serverParameter = mealId;
			timeType = Times.TimeType.MEAL_PERIOD;
		}

		private Times(Calendar cal) {
			timeRes = -1;
			calendarTime = Calendar.getInstance();
			calendarTime.setTimeInMillis(cal.getTimeInMillis());
			timeLabel = TimeUtility.getShortTimeFormatter().format(
					calendarTime.getTime());
			serverParameter = serverTimeFormatter.format(calendarTime.getTime());
			timeType = Times.TimeType.TIME_INTERVAL;
		}

		public String getFormattedTime(Context context) {
			String formatted;
			if (Times.TimeType.MEAL_PERIOD == timeType) {
				// Without a context the resource can't be read, so the error is logged and an
				// empty string returned.
				if (context == null) {
					DLog.e("GetFormattedTime(Context context) - Context is null.");
					formatted = "";
				} else {
					formatted = context.getString(timeRes);
				}
			} else {
				formatted = timeLabel;
			}
			return formatted;
		}

		public Calendar getCalendarTime() {
			return calendarTime;
		}

		public String getQuertyKeyParameter() {
			return timeType.parameterId;
		}

		public String getQuertyParameter() {
			return serverParameter;
		}

		public long getTimeInMillis() {
			return calendarTime.getTimeInMillis();
		}

		@Override
		public String toString() {
			return Times.TimeType.MEAL_PERIOD == timeType ? MdxApplication.getGlobalContext().getString(timeRes) : timeLabel;
		}

		/**
		 * Equality and hashing use only serverParameter, so two entries with the same query value
		 * are equal.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime
					* result
					+ ((serverParameter == null) ? 0 : serverParameter
							.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Times other = (Times) obj;
			if (serverParameter == null) {
				if (other.serverParameter != null)
					return false;
			} else if (!serverParameter.equals(other.serverParameter))
				return false;
			return true;
		}

		enum TimeType {

			MEAL_PERIOD("mealPeriodId"), TIME_INTERVAL("time");

			private final String parameterId;

			TimeType(String parameterId) {
				this.parameterId = parameterId;
			}
		}

	}
}
