/*
 * Holds the My Plans analytics keys, action names and value constants, plus static helpers that
 * turn itinerary items and filter selections into analytics values. getWindowType gives the day
 * count to an item's start, getTitle gives the name to report, and getPlanType maps the itinerary
 * type to a short label. getDates and getTypes turn the selected filter items into immutable lists
 * of strings. The injected instance carries the Time, AnalyticsHelper and a date formatter for
 * callers that need them.
 */
package com.evtetec.wdpro.my_plans_ui.util;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.model.UINonStandardFastPassItem;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.support.filter.FilterItem;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Analytics helper for My Plans.
 */
@Singleton
public final class MyPlansAnalytics {

  public static final String MY_PLANS = "MyPlans";
  public static final String LINK_CATEGORY = "link.category";
  public static final String PLAN_TOTAL_KEY = "plan.total";
  public static final String PLAN_TYPE_KEY = "plan.type";
  public static final String PAGE_NAME  = "List View";
  public static final String STATE_MY_PLANS = "content/myplans";
  public static final String STATE_FILTER_OPENED = "content/myplans/filter";
  public static final String COMMA_SEPARATOR = ",";
  public static final String SEMICOLON_SEPARATOR = ";";

  public static final String COLON_SEPARATOR = ":";
  public static final String ACTION_LOAD_MY_PLANS = "LoadMyPlans";
  public static final String ACTION_OPEN_FILTER = "OpenFilter";
  public static final String ACTION_APPLY_FILTER = "ApplyFilter";
  public static final String ACTION_DISMISS_FILTER = "DismissFilter";
  public static final String ACTION_CLEAR_FILTER = "ClearFilter";
  public static final String ACTION_BACK = "Back";
  public static final String ACTION_ADD_PLANS_OPEN = "AddPlansOpen";
  public static final String ACTION_ADD_PLANS_CLOSE = "AddPlansClose";
  public static final String ACTION_GET_FP = "GetFP";
  public static final String ACTION_LINK_A_HOTEL = "LinkAHotel";
  public static final String ACTION_BOOK_A_HOTEL = "LinkBookAHotel";
  public static final String ACTION_PLAN_CARD_TAP = "PlanCardTap";
  public static final String ACTION_LINK_DINING_RESERVATION = "LinkDiningRes";
  public static final String ACTION_RESERVE_DINING_RESERVATION = "ReserveDining";

  // amount of days till an event when the item has no start date
  private static final String WINDOW_NO_DAYS = "0";
  private static final String YEAR_MONTH_DAY_FORMATTER = "yyyy/MM/dd";
  private static final String PAGE_DETAIL_NAME = "page.detailname";
  private static final String WINDOW = "window";
  public static final String FILTERS_APPLIED = "s.list2";
  public static final String TYPE_KEY = "Type";
  public static final String DATE_KEY = "Date";
  private static final String DATE = "date";

  public static final String RESORT = "resortres";
  public static final String DINING = "dining";
  public static final String FASTPASS = "fastPass";
  public static final String NOTE = "note";
  public static final String REMINDER = "reminder";
  private static final String EMPTY_STRING = "";
  private static final String MULTIPLE_EXPERIENCES = "Multiple Experiences";

  /**
   * A ready-made key/value pair, "link.category" to "MyPlans", passed to
   * AnalyticsHelper.trackAction, for example in ReserveDiningCTA.
   */
  public static final Map.Entry<String, String> LINK_CATEGORY_MY_PLANS = Maps.immutableEntry(LINK_CATEGORY, MY_PLANS);

  private final Context context;
  public final Time time;
  public final AnalyticsHelper analyticsHelper;

  public final SimpleDateFormat dateFormat;

  @Inject
  public MyPlansAnalytics(final Time time, final Context context, final AnalyticsHelper analyticsHelper) {
    this.time = time;
    this.analyticsHelper = analyticsHelper;
    this.context = context;
    // Uses the year/month/day pattern, built through Time rather than directly with
    // SimpleDateFormat.
    this.dateFormat = time.createFormatter(YEAR_MONTH_DAY_FORMATTER);
  }

  public static String getWindowType(UIItineraryItem uiItineraryItem, Time time) {
    String window;

    if (uiItineraryItem.startDate != null) {
      // Counts days with Time.daysBetween from today's trimmed calendar date to the start date,
      // then turns the count into a decimal string.
      window = String.valueOf(time.daysBetween(time.getNowTrimedCalendar().getTime(), uiItineraryItem.startDate));
    } else {
      window = WINDOW_NO_DAYS;
    }
    return window;
  }

  /**
   * @return the title of the plan item depending on its type. for fast passes with multiple
   *         experiences the title is replaced by MULTIPLE_EXPERIENCES constant
   */
  public static String getTitle(UIItineraryItem uiItineraryItem) {
    ItineraryType itineraryType = ItineraryType.findType(uiItineraryItem.type);
    String title;

    // All three checks must pass: only a FastPass-type item that is a UINonStandardFastPassItem
    // with multipleExperiences set gets the fixed title; every other item reports its name, which
    // may be null.
    if (itineraryType.equals(ItineraryType.FASTPASS_ITINERARY_TYPE)
        && uiItineraryItem instanceof UINonStandardFastPassItem
        && ((UINonStandardFastPassItem) uiItineraryItem).multipleExperiences) { // the fast pass item has multiple experiences
      title = MULTIPLE_EXPERIENCES;
    } else {
      title = uiItineraryItem.name;
    }

    return title;
  }

  /**
   * @return the analytics plan type of the item, or an empty string for other types
   */
  public static String getPlanType(UIItineraryItem uiItineraryItem) {

    String type;

    ItineraryType itineraryType = ItineraryType.findType(uiItineraryItem.type);

    // Any type without a case here, including the ones findType maps to other values, falls to the
    // default and yields an empty string, not null.
    switch (itineraryType) {
      case RESORT_ITINERARY_TYPE:
        type = RESORT;
        break;
      case DINING_ITINERARY_TYPE:
        type = DINING;
        break;
      case FASTPASS_ITINERARY_TYPE:
        type = FASTPASS;
        break;
      case PERSONAL_SCHEDULE_ITINERARY_TYPE:
        type = NOTE;
        break;
      case NON_BOOKABLE_ITINERARY_TYPE:
        type = REMINDER;
        break;
      default:
        type = EMPTY_STRING;
        break;
    }

    return type;
  }

  /**
   * @return the list of dates filter items
   */
  public static ImmutableList<String> getDates(Collection<FilterItem> dateFilterItems) {
    // FluentIterable.transform is lazy; ImmutableList.copyOf runs it once and keeps the result,
    // and it throws NullPointerException if any mapped value is null.
    return ImmutableList.copyOf(FluentIterable.from(dateFilterItems)
        .transform(new Function<FilterItem, String>() {
          @Override
          public String apply(FilterItem filterItem) {
            String value = filterItem.getId();

            // String.replace removes every comma, so an id of "x,y,z" becomes "xyz"; the contains
            // check only skips the replace when no comma is present.
            if (value.contains(COMMA_SEPARATOR)){
              value = value.replace(COMMA_SEPARATOR,EMPTY_STRING);
            }

            return value;
          }
        }));
  }

  /**
   * @return the list of types filter items
   */
  public static ImmutableList<String> getTypes(Collection<FilterItem> typeFilterItems) {
    return ImmutableList.copyOf(FluentIterable.from(typeFilterItems)
        .transform(new Function<FilterItem, String>() {
          @Override
          public String apply(FilterItem filterItem) {
            // Reports each item's value, unlike getDates, which reports the id.
            return filterItem.getValue();
          }
        }));
  }
}
