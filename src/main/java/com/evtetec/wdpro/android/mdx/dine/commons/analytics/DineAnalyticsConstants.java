/*
 * Defines the vocabulary for dining analytics. It holds the keys written into analytics context
 * maps, the values stored under some of those keys, the state paths that name tracked screens, and
 * the action names carried by the nested enum. DineAnalyticsUtil reads these constants when it
 * builds each map and passes it to AnalyticsHelper. The class holds only constants, so there is no
 * shared mutable state and no call order to keep.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.analytics;

/**
 * Keys, values, states and actions used for dining analytics.
 */
public final class DineAnalyticsConstants {

  /**
   * Both trackStateCancel and trackStateModifyReservation put this key with the value "Dining".
   */
  public static final String STORE = "store";
  public static final String STORE_DINING = "Dining";

  /**
   * Every action tracked by DineAnalyticsUtil stores this value under LINK_CATEGORY.
   */
  public static final String DINING_RESERVATION_CATEGORY = "DiningRes";

  /**
   * Holds the number of friends whose xid is non-empty, as counted in trackStateDetailView.
   */
  public static final String DINING_RESERVATION_FNF_SIZE = "diningres.fnfsize";

  /**
   * TOTAL_TIME holds elapsed seconds formatted with LOADING_TIME_FORMAT. MODIFICATION_TYPE holds
   * the changed fields joined by pipes, for example "Date|Party".
   */
  public static final String TOTAL_TIME = "time.total";
  public static final String MODIFICATION_TYPE = "modification.type";

  /**
   * trackActionSimpleView writes these two keys only when the title or message is non-empty.
   */
  public static final String ALERT_MESSAGE = "alert.message";
  public static final String ALERT_TITLE = "alert.title";

  /**
   * The participant value is 0 for the reservation owner and 1 for anyone else (see DINE_OWNER_ID
   * and DINE_PARTICIPANT_ID).
   */
  public static final String DINING_RESERVATION_PARTICIPANT = "diningres.participant";
  public static final String DINING_RESERVATION_PARTY_SIZE = "diningres.partysize";
  public static final String DINING_RESERVATION_DATE = "diningres.date";
  /**
   * Holds the reservation time as produced by the short time formatter. It is used as a map key in
   * the same way as the String keys.
   */
  public static final Object DINING_RESERVATION_TIME = "diningres.time";
  public static final String DINING_RESERVATION_MENU_TYPE = "diningres.menutype";
  public static final String DINING_RESERVATION_MEAL_PERIOD = "diningres.mealperiod";
  public static final String DINING_RESERVATION_LOCATION = "diningres.location";
  public static final String DINING_RESERVATION_PARK = "diningres.park";
  /**
   * Holds the day count TimeUtility.daysBetween returns between the current time and the
   * reservation date.
   */
  public static final String DINING_RESERVATION_WINDOW = "diningres.window";
  public static final String DINING_RESERVATION_CONFIRMATION = "diningres.confirmation";
  /**
   * Divisor that turns a nanosecond difference into seconds: 2,500,000,000 ns / 1,000,000,000
   * gives 2.5 s.
   */
  public static final long NANOSECONDS_TO_SECONDS = 1000000000;

  public static final String DINING_RESERVATION_RESULT_DATES = "diningres.results.dates";
  public static final String DINING_RESERVATION_RESULT_TOTAL = "diningres.results.total";

  public static final String A_ACTION = "a.action";
  /**
   * The value stored under this key is a product string such as "DiningMods;12345;1;0.00", built
   * by addProductString.
   */
  public static final String PRODUCTS = "&&products";
  public static final String LINK_CATEGORY = "link.category";

  /**
   * State paths are passed as the first argument of trackStateWithSTEM, and the page name is
   * passed separately.
   */
  public static final String ANALYTICS_TOOLS_DINING_RESERVATIONS_LANDING_STATE = "tools/dining/reservations/landing";
  public static final String ANALYTICS_TOOLS_DINING_NO_RESERVATIONS_LANDING_STATE =
      "tools/dining/noreservations/landing";
  public static final String ANALYTICS_TOOLS_DINING_DETAIL_VIEW_MENU_STATE =
      "tools/dining/reservations/detailview/menu";
  public static final String ANALYTICS_DETAIL_VIEW_STATE = "tools/dining/reservations/detailview";
  public static final String ANALYTICS_REVIEW_CONFIRM_STATE = "modification/dining/reviewconfirm";
  /**
   * The concatenation is a compile-time constant equal to
   * "tools/dining/reservation/guestpolicies".
   */
  public static final String ANALYTICS_TOOLS_DINING_RESERVATION_GUEST_POLICIES_STATE =
      "tools/dining/reservation/" + "guestpolicies";
  public static final String ANALYTICS_TOOLS_DINING_CONFLICT_STATE = "tools/dining/conflict";
  public static final String ANALYTICS_TOOLS_DINING_CHANGE_GUEST_STATE = "tools/dining/changeguest";
  public static final String ANALYTICS_TOOLS_DINING_ADD_GUEST_STATE = "tools/dining/addguest";
  public static final String ANALYTICS_LOCATION_DETAILS_MENU_STATE = "modification/dining/locationdetails/menu";
  public static final String ANALYTICS_LOCATION_DETAILS_STATE = "modification/dining/locationdetails";
  public static final String ANALYTICS_CANCELLATION_COMPLETE_STATE = "modification/dining/cancellation";
  public static final String ANALYTICS_CANCELLATION_ERROR_STATE = "modification/dining/cancelerror";
  public static final String ANALYTICS_TOOLS_DINING_RESERVATIONS_MAP_VIEW_STATE =
      "tools/dining/reservations/mapview";
  public static final String ANALYTICS_MODIFY_DINING_ERROR_STATE = "modification/dining/error";
  public static final String ANALYTICS_DINING_EXPERIENCE_CONFLICT_STATE = "modification/dining/experienceconflict";
  public static final String ANALYTICS_MODIFY_DINING_CONFIRMATION = "modification/dining/confirmation";
  public static final String ANALYTICS_TOOLS_MODIFICATION_DINING_LANDING_STATE = "tools/modification/dining/landing";

  /**
   * Holds the facility id after DineFacilityUtils.splitFacilityId has processed it.
   */
  public static final String ONE_SOURCE_ID = "onesourceid";
  public static final String DETAIL_NAME = "page.detailname";
  /**
   * Formats seconds with three decimals, so 2.5 becomes "2.500". String.format uses the default
   * locale, so the decimal separator follows it.
   */
  public static final String LOADING_TIME_FORMAT = "%.3f";

  /**
   * All analytic actions available for report.
   */
  public static enum DineAnalyticActionsEnum {

    /**
     * Each constant carries the exact name sent to the analytics service. ACTION_MENU_TYPE
     * contains a %s placeholder, but the util methods here send action.action unchanged.
     */
    ACTION_USER_ALERT("User Alert"), ACTION_CLICK_TO_CALL("Click to Call"), ACTION_CANCEL_TERMINATE(
        "DineDetail_Cancel_Terminate"), ACTION_CANCEL_CONFIRM(
        "DineDetail_Cancel_Confirm"), ACTION_MODIFY_RESERVATION(
        "ModifyRes"), ACTION_DETAIL_VIEW_CANCEL("Cancel"), ACTION_DETAIL_VIEW_MODIFY(
        "Modify"), ACTION_DETAIL_VIEW_MAP_VIEW("MapView"), ACTION_DETAIL_VIEW_MENU(
        "ViewMenu"), ACTION_DETAIL_VIEW_DINING_PARTY(
        "SelectParty"), ACTION_MODIFY_SPECIAL_REQUEST("Modify_SpecialRequest"), ACTION_GUEST_POLICIES(
        "Modify_GuestPolicies"), ACTION_MODIFY_SAVE_CHANGES("Modify_SaveChanges"), ACTION_DINING_ADD_DRAWER_OPEN(
        "Dining_AddDrawer_Open"), ACTION_DINING_ADD_DRAWER_LINK_RES(
        "Dining_AddDrawer_LinkRes"), ACTION_DINING_ADD_DRAWER_MAKE_RES(
        "Dining_AddDrawer_MakeRes"), ACTION_DINING_ADD_DRAWER_CLOSE("Dining_AddDrawer_Close"), ACTION_LOAD_TIME_LANDING(
        "LoadTime_Landing"), ACTION_LOAD_TIME_CANCEL("LoadTime_DiningReservationsCancel"), ACTION_MENU_TYPE(
        "DineDetail_%sMenu"), ACTION_RETURN_LEVEL("ReturnLevel_SwipeDown"), ACTION_MODIFY_LOCDETS_FIND_ON_MAP(
        "Modify_LocDets_FindonMap"), ACTION_MODIFY_LOCDETS_VIEW_MENU(
        "Modify_LocDets_ViewMenu"), ACTION_MODIFY_LOCDETS_FIND_TABLE(
        "Modify_LocDets_FindTable"), ACTION_LOAD_TIME_MODIFY("LoadTime_Modify"), ACTION_FIND_ON_MAP_CLOSE(
        "FindonMap_Close"), ACTION_PULL_REFRESH(
        "pull.refresh"), ACTION_RESERVATION_CARD_TAP("Reservation Card Tap"), ACTION_SAVE_GUEST(
        "SaveGuest"), ACTION_SAVE_PARTY("SaveParty"), ACTION_CONFIRM_EXPERIENCE_CHANGE("ConfirmExperienceChange");

    /**
     * The util methods read this field twice: once as the a.action context value and once as the
     * action name passed to trackAction.
     */
    public String action;

    /**
     * Stores the name that is later sent for this constant.
     */
    DineAnalyticActionsEnum(String actionName) {
      action = actionName;
    }
  }
}
