/*
 * Keeps a static, sorted catalogue of dining times and a lookup from meal period names to service
 * IDs, both built once in the static initializer. The catalogue holds three meal periods plus the
 * 30-minute slots generated from each, ordered by DineTimeComparator. Callers can get copies of
 * it, filter lists by an hour and minute, or move calendars to a fixed date so that only their
 * time of day differs.
 */
package com.evtetec.wdpro.dine.ui.util;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.commons.model.DineTimeComparator;
import com.evtetec.wdpro.dine.ui.commons.model.MealPeriodDineTime;
import com.evtetec.wdpro.dine.ui.commons.model.TimeIntervalDineTime;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DiningTimesHelper {
    /**
     * The set is sorted with DineTimeComparator, so any two entries the comparator treats as equal
     * are stored only once.
     */
    private static final Set<DineTime> sAllDineTimes = Sets.newTreeSet(new DineTimeComparator());
    private static Map<String, String> sMealPeriodIdMap;
    private static final String POOL_BAR_SERVER_ID = "51582";
	private static final String LATE_NIGHT_DINING_SERVER_ID = "80000716";
	private static final String HAPPY_HOUR_SERVER_ID = "80000715";
	private static final String DINNER_SERVER_ID = "80000714";
	private static final String LUNCH_SERVER_ID = "80000717";
	private static final String BREAKFAST_SERVER_ID = "80000712";
	private static final String BRUNCH_SERVER_ID = "80000713";
	private static final String LOUNGE_SERVER_ID = "51572";
	private static final String NIGHTCLUB_SERVER_ID = "51581";
	private static final String SPECIAL_HOLIDAY_SERVER_ID = "281817";
	private static final String SPECIAL_DINING_SERVER_ID = "347692";
	private static final String SNACK_SERVER_ID = "80000718";
	public static final int FIRST_DAY = 1;
	public static final int YEAR_0 = 0;
	static {
		MealPeriodDineTime breakfastDineTime = new MealPeriodDineTime(R.string.meal_period_breakfast, BREAKFAST_SERVER_ID,
				6, 11, 30);
		MealPeriodDineTime lunchTime = new MealPeriodDineTime(R.string.meal_period_lunch, LUNCH_SERVER_ID,
				11, 16, 30);
		MealPeriodDineTime dinnerTime = new MealPeriodDineTime(R.string.meal_period_dinner, DINNER_SERVER_ID, 16, 24, 0);
		sAllDineTimes.add(breakfastDineTime);
		sAllDineTimes.add(lunchTime);
		sAllDineTimes.add(dinnerTime);
		// Slots are added after the periods, but the tree set orders them by the comparator, not
		// by insertion order.
		sAllDineTimes.addAll(generateTimesFromMealPeriod(breakfastDineTime));
		sAllDineTimes.addAll(generateTimesFromMealPeriod(lunchTime));
		sAllDineTimes.addAll(generateTimesFromMealPeriod(dinnerTime));

		// Keys are exact display names, so lookups are case-sensitive and return null for any
		// other name.
		sMealPeriodIdMap = new HashMap<String, String>();
		sMealPeriodIdMap.put("Breakfast", BREAKFAST_SERVER_ID);
		sMealPeriodIdMap.put("Brunch", BRUNCH_SERVER_ID);
		sMealPeriodIdMap.put("Lunch", LUNCH_SERVER_ID);
		sMealPeriodIdMap.put("Dinner", DINNER_SERVER_ID);
		sMealPeriodIdMap.put("Lounge", LOUNGE_SERVER_ID);
		sMealPeriodIdMap.put("Nightclub", NIGHTCLUB_SERVER_ID);
		sMealPeriodIdMap.put("Pool Bar", POOL_BAR_SERVER_ID);
		sMealPeriodIdMap.put("Special Holiday", SPECIAL_HOLIDAY_SERVER_ID);
		sMealPeriodIdMap.put("Special", SPECIAL_DINING_SERVER_ID);
		sMealPeriodIdMap.put("Happy Hour/Receptions", HAPPY_HOUR_SERVER_ID);
		sMealPeriodIdMap.put("Late Night Dining", LATE_NIGHT_DINING_SERVER_ID);
		sMealPeriodIdMap.put("Snack", SNACK_SERVER_ID);
	}

    private DiningTimesHelper() {
    }

    public static List<DineTime> filterDineTimesFromStartTime(final List<DineTime> dineTimes, final int hour, final int minute) {
        final Calendar currentTime = Calendar.getInstance();
        // Year 0, January 1 is the same fixed date that toHourMinuteCalendar uses. Seconds and
        // milliseconds keep the values from the current clock.
        currentTime.set(0, 0, 1, hour, minute);
		// Null entries are dropped, and the result is an immutable copy that callers cannot add to
		// or remove from.
		return ImmutableList.copyOf(FluentIterable.from(dineTimes).filter(new Predicate<DineTime>() {
			@Override
			public boolean apply(DineTime dineTime) {
				return dineTime != null && dineTime.isValidAtTime(currentTime);
			}
        }));
    }

	public static List<DineTime> getAllDineTimes() {
		// Returns a new list in comparator order on each call, so changes to it do not reach the
		// shared set.
		List<DineTime> dineTimes = Lists.newArrayList(sAllDineTimes);
		return dineTimes;
	}

    public static String getAssociatedMealPeriodId(String name) {
        return sMealPeriodIdMap.get(name);
    }

    /**
     * Returns a list of the {@link com.evtetec.wdpro.dine.ui.commons.model.TimeIntervalDineTime} contained in the
     * provided {@link com.evtetec.wdpro.dine.ui.commons.model.MealPeriodDineTime}, in 30 minute steps.
     */
    public static List<TimeIntervalDineTime> generateTimesFromMealPeriod(final MealPeriodDineTime mealPeriod) {
        List<TimeIntervalDineTime> returnList;
		// A missing start or end, or a start after the end, yields an empty list.
		if (mealPeriod.startTime != null && mealPeriod.endTime != null && !mealPeriod.startTime.after(mealPeriod.endTime)) {
			returnList = new ArrayList<TimeIntervalDineTime>();
			// The start is cloned so that stepping forward does not move the meal period's own
			// start time.
			Calendar current = (Calendar) mealPeriod.startTime.clone();
			// The end is inclusive. A start of 11:00 and an end of 12:00 give 11:00, 11:30 and
			// 12:00; equal start and end give a single slot.
			do {
				returnList.add(new TimeIntervalDineTime(current));
				current.add(Calendar.MINUTE, 30);
			} while (!current.after(mealPeriod.endTime));
		} else {
			returnList = new ArrayList<TimeIntervalDineTime>();
		}
		return returnList;
	}

	/**
	 * Converts the hour and minute of the given calendar to the hour and minute calendar, that is,
	 * sets year,month and day with the minimum values.
	 */
	public static void toHourMinuteCalendar(Calendar calendar) {
		// Changes the calendar in place; the hour, minute, second and millisecond are kept.
		calendar.set(YEAR_0, Calendar.JANUARY, FIRST_DAY);
	}
}
