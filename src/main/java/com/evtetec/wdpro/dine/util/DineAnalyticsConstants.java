/*
 * Gathers, as compile-time constants, the data keys, page-state paths and values that the dining
 * reservation screens report to analytics, along with an enum of the action names those screens
 * can send. Each page-state constant is a slash-separated path under a modification or tools
 * prefix, while most data keys are dotted lower-case names. The numeric and format constants
 * support turning a measured duration into a seconds string.
 */
package com.evtetec.wdpro.dine.util;

/**
 * Constants relating to the Dining Reservations app analytics data.
 */
public final class DineAnalyticsConstants {

	public static final String A_ACTION = "a.action";

	public static final String ALERT_MESSAGE = "alert.message";
	public static final String ALERT_TITLE = "alert.title";

	/**
	 * Modification-flow states; the detail-view and menu variants add one more path segment to a
	 * base state, e.g. modification/dining/locationdetails plus /menu.
	 */
	public static final String ANALYTICS_LOCATION_DETAILS_MENU_STATE = "modification/dining/locationdetails/menu";
	public static final String ANALYTICS_LOCATION_DETAILS_STATE = "modification/dining/locationdetails";
	public static final String ANALYTICS_MODIFY_DINING_CONFIRMATION = "modification/dining/confirmation";
	public static final String ANALYTICS_MODIFY_DINING_ERROR_STATE = "modification/dining/error";
	public static final String ANALYTICS_REVIEW_CONFIRM_STATE = "modification/dining/reviewconfirm";
	/**
	 * Tool-screen states, mostly under tools/dining; the modification landing instead sits under
	 * tools/modification.
	 */
	public static final String ANALYTICS_TOOLS_DINING_ADD_GUEST_STATE = "tools/dining/addguest";
	public static final String ANALYTICS_TOOLS_DINING_CHANGE_GUEST_STATE = "tools/dining/changeguest";
	public static final String ANALYTICS_TOOLS_DINING_CONFLICT_STATE = "tools/dining/conflict";
	public static final String ANALYTICS_TOOLS_DINING_DETAIL_VIEW_MENU_STATE = "tools/dining/reservations/detailview/menu";
	public static final String ANALYTICS_TOOLS_DINING_NO_RESERVATIONS_LANDING_STATE = "tools/dining/noreservations/landing";
	public static final String ANALYTICS_TOOLS_DINING_RESERVATIONS_LANDING_STATE = "tools/dining/reservations/landing";
	public static final String ANALYTICS_TOOLS_DINING_RESERVATIONS_MAP_VIEW_STATE = "tools/dining/reservations/mapview";
	public static final String ANALYTICS_TOOLS_DINING_RESERVATION_GUEST_POLICIES_STATE = "tools/dining/reservation/guestpolicies";
	public static final String ANALYTICS_TOOLS_MODIFICATION_DINING_LANDING_STATE = "tools/modification/dining/landing";
	public static final String ANALYTICS_DETAIL_VIEW_STATE = "tools/dining/reservations/detailview";
	/**
	 * Although it sits among the tool states, this one lives under modification/dining.
	 */
	public static final String ANALYTICS_DINING_EXPERIENCE_CONFLICT_STATE = "modification/dining/experienceconflict";

	/**
	 * Key for a page detail name; unlike the state constants it is a dotted key, not a path.
	 */
	public static final String DETAIL_NAME = "page.detailname";
	
	/**
	 * The error path ends in cancelerror, so it is a sibling of the cancellation state rather than
	 * nested under it.
	 */
	public static final String ANALYTICS_CANCELLATION_COMPLETE_STATE = "modification/dining/cancellation";
    
    public static final String ANALYTICS_CANCELLATION_ERROR_STATE = "modification/dining/cancelerror";

    /**
     * A plain category value; the diningres.* keys after it each name one reservation attribute,
     * such as date, party size or meal period.
     */
    public static final String DINING_RESERVATION_CATEGORY = "DiningRes";
    public static final String DINING_RESERVATION_CONFIRMATION = "diningres.confirmation";
    public static final String DINING_RESERVATION_DATE = "diningres.date";
    public static final String DINING_RESERVATION_FNF_SIZE = "diningres.fnfsize";
    public static final String DINING_RESERVATION_LOCATION = "diningres.location";
    public static final String DINING_RESERVATION_MEAL_PERIOD = "diningres.mealperiod";
    public static final String DINING_RESERVATION_MENU_TYPE = "diningres.menutype";
    public static final String DINING_RESERVATION_PARTICIPANT = "diningres.participant";
    public static final String DINING_RESERVATION_PARTY_SIZE = "diningres.partysize";
    public static final String DINING_RESERVATION_RESULT_DATES = "diningres.results.dates";
    public static final String DINING_RESERVATION_RESULT_TOTAL = "diningres.results.total";
    public static final String DINING_RESERVATION_TIME = "diningres.time";
    public static final String DINING_RESERVATION_WINDOW = "diningres.window";
    public static final String DINING_RESERVATION_PARK = "diningres.park";

    /**
     * Three-decimal pattern: String.format with 1.23456 gives 1.235, using the default locale's
     * decimal mark, so a comma may appear instead of a point.
     */
    public static final String LOADING_TIME_FORMAT = "%.3f";
    public static final String LINK_CATEGORY = "link.category";
    
    public static final String DINE_CAKE = "DineCake";

    /**
     * The Dining analytics actions instances to be used around the code.
     */
    public enum DineAnalyticActionsEnum {
        /**
         * The label held by each constant is the reported text; most are CamelCase or
         * underscore-joined, but some contain spaces or dots, such as User Alert and pull.refresh.
         */
        ACTION_USER_ALERT("User Alert"),
        ACTION_CLICK_TO_CALL("Click to Call"),
        ACTION_CANCEL_TERMINATE("DineDetail_Cancel_Terminate"),
        ACTION_CANCEL_CONFIRM("DineDetail_Cancel_Confirm"),
        ACTION_MODIFY_RESERVATION("ModifyRes"),
        ACTION_DETAIL_VIEW_CANCEL("Cancel"),
        ACTION_DETAIL_VIEW_MODIFY("Modify"),
        ACTION_DETAIL_VIEW_MAP_VIEW("MapView"),
        ACTION_DETAIL_VIEW_MENU("ViewMenu"),
        ACTION_DETAIL_VIEW_DINING_PARTY("SelectParty"),
        ACTION_MODIFY_SPECIAL_REQUEST("Modify_SpecialRequest"),
        ACTION_GUEST_POLICIES("Modify_GuestPolicies"),
        ACTION_MODIFY_SAVE_CHANGES("Modify_SaveChanges"),
        ACTION_DINING_ADD_DRAWER_OPEN("Dining_AddDrawer_Open"),
        ACTION_DINING_ADD_DRAWER_LINK_RES("Dining_AddDrawer_LinkRes"),
        ACTION_DINING_ADD_DRAWER_MAKE_RES("Dining_AddDrawer_MakeRes"),
        ACTION_DINING_ADD_DRAWER_CLOSE("Dining_AddDrawer_Close"),
        ACTION_LOAD_TIME_LANDING("LoadTime_Landing"),
        ACTION_LOAD_TIME_CANCEL("LoadTime_DiningReservationsCancel"),
        /**
         * A format pattern rather than a fixed label: String.format with Dinner gives
         * DineDetail_DinnerMenu.
         */
        ACTION_MENU_TYPE("DineDetail_%sMenu"),
        ACTION_RETURN_LEVEL("ReturnLevel_SwipeDown"),
        ACTION_MODIFY_LOCDETS_FIND_ON_MAP("Modify_LocDets_FindonMap"),
        ACTION_MODIFY_LOCDETS_VIEW_MENU("Modify_LocDets_ViewMenu"),
        ACTION_MODIFY_LOCDETS_FIND_TABLE("Modify_LocDets_FindTable"),
        ACTION_LOAD_TIME_MODIFY("LoadTime_Modify"),
        ACTION_FIND_ON_MAP_CLOSE("FindonMap_Close"),
        ACTION_PULL_REFRESH("pull.refresh"),
        ACTION_RESERVATION_CARD_TAP("Reservation Card Tap"),
        ACTION_SAVE_GUEST("SaveGuest"),
        ACTION_SAVE_PARTY("SaveParty"),
        ACTION_CONFIRM_EXPERIENCE_CHANGE("ConfirmExperienceChange"),
        ACTION_ORDER_CAKE("OrderCake"),
        ACTION_CAKE_CALL_TO_ORDER("CallToOrder"),
        ACTION_CAKE_LEARN_MORE("LearnMore");

        /**
         * Set once by the constructor; it has no access modifier or getter, so only code in this
         * package can read it.
         */
        String action;

        DineAnalyticActionsEnum(final String action) {
            this.action = action;
        }
    }

    public static final String MODIFICATION_TYPE = "modification.type";

    /**
     * Divide nanoseconds by this in floating point: 1,234,567,890 ns gives 1.23456789 s, but long
     * division would truncate it to 1.
     */
    public static final long NANOSECONDS_TO_SECONDS = 1000000000L;

    public static final String ONE_SOURCE_ID = "onesourceid";

    public static final String PRODUCTS = "&&products";

    public static final String S_LIST_1_KEY = "S.list1";

    public static final String STORE = "store";

    public static final String STORE_DINING = "Dining";

    public static final String TOTAL_TIME = "time.total";
}
