package com.evtetec.wdpro.wayfindingui.utils;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Utils to calculate arrival times for banner
 */
public final class BannerTravelUtils {

	/**
	 * Window before a schedule's end in which a facility counts as closing soon.
	 */
	private static final long CLOSING_SOON_THRESHOLD = Time.minutes(60);

	/**
	 * getArrivalTimeForRoute.
	 * @param startTimeMillis startTimeMillis
	 * @param route route
	 * @return value
	 */
	public static long getArrivalTimeForRoute(long startTimeMillis, Route route) {
		Preconditions.checkNotNull(route);
		// Minutes are converted to milliseconds in long arithmetic. For example, 15 minutes adds
		// 15*60*1000 = 900000 ms to the start time.
		return route.mDurationInMinutes * 60L * 1000L + startTimeMillis;
	}

	private static String timeToString(long timeMillis, Time time) {
		String timeStr = "";
		// A time of 0 gives an empty string, which getTextForBanner treats as "time unknown".
		if (timeMillis != 0) {
			timeStr = time.formatDate(new Date(timeMillis), "hh:mm a");
		}

		return timeStr;
	}

	/**
	 * Returns the schedules that start on the arrival day, sorted by start. A schedule running
	 * across the next midnight is merged into the last same-day schedule that is still open at
	 * 23:59, or dropped if there is none. The set compares start dates only, so two schedules with
	 * the same start keep just the first one added.
	 */
	private static SortedSet<Schedule> getTodaySorted(long arrivalTimeMillis, List<Schedule> schedules, Time time) {
		// Sort by start date the schedules of the arrival day, plus the schedules
		// running at midnight right after the arrival day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(arrivalTimeMillis));
		calendar.add(Calendar.DATE, 1);
		calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
		long scheduleTargetTimeMillis = calendar.getTimeInMillis(); // 00:00 after the day of arrival.
		SortedSet<Schedule> todaysSchedules = new TreeSet<>(new Comparator<Schedule>() {
			@Override
			public int compare(Schedule o1, Schedule o2) {
				return Long.compare(o1.getStartDate(), o2.getStartDate());
			}
		});
		for (Schedule schedule : schedules) {
			// add the schedule sameday as the arrival day or...
			boolean sameDay = time.isSameDay(arrivalTimeMillis, schedule.getStartDate());
			// the schedule running at midnight right after the arrival day
			boolean postmidnightSchedule = timeIsWithinSchedule(scheduleTargetTimeMillis, schedule);
			if (sameDay || postmidnightSchedule) {
				todaysSchedules.add(schedule);
			}
		}

		// The post-midnight candidate is the latest-starting entry, and it counts only if it
		// covers 00:00 of the next day.
		if (!todaysSchedules.isEmpty() && timeIsWithinSchedule(scheduleTargetTimeMillis, todaysSchedules.last())) {
			// we had one postmidnigth schedule
			Schedule postMidnightSchedule = todaysSchedules.last();
			// check if we have any schedule from the same day, if so, check if the
			// postMidnight and the schedule form today could be aggregated
			Schedule lastScheduleFromTheDayBefore = todaysSchedules.last();
			// If that entry started on another day, the earlier candidates are the entries before
			// it. Otherwise the whole set is used, including the entry itself.
			SortedSet<Schedule> todaysSchedulesPrior = !time.isSameDay(lastScheduleFromTheDayBefore.getStartDate(),
					arrivalTimeMillis) ? todaysSchedules.headSet(lastScheduleFromTheDayBefore) : todaysSchedules;

			// if there is any first check if it matches with the post midnight hour
			// and join both schedules
			Schedule beforeMidnightSchedule = null != todaysSchedulesPrior && !todaysSchedulesPrior.isEmpty()
					? todaysSchedulesPrior.last() : null;
			// get the target time now, set to 23:59;
			calendar.setTime(new Date(arrivalTimeMillis));
			calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
			calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
			// The condition also reassigns scheduleTargetTimeMillis to 23:59 of the arrival day.
			// Merging needs the same-day schedule to still be open then. For example, 18:00–23:59
			// and 00:00–02:00 become one 18:00–02:00 entry.
			if (beforeMidnightSchedule != null
					&& timeIsWithinSchedule((scheduleTargetTimeMillis = calendar.getTimeInMillis()), beforeMidnightSchedule)) {
				// if both schedules are in the same day before midnight update the
				// final time
				calendar.setTimeInMillis(beforeMidnightSchedule.getStartDate());
				// The merged entry keeps the start, id and type of the same-day schedule and takes
				// its end from the post-midnight one, so it sorts where the same-day schedule was.
				Schedule.Builder scheduleBuilder = new Schedule.Builder();
				scheduleBuilder.facilityId(beforeMidnightSchedule.getFacilityId());
				scheduleBuilder.id(beforeMidnightSchedule.getId());
				scheduleBuilder.type(beforeMidnightSchedule.getType());
				scheduleBuilder.date(calendar.getTime());
				scheduleBuilder.startTime(beforeMidnightSchedule.getStartTime());
				scheduleBuilder.startDate(beforeMidnightSchedule.getStartDate());
				scheduleBuilder.endTime(postMidnightSchedule.getEndTime());
				scheduleBuilder.endDate(postMidnightSchedule.getEndDate());

				// create the new schedule to substitute the old ones
				Schedule schedule = scheduleBuilder.build();
				// remove the postMidnightSchedule and beforeMidnightSchedule and add
				// the aggregated schedule
				todaysSchedules.remove(postMidnightSchedule);
				todaysSchedules.remove(beforeMidnightSchedule);
				todaysSchedules.add(schedule);

			} else {
				// remove the schedule and leave just what we need, this means discard
				// postMidnight schedule since we don't have a beforeMidnight schedule
				todaysSchedules.remove(postMidnightSchedule);
			}
		}
		return todaysSchedules;
	}

	private static boolean isScheduleType(final Schedule.ScheduleType scheduleType, final SortedSet<Schedule> schedules) {
		return Iterables.any(schedules, new Predicate<Schedule>() {
			@Override
			public boolean apply(Schedule input) {
				return input.getType() == scheduleType;
			}
		});
	}

	private static boolean timeIsWithinSchedule(long timeMillis, Schedule schedule) {
		long startTime = schedule.getStartDate();
		long endTime = schedule.getEndDate();
		return (startTime <= timeMillis) && (timeMillis <= endTime);
	}

	private static boolean isOpenAtTime(final long arrivalTimeMillis, SortedSet<Schedule> schedules) {
		for (Schedule s : schedules) {
			if (timeIsWithinSchedule(arrivalTimeMillis, s)) {
				return true;
			}
		}
		return false;
	}

	private static long getNextOpeningTime(final long arrivalTimeMillis, SortedSet<Schedule> schedules) {
		for (Schedule s : schedules) {
			// Since the set is sorted by start, the first start at or after arrival is the next
			// opening. 0 means there is none, and callers read it as "no more openings".
			if (arrivalTimeMillis <= s.getStartDate()) {
				return s.getStartDate();
			}
		}
		return 0;
	}

	private static boolean isClosingSoon(final long arrivalTimeMillis, SortedSet<Schedule> schedules) {
		for (Schedule s : schedules) {

			// True only when arrival falls strictly inside the last 60 minutes before an end. For
			// a 22:00 end, arrivals after 21:00 and before 22:00 match.
			if (s.getEndDate() - CLOSING_SOON_THRESHOLD < arrivalTimeMillis && arrivalTimeMillis < s.getEndDate()) {
				return true;
			}
		}

		return false;
	}

	@SuppressWarnings("OperatorPrecedence")
	public static int getClosureMessage(long arriveTimeMillis, List<Schedule> facilitySchedules, Time time) {
		if (facilitySchedules == null || facilitySchedules.isEmpty()) {
			return R.string.operating_hours_now_closed;
		}

		SortedSet<Schedule> allSchedules = new TreeSet<>(new Comparator<Schedule>() {
			@Override
			public int compare(Schedule o1, Schedule o2) {
				return Long.compare(o1.getStartDate(), o2.getStartDate());
			}
		});
		allSchedules.addAll(facilitySchedules);

		// Refurbishment is checked across all schedules, whatever their date, and overrides every
		// other message.
		if (isScheduleType(Schedule.ScheduleType.REFURBISHMENT, allSchedules)) {
			return R.string.facility_closed_for_refurbishment_banner;
		}
		SortedSet<Schedule> scheduledAtDestinationDate = getTodaySorted(arriveTimeMillis, facilitySchedules, time);

		if (scheduledAtDestinationDate.isEmpty()) {
			return R.string.operating_hours_now_closed;
		}
		// Any CLOSED entry on the arrival day wins over that day's opening hours.
		if (isScheduleType(Schedule.ScheduleType.CLOSED, scheduledAtDestinationDate)) {
			return R.string.operating_hours_closed;
		}

		Predicate<Schedule> openingSchedulesPredicate = new Predicate<Schedule>() {
			@Override
			public boolean apply(Schedule input) {
				return input.getType() == Schedule.ScheduleType.OPERATING
						|| input.getType() == Schedule.ScheduleType.PERFORMANCE_TIME
						|| input.getType() == Schedule.ScheduleType.EXTRA_MAGIC_HOURS
						|| input.getType() == Schedule.ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING
						|| input.getType() == Schedule.ScheduleType.ALL_DAY_EVENT
						|| input.getType() == Schedule.ScheduleType.SPECIAL_TICKETING_EVENT;
		}
		};

		// From here on only opening-type schedules count. The Guava filter is a view that keeps
		// the start-date order.
		scheduledAtDestinationDate = Sets.filter(scheduledAtDestinationDate, openingSchedulesPredicate);
		long nextOpening = getNextOpeningTime(arriveTimeMillis, scheduledAtDestinationDate);
		boolean hasOpeningsToday = nextOpening != 0;

		boolean isOpenOnArrival = isOpenAtTime(arriveTimeMillis, scheduledAtDestinationDate);
		boolean isClosingSoon = isClosingSoon(arriveTimeMillis, scheduledAtDestinationDate);

		if (isOpenOnArrival) {
			if (isClosingSoon) {
				if (hasOpeningsToday) {
					// closing and reopening
					return R.string.operating_hours_reopening_at;
				} else {
					// closing at / no more openings today
					return R.string.operating_hours_closing_at;
				}
			}
			// else open
		} else {
			if (!hasOpeningsToday) {
				return R.string.operating_hours_now_closed;
			}

			// is the next opening the first one of the day
			boolean isFirstOpeningToday = scheduledAtDestinationDate.first().getStartDate() == nextOpening;
			if (isFirstOpeningToday) {
				return R.string.facility_closed_next_opening;
			} else {
				return R.string.operating_hours_opening_at;
			}
		}

		// 0 means open with no alert. getTextForBanner then returns an empty string.
		return 0;

	}

	/**
	 * getTextForBanner.
	 * @param context context
	 * @param startTimeMillis startTimeMillis
	 * @param route route
	 * @param messageAlert messageAlert
	 * @param destinationFacilityOperatingHours destinationFacilityOperatingHours
	 * @param time time
	 * @return String
	 */
	public static String getTextForBanner(final Context context, final long startTimeMillis, final Route route,
			final int messageAlert, List<Schedule> destinationFacilityOperatingHours, Time time) {
		Preconditions.checkNotNull(route);
		String bannerMessageTxt = "";
		// No hours or a zero alert gives an empty banner.
		if (!UIUtils.isNullOrEmpty(destinationFacilityOperatingHours) && messageAlert != 0) {
			long arriveTimeMillis = getArrivalTimeForRoute(startTimeMillis, route);
			SortedSet<Schedule> scheduledAtDestinationDate = getTodaySorted(arriveTimeMillis, destinationFacilityOperatingHours, time);

			String openingTime = timeToString(getNextOpeningTime(arriveTimeMillis, scheduledAtDestinationDate), time);

			if (messageAlert == R.string.operating_hours_opening_at
					|| (messageAlert == R.string.facility_closed_next_opening && null != openingTime && openingTime.length() > 0)) {
				bannerMessageTxt = String.format(context.getResources().getString(messageAlert), openingTime);
			} else {
				scheduledAtDestinationDate = getTodaySorted(arriveTimeMillis, destinationFacilityOperatingHours, time);
				String closingTime = "";
				long nextClosingTime = 0;
				for (Schedule sch : scheduledAtDestinationDate) {
					// The closing time is the end of the first schedule, in start order, that has
					// not ended by arrival. This set is unfiltered, so any schedule type can
					// supply it.
					if (arriveTimeMillis <= sch.getEndDate()) {
						nextClosingTime = sch.getEndDate();
						break;
					}
				}
				closingTime = timeToString(nextClosingTime, time);
				if (messageAlert == R.string.operating_hours_closing_at && null != closingTime && closingTime.length() > 0) {
					bannerMessageTxt = String.format(context.getResources().getString(messageAlert), closingTime);
				} else if (messageAlert == R.string.operating_hours_reopening_at
						&& (null != openingTime && openingTime.length() > 0)) {
					// The reopening message takes two arguments, closing time then opening time.
					bannerMessageTxt = String.format(context.getResources().getString(messageAlert), closingTime, openingTime);
				} else {
					// Used when the time the message needs is empty, or for any other alert.
					bannerMessageTxt = context.getString(messageAlert);
				}
			}
		}
		return bannerMessageTxt;
	}
}
