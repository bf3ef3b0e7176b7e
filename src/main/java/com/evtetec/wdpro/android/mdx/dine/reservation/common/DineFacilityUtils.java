package com.evtetec.wdpro.android.mdx.dine.reservation.common;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dine.commons.DineUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacilityFacet;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeSliderItem;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Static helpers for facility text and reservation times. The text getters return a default string
 * when nothing is found.
 */
public final class DineFacilityUtils {

  /**
   * Default hours run from 9:00 to 20:30. They are used when meal periods are missing or cannot be
   * parsed.
   */
  public static final int DEFAULT_AVAILABLE_TIME_START_HOUR = 9;

  public static final int DEFAULT_AVAILABLE_TIME_START_MINUTE = 0;

  public static final int DEFAULT_AVAILABLE_TIME_END_HOUR = 20;

  public static final int DEFAULT_AVAILABLE_TIME_END_MINUTE = 30;

  /**
   * Step between consecutive reservation slots.
   */
  public static final int THIRTY_MINUTES = 30;

  private static final String SEMICOLON_SEPARATOR = ";";

  /**
   * Gets the cuisine types (separated by commas) from the facets for the given restaurant.
   *
   * @param context the calling context.
   * @param facility the restaurant from which retrieve the data.
   * @return a comma-separated string with the cuisine values, sorted alphabetically.
   */
  public static String getCuisineTypesString(final Context context,
      final DineFacility facility) {
    final Joiner cuisineTypesJoiner = Joiner.on(", ");
    // Facets must be non-null.
    List<DineFacilityFacet> facets = facility.mFacets;
    // A TreeSet removes duplicates and sorts the values. For example, "Seafood", "American",
    // "Seafood" becomes "American, Seafood".
    Set<String> cuisineFacets = new TreeSet<String>();
    for (DineFacilityFacet facet : facets) {
      // Facets in other categories are ignored. When none match, the joined string is empty and
      // the default text is returned.
      if ("cuisine".equals(facet.mFacetCategory)) {
        cuisineFacets.add(facet.mFacetValue);
      }
    }
    List<String> cuisineFacetList = Lists.newArrayList(cuisineFacets);
    String cuisineTypes = cuisineTypesJoiner.join(cuisineFacetList);

    return getFacilityVerifiedContent(context, cuisineTypes);
  }

  /**
   * Returns the facility diningPlan Content in form of bullet points
   *
   * @param context the context
   * @param facility the DineFacility
   * @return dining plan if available or a default string
   */
  public static String getDiningPlansBulletString(final Context context,
      final DineFacility facility) {

    List<DineFacilityFacet> facets = facility.mFacets;
    Set<String> diningPlanFacets = new TreeSet<String>();
    for (DineFacilityFacet facet : facets) {
      if ("diningPlan".equals(facet.mFacetCategory)) {
        diningPlanFacets.add(facet.mFacetValue);
      }
    }
    List<String> diningPlanFacetList = Lists.newArrayList(diningPlanFacets);

    String diningPlanFacetBullets = DineUtils.listToString(context, diningPlanFacetList);
    return getFacilityVerifiedContent(context, diningPlanFacetBullets);
  }

  /**
   * Builds the restaurant's meal period experience data
   *
   * @param context A calling context
   * @param dineFacility The Restaurant from which extract the Meal Periods
   * @return A String with the experience types of all the meal periods
   */
  public static String getExperienceTypesString(final Context context,
      final DineFacility dineFacility) {
    final Joiner experienceTypesJoiner = Joiner.on(", ");

    List<String> experiences;

    List<MealPeriod> mealPeriods = dineFacility.mMealPeriods;
    // Null or empty meal periods give an empty string, so the default text is returned.
    if (CollectionsUtils.isNullOrEmpty(mealPeriods)) {
      experiences = new ArrayList<>();
    } else {

      // Add and sort the meal periods
      Set<String> experiencesSet = new TreeSet<String>();
      for (MealPeriod mealPeriod : mealPeriods) {

        // Each experience must be non-null, because TreeSet throws on null with natural ordering.
        experiencesSet.add(mealPeriod.experience);
      }

      experiences = Lists.newArrayList(experiencesSet);
    }

    // Join and return
    String experienceTypes = experienceTypesJoiner.join(experiences);
    return getFacilityVerifiedContent(context, experienceTypes);
  }

  /**
   * Returns the facility mobillity disabilities Content in form of bullet points
   *
   * @param context the context
   * @param facility the DineFacility
   * @return mobility disabilities Content if available or a default string
   */
  public static String getMobilityDisabilitiesBulletString(final Context context,
      final DineFacility facility) {

    List<DineFacilityFacet> facets = facility.mFacets;
    Set<String> mobilityFacets = new TreeSet<String>();
    for (DineFacilityFacet facet : facets) {
      if ("mobilityDisabilities".equals(facet.mFacetCategory)) {
        mobilityFacets.add(facet.mFacetValue);
      }
    }
    List<String> mobilityFacetList = Lists.newArrayList(mobilityFacets);

    String mobilityFacetBullets = DineUtils.listToString(context, mobilityFacetList);
    return getFacilityVerifiedContent(context, mobilityFacetBullets);
  }

  /**
   * Return the content if is not null or not empty or a default string
   *
   * @param context Application Context
   * @param content the content
   * @return the content
   */
  public static String getFacilityVerifiedContent(final Context context, final String content) {

    String contentString = content;
    if (Strings.isNullOrEmpty(contentString)) {
      // A null or empty value is replaced by a fixed string resource.
      contentString = context.getString(R.string.dine_no_description);
    }
    return contentString;
  }

  /**
   * Given a facility ID with additional information after a semicolon, removes it and returns
   * the plain ID; otherwise returns an empty string.
   *
   * @param facilityId the Facility ID to verify and modify.
   * @return the correct Facility ID.
   */
  public static String splitFacilityId(final String facilityId) {
    // Returns "" rather than the input when there is no semicolon. For example, "123;abc" becomes
    // "123", and "123" becomes "".
    String response = "";

    if (!TextUtils.isEmpty(facilityId) && facilityId.contains(SEMICOLON_SEPARATOR)) {
      response = facilityId.substring(0, facilityId.indexOf(SEMICOLON_SEPARATOR));
    }

    return response;
  }

  /**
   * Get the available times from the restaurant. If the facility doesn't have the data, a default
   * set of available times (from default Operating Hours) is returned.
   *
   * @param dineFacility the restaurant from which retrieve the available times
   * @return a {@link Set} of {@link TimeSliderItem}s representing the start time of the
   * reservations
   */
  public static Set<TimeSliderItem> getAvailableTimes(final DineFacility dineFacility) {
    // Slots from all meal periods are merged into one sorted set.
    Set<TimeSliderItem> availableTimes = new TreeSet<>();

    List<MealPeriod> mealPeriods = dineFacility.mMealPeriods;

    if (mealPeriods != null && !mealPeriods.isEmpty()) {

      // Every time must be "HH:mm:ss". Any failure, such as a null time, too few fields or a
      // non-numeric part, throws away the partial results and falls back to the defaults.
      try {
        for (MealPeriod mealPeriod : mealPeriods) {
          String[] endTimeArray = mealPeriod.endTime.split(":");
          // Only hour, minute and second are set. The remaining fields come from the calendar as
          // returned.
          Calendar endTime = TimeUtility.getOrlandoCalendar();
          endTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(endTimeArray[0]));
          endTime.set(Calendar.MINUTE, Integer.valueOf(endTimeArray[1]));
          endTime.set(Calendar.SECOND, Integer.valueOf(endTimeArray[2]));

          String[] startTimeArray = mealPeriod.startTime.split(":");
          Calendar startTime = TimeUtility.getOrlandoCalendar();
          startTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTimeArray[0]));
          startTime.set(Calendar.MINUTE, Integer.valueOf(startTimeArray[1]));
          startTime.set(Calendar.SECOND, Integer.valueOf(startTimeArray[2]));

          // The start time is always emitted, even when it is not before the end. Slots then
          // follow every 30 minutes while they stay before the end. For example, 11:00:00 to
          // 12:15:00 gives 11:00, 11:30, 12:00 and then 12:15.
          while (true) {
            // Cloned because startTime keeps being advanced.
            TimeSliderItem timeSliderItem = new TimeSliderItem((Calendar) startTime.clone());
            availableTimes.add(timeSliderItem);
            startTime.add(Calendar.MINUTE, THIRTY_MINUTES);

            if (!startTime.before(endTime)) {
              break;
            }
          }
          // The end time is always added as a slot, even when it is not on a 30-minute step. It is
          // not modified afterwards, so it is stored without a clone.
          TimeSliderItem endTimeSliderItem = new TimeSliderItem(endTime);
          availableTimes.add(endTimeSliderItem);
        }
      } catch (Exception e) {
        DLog.e("Error retrieving the meal periods", e);
        availableTimes = getDefaultAvailableTimes();
      }
    } else {
      availableTimes = getDefaultAvailableTimes();
    }

    return availableTimes;
  }

  /**
   * Fallback slots from 9:00 to 20:30, built the same way as for meal periods. Seconds are not set
   * here.
   */
  private static Set<TimeSliderItem> getDefaultAvailableTimes() {
    Set<TimeSliderItem> availableTimes = new TreeSet<>();

    Calendar startTime = TimeUtility.getOrlandoCalendar();
    startTime.set(Calendar.HOUR_OF_DAY, DEFAULT_AVAILABLE_TIME_START_HOUR);
    startTime.set(Calendar.MINUTE, DEFAULT_AVAILABLE_TIME_START_MINUTE);
    Calendar endTime = TimeUtility.getOrlandoCalendar();
    endTime.set(Calendar.HOUR_OF_DAY, DEFAULT_AVAILABLE_TIME_END_HOUR);
    endTime.set(Calendar.MINUTE, DEFAULT_AVAILABLE_TIME_END_MINUTE);

    while (true) {
      TimeSliderItem timeSliderItem = new TimeSliderItem((Calendar) startTime.clone());
      availableTimes.add(timeSliderItem);
      startTime.add(Calendar.MINUTE, THIRTY_MINUTES);

      if (!startTime.before(endTime)) {
        break;
      }
    }
    TimeSliderItem endTimeSliderItem = new TimeSliderItem(endTime);
    availableTimes.add(endTimeSliderItem);

    return availableTimes;
  }

  /**
   * Returns "" for a null meal period or an empty experience, never null.
   */
  public static String getFacilityExperienceType(final MealPeriod mealPeriod) {

    String experienceType = "";

    if (mealPeriod != null && !Strings.isNullOrEmpty(mealPeriod.experience)) {
      experienceType = mealPeriod.experience;
    }

    return experienceType;
  }

  /**
   * Returns "" for a null meal period or an empty meal type, never null.
   */
  public static String getFacilityMealType(final MealPeriod mealPeriod) {

    String mealType = "";

    if (mealPeriod != null && !Strings.isNullOrEmpty(mealPeriod.mealType)) {
      mealType = mealPeriod.mealType;
    }

    return mealType;
  }
}
