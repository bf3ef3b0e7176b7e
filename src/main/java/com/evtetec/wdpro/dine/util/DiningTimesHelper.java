/*
 * Holds a sorted catalogue of dine times, built once at class load: breakfast, lunch and dinner
 * periods plus the half-hour slots generated for each, along with a map from meal-period display
 * names to server ids. Static methods return copies of the catalogue, filter dine time lists by a
 * time of day and look up ids by name. Times are compared as calendars fixed to year 0, January 1,
 * so only the hour and minute matter when DineTimeComparator orders them or when a dine time is
 * matched against a start time.
 */
package com.evtetec.wdpro.dine.util;

import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DineTimeComparator;
import com.evtetec.wdpro.dine.model.MealPeriodDineTime;
import com.evtetec.wdpro.dine.model.TimeIntervalDineTime;
import com.evtetec.wdpro.dine.ui.R;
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

  public static final int YEAR_0 = 0;
  public static final int FIRST_DAY = 1;

  // Server ids for meal periods.
  private static final String BREAKFAST_SERVER_ID = "80000712";
  private static final String BRUNCH_SERVER_ID = "80000713";
  private static final String LUNCH_SERVER_ID = "80000717";
  private static final String DINNER_SERVER_ID = "80000714";
  private static final String LOUNGE_SERVER_ID = "51572";
  private static final String NIGHTCLUB_SERVER_ID = "51581";
  private static final String POOL_BAR_SERVER_ID = "51582";
  private static final String SPECIAL_HOLIDAY_SERVER_ID = "281817";
  private static final String SPECIAL_DINING_SERVER_ID = "347692";
  private static final String HAPPY_HOUR_SERVER_ID = "80000715";
  private static final String LATE_NIGHT_DINING_SERVER_ID = "80000716";
  private static final String SNACK_SERVER_ID = "80000718";

  /**
   * Static initializers run in text order, so this set exists before the static block fills it.
   * Any entry that DineTimeComparator ranks equal to one already present is kept only once.
   */
  private static Set<DineTime> sAllDineTimes = Sets.newTreeSet(new DineTimeComparator());
  private static Map<String, String> sMealPeriodIdMap;

  static {
    // initialize common meal periods
    MealPeriodDineTime breakfast = new MealPeriodDineTime(R.string.meal_period_breakfast, BREAKFAST_SERVER_ID, 6,
        11, 30);
    MealPeriodDineTime lunch = new MealPeriodDineTime(R.string.meal_period_lunch, LUNCH_SERVER_ID, 11,
        16, 30);
    MealPeriodDineTime dinner = new MealPeriodDineTime(R.string.meal_period_dinner, DINNER_SERVER_ID, 16,
        24, 0);
    // add common meal periods to full set
    sAllDineTimes.add(breakfast);
    sAllDineTimes.add(lunch);
    sAllDineTimes.add(dinner);
    // add common meal periods with their associated time intervals
    sAllDineTimes.addAll(generateTimesFromMealPeriod(breakfast));
    sAllDineTimes.addAll(generateTimesFromMealPeriod(lunch));
    sAllDineTimes.addAll(generateTimesFromMealPeriod(dinner));

    // Keys are the exact display names; lookups are case-sensitive.
    sMealPeriodIdMap = new HashMap<>();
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

  public static List<DineTime> filterDineTimesFromStartTime(List<DineTime> dineTimes, final int hourOfDay,
                                                            final int minute) {
    final Calendar startTime = Calendar.getInstance();
    // The date is fixed to the same year 0, January 1 used by toHourMinuteCalendar, so only the
    // hour and minute are compared, for example 18:30.
    startTime.set(YEAR_0, Calendar.JANUARY, FIRST_DAY, hourOfDay, minute);
    Iterable<DineTime> filteredDineTimes = FluentIterable.from(dineTimes)
        .filter(new Predicate<DineTime>() {
          @Override
          public boolean apply(DineTime input) {
            // Null entries are skipped rather than passed to isValidAtTime.
            return input != null && input.isValidAtTime(startTime);
          }
        });

    // The result is an immutable snapshot; callers cannot add to or remove from it.
    return ImmutableList.copyOf(filteredDineTimes);
  }

  public static List<DineTime> getAllDineTimes() {
    // Each call returns a new mutable list in comparator order, so callers never change the shared
    // set.
    return Lists.newArrayList(sAllDineTimes);
  }

  public static String getAssociatedMealPeriodId(String mealPeriodName) {
    // An unknown name or null returns null.
    return sMealPeriodIdMap.get(mealPeriodName);
  }

  public static List<TimeIntervalDineTime> generateTimesFromMealPeriod(MealPeriodDineTime dineTime) {
    List<TimeIntervalDineTime> result = new ArrayList<>();

    // A missing start or end, or a start after the end, yields an empty list.
    if (dineTime.startTime != null && dineTime.endTime != null &&
        !dineTime.startTime.after(dineTime.endTime)) {
      // The clone keeps the period's own startTime from being advanced by the loop.
      Calendar cal = (Calendar) dineTime.startTime.clone();
      do {
        result.add(new TimeIntervalDineTime(cal));
        // The end time is inclusive. For example, 6:00 to 7:00 yields 6:00, 6:30 and 7:00; an
        // equal start and end yields one slot.
        cal.add(Calendar.MINUTE, 30);
      } while (!cal.after(dineTime.endTime));
    }

    return result;
  }

  /**
   * Normalize the fields of the {@code calendar} so it can be compared in a DineTimeComparator: set year and month
   * to 0 and day to 1.
   *
   * @param calendar to normalize
   */
  public static void toHourMinuteCalendar(Calendar calendar) {
    // Hour, minute and smaller fields are left unchanged.
    calendar.set(YEAR_0, Calendar.JANUARY, FIRST_DAY);
  }

}
