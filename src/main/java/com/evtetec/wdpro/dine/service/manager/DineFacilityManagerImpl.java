/*
 * Loads dining facility data from a DAO and from meal period and schedule repositories, and shapes
 * it for booking screens. For a facility, it queries meal periods day by day from today through
 * the same weekday next week and parses each period's date. It then groups each period and its
 * generated dining times into sorted sets keyed by Calendar day of week, and stores the map on the
 * facility. The other two lookups query a repository once: one keeps only OPERATING schedules, the
 * other returns the first meal period found.
 */
package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DineTimeComparator;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.MealPeriodDineTime;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DiningTimesHelper;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.ContiguousSet;
import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.google.common.collect.Sets;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class DineFacilityManagerImpl implements DineFacilityManager {

	private final DiningFacilityDAO mDineFacilityDAO;

	private final MealPeriodRepository mMealPeriodRepository;
	private final SchedulesRepository mSchedulesRepository;

	@Inject
	public DineFacilityManagerImpl(final DiningFacilityDAO dineFacilityDAO,
			final SchedulesRepository schedulesRepository,
			final MealPeriodRepository mealPeriodRepository) {
		mDineFacilityDAO = dineFacilityDAO;
		mSchedulesRepository = schedulesRepository;
		mMealPeriodRepository = mealPeriodRepository;
	}

	@Override
	public DineFacilityManager noCache() {
		return null;
	}

	@Override
	public DineFacilityManager preload() {
		return null;
	}

	/**
	 * A null facilityId throws from Preconditions before the try, so it never becomes a failed
	 * event. Any exception from the DAO, the repository or time generation is caught and logged,
	 * leaving success false and no result set.
	 */
	@Override
	public DiningFacilityRetrieveEvent retrieveDiningFacility(String facilityId) {
		Preconditions.checkNotNull(facilityId, "facilityId cannot be null");
		DiningFacilityRetrieveEvent diningFacilityRetrieve = new DiningFacilityRetrieveEvent();
		try {
			DiningFacility diningFacility = mDineFacilityDAO
					.getFacilityById(facilityId);
			if (diningFacility != null) {
				diningFacility.blockedDates = new HashSet<>();

				// Go through each meal period and generate dining times,
				// grouped by day of the week
				Map<Integer, Set<DineTime>> map = new HashMap<>();

				if (facilityId != null) {
					List<MealPeriod> weekMPs = getWeekMealPeriods(facilityId);
					if (!CollectionsUtils.isNullOrEmpty(weekMPs)) {
						for(MealPeriod mp : weekMPs) {
							Date mpDate = parseDateOrNull(mp.getDate());
							if(mpDate != null) {
								Calendar calDate = Calendar.getInstance();
								calDate.setTime(mpDate);
								// Calendar day of week runs from 1 (Sunday) to 7 (Saturday).
								// Because the queried range includes today's weekday twice, for
								// example Monday and next Monday, both days' periods merge under
								// the same key.
								int dayOfWeek = calDate.get(Calendar.DAY_OF_WEEK);
								MealPeriodDineTime diningTime = new MealPeriodDineTime(mp);

								Set<DineTime> diningTimesOfDay = null;
								// The day's set is created on first use. It is a TreeSet, so it
								// orders and deduplicates entries by DineTimeComparator rather
								// than by equals.
								if (map.get(dayOfWeek) == null) {
									diningTimesOfDay = Sets
											.newTreeSet(new DineTimeComparator());
									map.put(dayOfWeek, diningTimesOfDay);
								} else {
									diningTimesOfDay = map.get(dayOfWeek);
								}

								// When the set already holds an entry the comparator treats as
								// equal, the meal period's generated times are skipped as well.
								if (!diningTimesOfDay.contains(diningTime)) {
									diningTimesOfDay.add(diningTime);
									diningTimesOfDay.addAll(DiningTimesHelper.generateTimesFromMealPeriod(diningTime));
								}
							}
						}
					}
				}

				// The map is assigned even when no meal periods were found, so callers get an
				// empty map rather than the previous value.
				diningFacility.mDineTimeMap = map;
			}
			// A null facility from the DAO is passed to setResult unchanged, and the meal period
			// lookup is skipped for it.
			diningFacilityRetrieve.setResult(diningFacility);
		} catch (Exception e) {
			DLog.e("Error retrieving facility: " + facilityId, e);
			diningFacilityRetrieve.success = false;
		}
		return diningFacilityRetrieve;
	}

	/**
	 * Returns list of meal periods from today through the same day next week.
	 */
	private List<MealPeriod> getWeekMealPeriods(String facilityId){
		// Start is local midnight today and end is seven days later. Range.closed includes both
		// ends, so a Monday start queries Monday through the next Monday, eight days in all.
		List<MealPeriod> weekOfMPs = new ArrayList<>();
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_WEEK, 7);

		Range<Calendar> openWeek = Range.closed(start, end);
		// ContiguousSet walks the range with calendarDailyDomain.next, yielding one midnight
		// Calendar per day, and the repository is queried once per day.
		Set<Calendar> week = ContiguousSet.create(openWeek, calendarDailyDomain);
		for (Calendar day : week) {
			weekOfMPs.addAll(mMealPeriodRepository.findByFacilityIdAndDate(facilityId, day));
		}
		return weekOfMPs;
	}

	/**
	 * Parses with the service date format in the destination time zone. A null or unparseable
	 * string yields null, and the caller skips that meal period.
	 */
	private static Date parseDateOrNull(String date) {
		Date parsed = null;
		if (date != null) {
			try {
				parsed = TimeUtility.getDateFormatterFromServiceInDestinationTimeZone().parse(date);
			} catch (ParseException e) {
				DLog.e(e, "Unparseable date");
			}
		}
		return parsed;
	}

	/**
	 * Steps Calendars by whole days for ContiguousSet. next and previous clone the input, reset it
	 * to midnight and then move one day, so the input is never modified and every step lands on a
	 * midnight.
	 */
	private final DiscreteDomain<Calendar> calendarDailyDomain =
			new DiscreteDomain<Calendar>() {

				@Override
				public Calendar next(Calendar calendar) {
					Calendar next = (Calendar) calendar.clone();
					next.set(Calendar.HOUR_OF_DAY, 0);
					next.set(Calendar.MINUTE, 0);
					next.set(Calendar.SECOND, 0);
					next.set(Calendar.MILLISECOND, 0);
					next.add(Calendar.DATE, 1);
					return next;
				}

				@Override
				public Calendar previous(Calendar calendar) {
					Calendar next = (Calendar) calendar.clone();
					next.set(Calendar.HOUR_OF_DAY, 0);
					next.set(Calendar.MINUTE, 0);
					next.set(Calendar.SECOND, 0);
					next.set(Calendar.MILLISECOND, 0);
					next.add(Calendar.DATE, -1);
					return next;
				}

				// Returns the whole days between the two instants, ignoring their order and
				// truncating partial days. For example, 36 hours apart gives 1.
				@Override
				public long distance(Calendar start, Calendar end) {
					final long timeInA = start.getTimeInMillis();
					final long timeInB = end.getTimeInMillis();
					final long millisDifference = timeInA - timeInB;
					return TimeUnit.MILLISECONDS.toDays(Math.abs(millisDifference));
				}

			};

	@Override
	public ScheduleRetrieveEvent retrieveOperatingSchedulesForFacility(
			String facilityId) {
		// Queries schedules for the current instant's date and keeps only non-null entries of type
		// OPERATING. A null or empty repository result leaves the event without a result.
		ScheduleRetrieveEvent scheduleRetrieveEvent = new ScheduleRetrieveEvent();
		List<Schedule> schedules = mSchedulesRepository
				.findByFacilityIdAndDate(facilityId, new Date());
		if (!CollectionsUtils.isNullOrEmpty(schedules)) {
			List<Schedule> operatingSchedules = Lists.newArrayList(Collections2
					.filter(schedules, new Predicate<Schedule>() {
						@Override
						public boolean apply(Schedule schedule) {
							return schedule != null
									&& Schedule.ScheduleType.OPERATING
											.equals(schedule.getType());
						}
					}));
			scheduleRetrieveEvent.setResult(operatingSchedules);
		}
		return scheduleRetrieveEvent;
	}

	/**
	 * Looks up the meal periods matching the facility and date-time and returns only the first, in
	 * repository order. If none are found, the result stays unset.
	 */
	@Override
	public DineFacilityManager.MealPeriodRetrieveEvent retrieveMealPeriodsForFacility(
			String facilityId, Calendar date) {
		DineFacilityManager.MealPeriodRetrieveEvent mealPeriodRetrieveEvent = new DineFacilityManager.MealPeriodRetrieveEvent();
		List<MealPeriod> mealPeriod = mMealPeriodRepository
				.findByFacilityIdAndDateTime(facilityId, date);
		if (!CollectionsUtils.isNullOrEmpty(mealPeriod)) {
			mealPeriodRetrieveEvent.setResult(mealPeriod.get(0));
		}
		return mealPeriodRetrieveEvent;
	}

}
