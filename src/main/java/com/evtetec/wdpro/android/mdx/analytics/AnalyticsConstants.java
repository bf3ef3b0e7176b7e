/*
 * Collects fixed analytics keys, values, page paths and action names, plus one geographic bounding
 * box, as public static final fields with no methods. The class therefore has no call order and no
 * changing state, though the LatLngBounds and its two corners are objects built once, when the
 * class is initialized. Several constants hold the same string under different names, and a few
 * differ only in letter case. Changing one name's value therefore does not change the other, and
 * strings that differ in case count as separate keys.
 */
package com.evtetec.wdpro.android.mdx.analytics;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Class to hold the state of analytics Strings.
 */
public final class AnalyticsConstants {

    /**
     * Like every String here that is given a literal, this int is a compile-time constant, so
     * javac copies its value into each caller; a changed value reaches those callers only when
     * they are recompiled.
     */
    public static final int SIGNIN_COUNT = 1;
    /**
     * A value rather than a key: it has none of the dots or slashes used by the keys and page
     * paths around it.
     */
    public final static String NONE_SPECIFIED = "NoneSpecified";
    public static final String SIGNIN_TYPE = "login.type";
    public static final String SIGNIN_PASSWORD_SHOWN = "password.shown";
    /**
     * A slash-separated page path in the same shape as the later tools/... names, while the three
     * constants above are dotted keys.
     */
    public static final String SIGNIN_PAGE = "tools/login/modal";

    /**
     * ACTION_CAMPAIGN_APP_LAUNCH and MDX_ACTION_CAMPAIGN_APP_LAUNCH hold the same text, as do
     * MDX_KEY_DEEP_LINK_CAMPAIGN and KEY_DEEP_LINK_CAMPAIGN, so events sent under either name of a
     * pair carry an identical string.
     */
    public static final String ACTION_CAMPAIGN_APP_LAUNCH = "Campaign App Launch";
    public static final String MDX_ACTION_CAMPAIGN_APP_LAUNCH = "Campaign App Launch";
    public static final String MDX_KEY_DEEP_LINK_CAMPAIGN = "Campaign";
    public static final String DINE_SEARCH = "dine.search";
    public static final String DETAIL_ACTION = "detail.action";
    public static final String DETAIL_MAIN = "detail.main";
    public static final String DETAIL_SUB = "detail.sub";
    public static final String DINING = "Dining";
    public static final String SEARCH_FILTER_ACTIVITY = "filter.activity";
    /**
     * SEARCH_FILTER_LOCATION and DINING_FILTER_LOCATION both hold "filter.location"; if both go
     * into one key-value map, the later put replaces the earlier entry.
     */
    public static final String SEARCH_FILTER_LOCATION = "filter.location";
    public static final String DINING_FILTER_EXPERIENCE = "filter.experience";
    public static final String DINING_FILTER_LOCATION = "filter.location";
    public static final String DINING_SEARCH_DATE = "search.date";
    public static final String DINING_SEARCH_TIME = "search.time";
    public static final String DINING_SEARCH_PARTY_SIZE = "search.partysize";
    public static final String DINING_SEARCH_WINDOW = "search.window";
    public static final String ERROR_DIALOG_ALERT_MESSAGE = "alert.message";
    public static final String ERROR_DIALOG_ALERT_TITLE = "alert.title";
    /**
     * Counts are held as Strings so they can sit beside the other String values;
     * DINING_NUMBER_OF_SEARCH, SEARCH_INCREMENT_ONE and PULL_REFRESH_PAGE_VALUE all hold "1".
     */
    public static final String DINING_NUMBER_OF_SEARCH = "1";
    /**
     * A price kept as a two-decimal string rather than a number, so it passes on exactly as
     * written.
     */
    public static final String DINING_PRICE = "0.00";
    /**
     * The only value here that begins with "&&"; the two ampersands are part of the string, not
     * separators.
     */
    public static final String DINING_PRODUCTS_KEY = "&&products";
    public static final String ONE_SOURCE_ID = "onesourceid";
    public static final String ENTITY_TYPE = "entity.type";
    public static final String SEARCH_KEYWORD_KEY = "search.keyword";
    public static final String SEARCH_TYPE_KEY = "search.type";
    public static final String SEARCH_CLICKED_KEYWORD_KEY = "search.clicked.keyword";
    public static final String SEARCH_VIEW_KEY = "search.view";
    public static final String SEARCH_RESULTS_CLICKED_KEY = "search.results.clicked";
    public static final String SEARCH_RESULTS_CLICKED_TEXT_KEY = "search.results.clicked.text";
    public static final String SEARCH_RESULTS_NUMBER_KEY = "search.results.number";
    public static final String SEARCH_RESULTS_TIME_KEY = "search.results.time";
    public static final String SEARCH_EVENT_KEY = "search.event";
    public static final String SEARCH_ACTION = "search";
    /**
     * "List View", with a space, differs from ANALYTICS_VIEW_TYPE_LIST, "ListView", so the two
     * values are not interchangeable.
     */
    public static final String SEARCH_VIEW_LIST = "List View";
    public static final String SEARCH_TYPE_REGULAR = "Regular";
    public static final String SEARCH_INCREMENT_ONE = "1";
    public static final String SEARCH_RESULTS_ACTION = "search.results";

    public static final String CONNECTION_TYPE = "connection.type";
    public static final String LOCATION = "location";
    /**
     * LOCATION_LAT and LOCATION_LOG hold the short keys "lat" and "lng" and are meant to be read
     * as a pair.
     */
    public static final String LOCATION_LAT = "lat";
    public static final String LOCATION_LOG = "lng";
    public static final String REACHABILITY = "reachability";
    public static final String USER_LOGGEDIN = "user.loggedin";
    /**
     * Holds the same "page.detailname" as PAGE_DETAIL_NAME further down.
     */
    public static final String DETAIL_NAME = "page.detailname";
    public static final String KEY_DEEP_LINK_CAMPAIGN = "Campaign";
    /**
     * These two keys start with a capital D, while PARTY_SIZE and the search and booking
     * party-size keys are lowercase, so string comparison treats them all as different keys.
     */
    public static final String KEY_DINNING_PARTY_SIZE = "Diningres.partysize";
    public static final String KEY_DINNING_FNF_SIZE = "Diningres.fnfsize";
    public static final String APP_LOADTIME = "app.loadtime";
    public static final String APP_LOADTIME_ACTION = "App Load Time";
    /**
     * KEY_CALENDAR_WINDOW and KEY_CALENDAR_DATE begin with "Cal.", while PARK_HOUR_WINDOW and
     * PARK_HOUR_DATE_SELECTED begin with lowercase "cal."; String.equals is case-sensitive, so
     * these are four distinct keys.
     */
    public final static String KEY_CALENDAR_WINDOW = "Cal.window";
    public static final String KEY_NEW_DINNING_COMPLETE = "dinenew.complete";
    public final static String KEY_CALENDAR_DATE = "Cal.date";
    /**
     * Lowercase values, unlike the mixed-case action names around them.
     */
    public final static String TYPE_CARRIER = "carrier";
    public final static String TYPE_WIFI = "wifi";
    /**
     * The four booking keys share the "booking." prefix and follow the same date, time, window and
     * party-size split as the search and dining keys above.
     */
    public final static String KEY_BOOKING_DATE = "booking.date";
    public final static String KEY_BOOKING_TIME = "booking.time";
    public final static String KEY_BOOKING_WINDOW = "booking.window";
    public final static String KEY_BOOK_PARTY_SIZE = "booking.partysize";
    public static final String KEY_PURCHASE = "m.purchase";
    public static final String KEY_PURCHASEID = "m.purchaseid";
    public final static String TICKET_DATES_CATEGORY = "TktsClaim";
    public final static String TICKET_DATES_VALID = "DatesTicketAreValid";
    public final static String TICKET_AND_PASSES_CLAIM_GET_STARTED = "TktsClaim_getStarted";
    public final static String TICKET_AND_PASSES_LINK_MORE_TICKETS = "TktsClaim_LinkMoreTkts";
    /**
     * Same "MyPlans" value as LINK_CATEGORY_ADD_PLAN further down.
     */
    public static final String CATEGORY_LINK_ADD_PLAN = "MyPlans";
    /**
     * Same "link.category" value as DUP_LINK_CATEGORY_KEY in the duplicate-guest group.
     */
    public static final String LINK_CATEGORY = "link.category";
    public static final String DINING_SEARCH_TRACK_ACTION = "Dining Search";
    /**
     * Every plus-button action value below starts with "plusnav_", while the category itself is
     * just "plus".
     */
    public static final String PLUS_BUTTON_LINK_CATEGORY = "plus";
    public static final String ACTION_PLUS_BUTTON_CLOSE = "plusnav_close";
    public static final String ACTION_PLUS_BUTTON_OPEN = "plusnav_open";
    public static final String ACTION_PLUS_BUTTON_FP = "plusnav_FP";
    public static final String ACTION_PLUS_BUTTON_DINING = "plusnav_dining";
    public static final String ACTION_PLUS_BUTTON_TICKET_SALES = "plusnav_tktsales";
    public static final String ACTION_PLUS_BUTTON_ENTERTAIN = "plusnav_entertainment";
    public static final String ACTION_PLUS_BUTTON_BUY_MERCHANDISE = "plusnav_merch";
    /**
     * The trailing plus sign is part of the value.
     */
    public static final String AFFILIATION_SELECT_FP = "Affiliation_SelectFP+";
    public static final String AFFILIATION_INVITE_SHARE = "Affiliation_InviteShare";
    public static final String AFFILIATION_RETURN_PROFILE = "Affiliation_ReturntoProf";
    /**
     * Each global-nav value is a click prefix followed by a section path joined with underscores;
     * the two header values below use GlobalHeader in place of GlobalNav.
     */
    public static final String GLOBAL_NAV_NOTIFICATIONS = "Click_WDWMDXApp_GlobalNav_Notifications";
    public static final String GLOBAL_NAV_WAIT_TIMES = "Click_WDWMDXApp_GlobalNav_Explore_WaitTimes";
    public static final String GLOBAL_NAV_PARK_HOURS = "Click_WDWMDXApp_GlobalNav_Explore_ParkHours";
    public static final String GLOBAL_NAV_TICKET_SALES = "Click_WDWMDXApp_GlobalNav_Plan_TicketSales";
    public static final String GLOBAL_NAV_FASTPASS_PLUS = "Click_WDWMDXApp_GlobalNav_Plan_FastPassPlus";
    public static final String GLOBAL_NAV_DINING = "Click_WDWMDXApp_GlobalNav_Plan_Dining";
    public static final String GLOBAL_NAV_MEMORY_MAKER = "Click_WDWMDXApp_GlobalNav_Plan_MemoryMaker";
    public static final String GLOBAL_NAV_BUY_MERCHANDISE = "Click_WDWMDXApp_GlobalNav_Merch";
    public static final String GLOBAL_NAV_PHOTOPASS = "Click_WDWMDXApp_GlobalNav_PhotoPass";
    public static final String GLOBAL_NAV_PROFILE = "Click_WDWMDXApp_GlobalNav_MyAccount_Profile";
    public static final String GLOBAL_NAV_SIGN_IN = "Click_WDWMDXApp_GlobalNav_Help_SignIn";
    public static final String GLOBAL_NAV_SIGN_OUT = "Click_WDWMDXApp_GlobalNav_Help_SignOut";
    public static final String GLOBAL_NAV_PRIVACY_AND_LEGAL = "Click_WDWMDXApp_GlobalNav_Help_PrivacyandLegal";
    public static final String GLOBAL_NAV_HELP_AND_SUPPORT = "Click_WDWMDXApp_GlobalNav_HelpAndSupport";
    public static final String GLOBAL_NAV_HOME = "Click_WDWMDXApp_GlobalNav_Home";
    public static final String GLOBAL_NAV_SEARCH = "Click_WDWMDXApp_GlobalNav_Search";
    public static final String GLOBAL_HEADER_SEARCH_MAGNIFYING_GLASS_ICON = "Click_WDWMDXApp_GlobalHeader_Search_Icon";
    public static final String GLOBAL_HEADER_HAMBURGER_ICON = "Click_WDWMDXApp_GlobalHeader_Hamburger_Icon";
    /**
     * GLOBAL_NAV_CONTEXT_VAR_DETAIL_SUB holds the same string as DETAIL_SUB, but
     * GLOBAL_NAV_CONTEXT_VAR_DETAIL_MAIN holds "click", not the "detail.main" held by DETAIL_MAIN.
     */
    public static final String GLOBAL_NAV_CONTEXT_VAR_DETAIL_ACTION = "global.nav";
    public static final String GLOBAL_NAV_CONTEXT_VAR_DETAIL_SUB = "detail.sub";
    public static final String GLOBAL_NAV_CONTEXT_VAR_DETAIL_MAIN = "click";
    public static final String CAG_TICKET = "claim.ticket.claim";
    public static final String CAG_CONGRATULATIONS = "tools/addaffiliation/congratulations";

    /**
     * CAG_STORE holds the same "store" as STORE at the end of the class.
     */
    public static final String CAG_PRODUCT = "products";
    public static final String CAG_STORE = "store";

    //All analytics Strings for Dine Module
    public static final String DINE = "Dine";
    public static final String DINING_GFF_RESERVATION_DETAILS = "GFFResDetails";
    public static final String AFFILIATION_ADD_NEW_GUEST = "Affiliation_AddNewGuest";
    public static final String AFFILIATION_ADD_NEW_GUEST_SAVE = "Affiliation_AddNewGuest_Save";
    public static final String AFFILIATION_SPOUSE_INFO = "Affiliation_Spouse_Info";
    public static final String AFFILIATION_SAVE ="Affiliation_Save";
    public static final String AFFILIATION_CONFIRM_SPOUSE_SAVE = "Affiliation_ConfirmSpouse_Save";
    public static final String AFFILIATION_CONFIRM_SPOUSE_CHECK = "Affiliation_ConfirmSpouse_Check";
    public static final String AFFILIATION_LINK_SUBMIT = "Affiliation_LinkSubmit";
    public static final String AFFILIATION_GUEST_PASS_ACTIVATE = "GuestPass_Activate";
    public static final String AFFILIATION_SPOUSE_SAVE = "Affiliation_Spouse_Save";
    public static final String AFFILIATION_GUEST_PASS_FOUND = "GuestPass_Found";
    public static final String AFFILIATION_GUEST_PASS_LOST = "GuestPass_Lost";
    public static final String AFFILIATION_GUEST_PASS_DEACTIVATE = "GuestPass_Deactivate";

    /**
     * STATE_CONTENT_FINDER_SEARCH is STATE_CONTENT_FINDER plus "/search/results".
     */
    public static final String STATE_CONTENT_FINDER = "content/finder";
    public static final String STATE_CONTENT_FINDER_SEARCH = "content/finder/search/results";
    public static final String LINK_CATEGORY_ADD_PLAN = "MyPlans";
    public static final String PARK_HOUR_TRACK_ACTION_DATE_SELECTED = "Calendar";
    public static final String PARK_HOUR_DATE_SELECTED = "cal.date";
    public static final String PARK_HOUR_WINDOW = "cal.window";
    /**
     * The TRACK_ACTION_LINK_* values are action names, while the TRACK_STATE_* values and
     * TRACK_ACTION_ERROR_LINK_DINE are paths under LINK_DINE_PAGE_NAME; for example,
     * LINK_DINE_PAGE_NAME plus "/confirmation" equals TRACK_STATE_LINK_CONFIRMATED.
     */
    public static final String TRACK_ACTION_LINK_UPDATE_PARTY = "DineClaimUpdateParty";
    public static final String TRACK_ACTION_LINK_SAVE_PARTY = "DineClaimSaveParty";
    public static final String TRACK_ACTION_LINK_CONFIRM = "DineClaimConfirm";
    public static final String TRACK_ACTION_ERROR_LINK_DINE = "tools/dining/claim/error";
    public static final String TRACK_STATE_LINK_CONFIRMATION_SCREEN = "tools/dining/claim/reviewconfirm";
    public static final String TRACK_STATE_LINK_CONFIRMATED = "tools/dining/claim/confirmation";
    public static final String TRACK_STATE_LINK_UPDATE_PARTY = "tools/dining/claim/updateparty";
    public static final String LINK_DINE_PAGE_NAME = "tools/dining/claim";
    public static final String LINK_DINE_RETRIEVE_RESERVATION = "RetrieveReservation";
    /**
     * Same "Dismiss" text as TRACK_DISMISS_MY_PLANS.
     */
    public static final String TRACK_ACTION_LINK_CHANGE_PARTY_DISMISS = "Dismiss";


    //All analytics strings for MyDateSelector Module
    public static final String PARTY_SIZE = "party.size";
    /**
     * Same "Calendar" text as PARK_HOUR_TRACK_ACTION_DATE_SELECTED.
     */
    public static final String TRACK_CALENDAR_ACTION = "Calendar";

    //All analytics String for MyPlans Module
    public static final String TRACK_REMOVE_NOTE_CONFIRM = "DeleteNoteConfirm";
    public static final String TRACK_REMOVE_NOTE_CANCEL = "DeleteNoteGoBack";
    public static final String TRACK_REMOVE_PLAN = "RemoveFromPlans";
    public static final String TRACK_CHANGE_PARTY = "ChangeParty";
    /**
     * The page names below all sit under "tools/myplans". SUCCESS_REMOVE_PLAN is
     * NON_BOOKABLE_PAGE_NAME plus "/cancel/confirmation", and TRACK_PLAN_SAVED is
     * ADD_PLANS_PAGE_NAME plus "/confirmation".
     */
    public static final String ADD_PLANS_PAGE_NAME = "tools/myplans/addplan";
    public static final String NON_BOOKABLE_PAGE_NAME = "tools/myplans/nonbookabledetails";
    public static final String NOTE_DETAIL_PAGE_NAME = "tools/myplans/note/detail";
    public static final String TRACK_REMOVE_NOTE = "DeleteNote";
    public static final String SUCCESS_REMOVE_PLAN = "tools/myplans/nonbookabledetails/cancel/confirmation";
    /**
     * By value, TRACK_CANCEL_REMOVE_PLAN ends in "Back" and TRACK_CONFIRM_REMOVE_PLAN ends in
     * "Cancel"; choose between them by the string that must be sent.
     */
    public static final String TRACK_CANCEL_REMOVE_PLAN = "RemoveFromPlansBack";
    public static final String TRACK_CONFIRM_REMOVE_PLAN = "RemoveFromPlansCancel";
    public static final String TRACK_PLAN_SAVED = "tools/myplans/addplan/confirmation";
    public static final String TRACK_DISMISS_MY_PLANS = "Dismiss";
    public static final String TRACK_FIND_ON_MAP = "FindOnMap";

    /**
     * Detail Page Actions
     */
    public static final String DETAILS_CTA_ADD_TO_MY_PLANS = "AddToPlans";
    public static final String DETAILS_CTA_BOOK_TABLE = "BookATable";
    public static final String DETAILS_CTA_SHOP_APP = "MDXtoMerch_BuyMerch";
    public static final String DETAILS_CTA_BUY_MEMORY_MAKER = "BuyMM";
    public static final String DETAILS_CTA_VIEW_PHOTOS = "ViewPhotos";
    public static final String DETAILS_CTA_GET_FAST_PASS_PLUS = "GetFP";

    //All Analytics Strings for MagicBands Module
    public static final String PAGE_DETAIL_NAME = "page.detailname";
    /**
     * These page paths share the "tools/profile/" prefix; the detail and friends pages add a
     * further "manage/" level.
     */
    public static final String ANALYTICS_MAGICBANDS_LANDING_PAGE_NAME = "tools/profile/magicbands/landing";
    public static final String ANALYTICS_MAGICBANDS_NEW_PAGE_NAME = "tools/profile/magicbands/newmagicbands/landing";
    public static final String ANALYTICS_MAGICBANDS_DETAIL_PAGE_NAME = "tools/profile/magicbands/manage/guestpass/details";
    public static final String ANALYTICS_MAGICBANDS_MEPS_PAGE_NAME = "tools/profile/magicbands/meps";
    public static final String ANALYTICS_MAGICBANDS_FRIENDS_PAGE_NAME = "tools/profile/magicbands/manage/friends/magicbandsandcards/landing";
    /**
     * A date pattern, not a key. In SimpleDateFormat-style patterns, uppercase MM means month and
     * lowercase mm means minutes, so the case must stay. The result is year first,
     * slash-separated, with month and day padded to two digits.
     */
    public static final String ANALYTIC_DATE_FORMAT = "yyyy/MM/dd";

    /**
     * Analytics Strings for FAQ
     */
    public static final String ANALYTICS_HELP_CENTER_STATE = "tools/helpcenter";
    /**
     * ANALYTICS_ABOUT_THIS_APP is ANALYTICS_HELP_CENTER_STATE plus "/aboutthisapp".
     */
    public static final String ANALYTICS_ABOUT_THIS_APP = "tools/helpcenter/aboutthisapp";
    public static final String ANALYTICS_HELP_CENTER_CATEGORY = "Help";
    public static final String ANALYTICS_ACTION_CALL = "CallWDW";
    public static final String ANALYTICS_ACTION_ABOUT = "AboutThisApp";
    public static final String ANALYTICS_ACTION_FAQ = "FAQ";
    public static final String ANALYTICS_ACTION_MY_MAGIC_PLUS_PRIVACY = "MyMagicPlusPrivacy";
    public static final String ANALYTICS_ACTION_PRIVACY_POLICY = "PrivacyPolicy";
    public static final String ANALYTICS_ACTION_TERMS_OF_USE= "TermsofUse";
    public static final String ANALYTICS_ACTION_RADIO_FREQUENCY_TECHNOLOGY = "RadioFrequencyTechnology";
    public static final String ANALYTICS_ACTION_LEGAL_NOTICES = "LegalNotices";
    public static final String ANALYTICS_ACTION_TERMS_AND_CONDITIONS = "TermsAndConditions";
    public static final String ANALYTICS_ACTION_PARK_RULES = "ParkRules";
    public static final String ANALYTICS_PRIVACY_AND_LEGAL = "tools/privacyandlegal";
    /**
     * An action name and the map key "optIn" that goes with it.
     */
    public static final String ANALYTICS_PUSH_NOTIFICATIONS_ACTION = "pushNotifications";
    public static final String ANALYTICS_PUSH_NOTIFICATIONS_MAP_KEY = "optIn";
    public static final String ANALYTICS_EMAIL_FEEDBACK = "EmailFeedback";
    public static final String ANALYTICS_PRIVACY_AND_LEGAL_CATEGORY = "Privacy";

    public static final String MERCH_APP_TRACK_ACTION = "mdxtomerch_shopping_buymerch";
    public static final String MERCH_APP_LINK_CATEGORY = "mdxtomerch";


    /**
     * Analytic String for Edit profile
     */
    //All analytics string for edit profile module
    public static final String ACTION_EDIT_MY_PROFILE_TAB = "MyProfile";
    /**
     * Tab values in the same mixed-case style as the action names.
     */
    public static final String ACTION_EDIT_FAMILY_AND_FRIENDS_TAB = "FamilyAndFriends";

    /**
     * Ends with a slash, so a page path such as ANALYTICS_HELP_CENTER_STATE can be appended
     * directly without adding a separator.
     */
    public static final String TEMP_STEM = "wdpro/wdwmdxapp/us/en/";

    /**
     * Analytic Strings for Finder
     */
    public static final String ANALYTICS_CHARACTERS_LIST = "s.list1";
    /**
     * Two distinct list slots: characters use "s.list1" and filters use "s.list2".
     */
    public static final String ANALYTICS_FILTER_LIST = "s.list2";
    public static final String ANALYTICS_VIEW_TYPE_MAP = "MapView";
    public static final String ANALYTICS_VIEW_TYPE_LIST = "ListView";
    public static final String ANALYTICS_FINDER_MAP_LINK_CATEGORY = "FinderMap";
    /**
     * "Map" differs from ANALYTICS_VIEW_TYPE_MAP, which holds "MapView".
     */
    public static final String ANALYTICS_FINDER_VIEW_TYPE = "Map";
    public static final String ANALYTICS_VIEW_SUBMISSION_POLICY = "ViewSubmissionPolicy";
    public static final String ANALYTICS_OPEN_PIN_STACK_DETAIL = "OpenPinStackDetail";
    public static final String ANALYTICS_TOOLS_FINDER_FILTER = "tools/finder/filter";
    public static final String ANALYTICS_FILTER_OPEN = "FilterOpen";
    public static final String ANALYTICS_FILTER_APPLY = "FilterApply";
    public static final String ANALYTICS_FILTER_DISMISS = "FilterDismiss";
    public static final String ANALYTICS_NO_FILTER_APPLIED = "NoFilterApplied";

    /**
     * PullToRefresh analytics strings
     */
    public static final String PULL_REFRESH_TRACK_ACTION = "pull.refresh";
    /**
     * PULL_REFRESH_PAGE is a key and PULL_REFRESH_PAGE_VALUE is the String "1".
     */
    public static final String PULL_REFRESH_PAGE = "page.refresh";
    public static final String PULL_REFRESH_PAGE_VALUE = "1";

    /**
     * Analytics Strings for Errors
     */
    public static final String ERROR_DIALOG_TRACK_ACTION = "User Alert";

    public static final String SEARCH_RESULT_DETAIL_OPEN = "SearchResultsDetail_Open";

    /**
     * TodayCard Strings
     */
    public static final String TODAY_EVENT_REFURB = "refurb";

    /**
     * Dup Guest Profile
     */
    public final static String DUP_STATE_TRANSACTIONAL = "tools/?/addguest/duplicate";
    /**
     * DUP_STATE_TRANSACTIONAL holds exactly one DUP_REPLACE_CHAR. Replacing it with
     * DUP_LINK_CATEGORY_VALUE gives exactly this profile path, and replacing it with
     * DUP_LINK_CATEGORY_FLOW_VALUE gives "tools/purchasetickets/addguest/duplicate".
     */
    public final static String DUP_STATE_PROFILE = "tools/friendsandfamily/addguest/duplicate";
    /**
     * Same "link.category" as LINK_CATEGORY; DUP_ERR_MSG_KEY likewise equals
     * ERROR_DIALOG_ALERT_MESSAGE.
     */
    public final static String DUP_LINK_CATEGORY_KEY = "link.category";
    public final static String DUP_LINK_CATEGORY_VALUE = "friendsandfamily";
    public final static String DUP_LINK_CATEGORY_FLOW_VALUE = "purchasetickets";
    /**
     * A single question mark, matching the one placeholder in DUP_STATE_TRANSACTIONAL;
     * String.replace treats it literally, although a regex-based replace would read it as a
     * quantifier.
     */
    public final static String DUP_REPLACE_CHAR = "?";
    public final static String DUP_CONTINUE_ACTION = "Continue";
    public final static String DUP_ERR_MSG_KEY = "alert.message";
    public final static String DUP_ADD_GUEST_PROFILE_ACTION = "AddGuestAnyway";
    public final static String DUP_DO_NOT_ADD_GUEST_PROFILE_ACTION = "DoNotAddGuest";
    public final static String DUP_EXISTING_GUEST_TRANSACTIONAL_ACTION = "AlreadyExistingGuest";

    public static final String DINING_CANCEL_ACTION = "Dining Cancel Reservation";
    /**
     * The confirmed action is DINING_CANCEL_ACTION followed by " Confirmed".
     */
    public static final String DINING_CANCEL_ACTION_CONFIRMED = "Dining Cancel Reservation Confirmed";

    /**
     * A key, with VIEW_TYPE_DETAIL as one of its values.
     */
    public static final String VIEW_TYPE = "view.type";
    public static final String VIEW_TYPE_DETAIL = "Detail";

    /**
     * Ends with an underscore, so whatever is appended follows it directly; appending "X" gives
     * the code followed by "X".
     */
    public static final String DEFAULT_CAMPAIGN_CODE = "ILC-MDX_";

    public static final String TRACK_ACTION_SAVE_PLAN = "AddToPlansSubmit";

    /**
     * The south-west corner must not lie north of the north-east corner, or the LatLngBounds
     * constructor throws IllegalArgumentException. Here the latitudes are 28.3335772821 and
     * 28.4312915441, a span of about 0.0977 degrees. The longitudes run from -81.6108689261 to
     * -81.5119919730, about 0.0989 degrees, so the box does not wrap around longitude 180.
     */
    public static final LatLng SOUTH_WEST_BOUNDS = new LatLng(28.3335772821, -81.6108689261);
    public static final LatLng NORTH_EAST_BOUNDS = new LatLng(28.4312915441, -81.5119919730);
    /**
     * Not a compile-time constant, so reading it triggers class initialization. It must stay below
     * the two corners it names, because Java rejects a static initializer that reads a later
     * static field by its simple name.
     */
    public static final LatLngBounds WDW_PROPERTY_BOUNDS = new LatLngBounds(SOUTH_WEST_BOUNDS, NORTH_EAST_BOUNDS);

    /**
     * A lowercase value like STORE, unlike the mixed-case action names.
     */
    public static final String ONPROPERTY = "onproperty";

    /**
     * Holds the same "store" as CAG_STORE.
     */
    public static final String STORE = "store";
}
