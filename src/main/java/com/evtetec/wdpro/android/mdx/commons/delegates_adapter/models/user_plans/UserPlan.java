package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.service.model.ImpactedScheduleItem;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public abstract class UserPlan implements ViewType, Serializable {
  // The title of the experience.
  public final String title;
  // Where the experience takes place; null for plans built from schedule items.
  public final String location;

  // The short formatted time of the experience.
  public final String time;

  protected UserPlan(String title, String time) {
    this(title, null, time);
  }

  protected UserPlan(String title, String location, String time) {
    this.title = title;
    this.location = location;
    this.time = time;
  }

  /**
   * This function returns a function implementation that transforms a {@link ImpactedScheduleItem} into a
   * {@link UserPlan} of the matching type.
   * 
   * @return the function object transforming a {@link ImpactedScheduleItem} object into {@link com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan} object
   */
  public static Function<? super ImpactedScheduleItem, UserPlan> transformOfferTimeToFastPassOfferTimeFunction() {
    return new Function<ImpactedScheduleItem, UserPlan>() {

      public UserPlan apply(ImpactedScheduleItem input) {
        // Each supported schedule type maps to its own subclass, with the time formatted by the
        // shared short time formatter.
        switch (input.getType()) {
        case DINNING_RESERVATION:
          return new DiningReservationUserPlan(input.getName(), TimeUtility.getShortTimeFormatter().format(
              input.getDateTime()));
        case NON_BOOKABLE_SCHEDULED_ITEM:
          return new NonBookableUserPlan(input.getName(), TimeUtility.getShortTimeFormatter().format(
              input.getDateTime()));
        case GUEST_ENTERED_SCHEDULE_ITEM:
          return new GuestEnteredUserPlan(input.getName(), TimeUtility.getShortTimeFormatter().format(
              input.getDateTime()));
        // Any other schedule type throws, so callers must only pass dining, non-bookable or
        // guest-entered items.
        default:
          throw new RuntimeException("Only Dinning, Non Bookeable, and Guest enterer plans supported at the moment");
        }
      }
    };
  }

  /**
   * Where a facility stands, such as "Adventureland, Magic Kingdom Park": its land and the park,
   * venue or resort holding it, the parts that it has.
   */
  static String getLocation(Facility facility) {
    String area = facility.getAncestorThemePark();
    if (Strings.isNullOrEmpty(area)) {
      area = facility.getAncestorWaterPark();
    }
    if (Strings.isNullOrEmpty(area)) {
      area = facility.getAncestorEntertainmentVenue();
    }
    if (Strings.isNullOrEmpty(area)) {
      area = facility.getAncestorResort();
    }
    return Joiner.on(", ").skipNulls().join(Strings.emptyToNull(facility.getAncestorLand()), Strings.emptyToNull(area));
  }

  /**
   * The short formatted time, or null for a null date.
   */
  static String formatTime(Date date) {
    return date == null ? null : TimeUtility.getShortTimeFormatter().format(date);
  }

  /**
   * Orders plans by title alone, in natural String order.
   */
  public static Comparator<UserPlan> getComparatorToSortOverlappingExperiences() {
    return new Comparator<UserPlan>() {
      @Override
      public int compare(UserPlan overlapUserPlan1, UserPlan overlapUserPlan2) {
        // A null title on the first plan throws NullPointerException.
        return overlapUserPlan1.title.compareTo(overlapUserPlan2.title);
      }
    };
  }

}
