/*
 * Holds the string keys and fixed values shared by analytics tracking calls: build configuration
 * names and config file names, context-data keys such as "service.name" or "search.keyword", and
 * the action, breadcrumb and click names sent with them. Every member is a public static final
 * String initialised with a literal, so each is a compile-time constant that Java inlines into any
 * class that reads it; after a value changes, those classes must be recompiled to see it. Several
 * constants under different names hold the same literal, so changing one leaves its twin as it
 * was.
 */
package com.evtetec.wdpro.analytics;

/**
 * Only static constants live here, with no state and no methods.
 */
public class AnalyticsConstants {
    /**
     * Build configuration names, then the two JSON file names, which differ only by the "_PROD"
     * suffix before ".json".
     */
    public static final String CONFIG_BUILD_SIGN = "BUILD-SIGN";
    public static final String CONFIG_PROD = "PROD";
    public static final String CONFIG_DEV = "DEV";
    public static final String CONFIG_FILE_DEV = "ADBMobileConfig.json";
    public static final String CONFIG_FILE_PROD = "ADBMobileConfig_PROD.json";
    /**
     * Context key for a link category, followed by the one category value defined here.
     */
    public static final String LINK_CATEGORY = "link.category";
    public static final String PLUS_BUTTON_LINK_CATEGORY = "plus";
    /**
     * Action names and context keys for service calls: name, time, payload size, HTTP status and
     * conversation id.
     */
    public static final String ACTION_SERVICE_CALL = "Service Call";
    public static final String ACTION_SERVICE_ERROR = "Service Error";
    public static final String SERVICE_NAME = "service.name";
    public static final String SERVICE_TIME = "service.time";
    public static final String SERVICE_PAYLOAD_SIZE = "service.payloadsize";
    public static final String SERVICE_HTTP_STATUS = "httpstatus";
    public static final String SERVICE_CONV_ID = "conversationid";
    /**
     * Value literal with no partner key in this class.
     */
    public static final String NONE_SPECIFIED = "NoneSpecified";
    public static final String ACTION_CONNECTION_ERROR = "Connection Error";
    /**
     * Action name for user alerts, then the keys for the alert title and message.
     */
    public static final String ERROR_DIALOG_TRACK_ACTION = "User Alert";
    public static final String ERROR_DIALOG_ALERT_TITLE = "alert.title";
    public static final String ERROR_DIALOG_ALERT_MESSAGE = "alert.message";
    /**
     * Plus-button actions all share the "plusnav_" prefix and differ only in the trailing segment.
     */
    public static final String ACTION_PLUS_BUTTON_OPEN = "plusnav_open";
    public static final String ACTION_PLUS_BUTTON_CLOSE = "plusnav_close";
    public static final String ACTION_PLUS_BUTTON_DINING = "plusnav_dining";
    public static final String ACTION_PLUS_BUTTON_FP = "plusnav_FP";
    public static final String ACTION_PLUS_BUTTON_ENTERTAIN = "plusnav_entertainment";
    public static final String ACTION_PLUS_BUTTON_TICKET_SALES = "plusnav_tktsales";
    /**
     * Search context keys, each a dotted lower-case name, with the list-view and regular-search
     * values between them.
     */
    public static final String SEARCH_KEYWORD_KEY = "search.keyword";
    public static final String SEARCH_VIEW_LIST = "List View";
    public static final String SEARCH_VIEW_KEY = "search.view";
    public static final String SEARCH_TYPE_REGULAR = "Regular";
    public static final String SEARCH_TYPE_KEY = "search.type";
    public static final String SEARCH_RESULTS_NUMBER_KEY = "search.results.number";
    public static final String SEARCH_RESULTS_CLICKED_KEY = "search.results.clicked";
    public static final String SEARCH_RESULTS_CLICKED_TEXT_KEY = "search.results.clicked.text";
    /**
     * Each KEY constant is a context key, and the VALUE constant after it is a fixed literal under
     * a matching name.
     */
    public static final String APP_INSTANCE_ID_KEY = "app.instance.id";
    public static final String GUEST_SWID_KEY = "guest.swid";
    public static final String GUEST_SWID_VALUE_NO_SWID = "NoSwid";
    public static final String LOGOUT_KEY = "logout";
    public static final String LOGOUT_VALUE_LOGOUT = "MDX_LogOut";
    /**
     * ACTIVITY_BAR_TRACK_ACTION and ACTIVITY_BAR_SUB hold the same literal "activity.bar", and
     * ACTIVITY_BAR_MAIN is the same "click" as SUGGESTION_MAIN and
     * GLOBAL_NAV_CONTEXT_VAR_DETAIL_MAIN.
     */
    public static final String ACTIVITY_BAR_TRACK_ACTION = "activity.bar";
    public static final String ACTIVITY_BAR_MAIN = "click";
    public static final String ACTIVITY_BAR_SUB = "activity.bar";
    public static final String DETAIL_ACTION = "detail.action";
    public static final String DETAIL_MAIN = "detail.main";
    public static final String DETAIL_SUB = "detail.sub";
    public static final String DINING = "Dining";
    public static final String SUGGESTION_TRACK_ACTION = "suggestions";
    public static final String SUGGESTION_MAIN = "click";
    public static final String SUGGESTION_SUB = "suggestions";
    public static final String SUGGESTION_ACTION = "Home_Suggestions_SuggestionDetail";
    public static final String PULL_REFRESH_TRACK_ACTION = "pull.refresh";
    public static final String PULL_REFRESH_PAGE = "page.refresh";
    /**
     * Counts and flags are stored as the string "1", not as numbers, here and in
     * SEARCH_INCREMENT_ONE, DINING_NUMBER_OF_SEARCH and FAST_PASS_VALUE_1.
     */
    public static final String PULL_REFRESH_PAGE_VALUE = "1";
    public static final String SEARCH_EVENT_KEY = "search.event";
    public static final String SEARCH_RESULTS_ACTION = "search.results";
    public static final String SEARCH_INCREMENT_ONE = "1";
    public static final String DINE_SEARCH = "dine.search";
    /**
     * The leading "&&" is part of the key literal and must stay; FAST_PASS_PRODUCTS_KEY holds the
     * identical string.
     */
    public static final String DINING_PRODUCTS_KEY = "&&products";
    /**
     * Price is the string "0.00", matching FAST_PASS_PRICE.
     */
    public static final String DINING_PRICE = "0.00";
    public static final String DINING_SEARCH_TIME = "search.time";
    public static final String DINING_SEARCH_DATE = "search.date";
    public static final String DINING_SEARCH_PARTY_SIZE = "search.partysize";
    public static final String DINING_NUMBER_OF_SEARCH = "1";
    public static final String DINING_ONE_SOURCE_ID = "onesourceid";
    public static final String DINING_PAGE_DETAIL_NAME = "page.detailname";
    public static final String SEARCH_FILTER_ACTIVITY = "filter.activity";
    public static final String DINING_SEARCH_STORE = "store";
    public static final String FAST_PASS_VALUE_1 = "1";
    public static final String FAST_PASS_PLUS = "FastPass+";
    public static final String FAST_PASS_PRICE = "0.00";
    public static final String FAST_PASS_PRODUCTS_KEY = "&&products";
    /**
     * These fast-pass keys repeat the dining literals "search.date", "search.partysize" and
     * "store".
     */
    public static final String FAST_PASS_SEARCH_DATE = "search.date";
    public static final String FAST_PASS_PARTY_SIZE = "search.partysize";
    public static final String FAST_PASS_STORE = "store";
    /**
     * Purchase key; no dining counterpart is declared here.
     */
    public static final String FAST_PASS_PURCHASE_KEY = "m.purchase";
    public static final String SEARCH_ACTION = "search";
    /**
     * Action names for dining search and confirmation and for the three fast-pass actions.
     */
    public static final String DINING_SEARCH_TRACK_ACTION = "Dining Search";
    public static final String DINING_RESERVATION_TRACK_ACTION = "Dining Confirmation";
    public static final String FAST_PASS_TRACK_ACTION_NEW_SELECTION = "FP+ New Selection";
    public static final String FAST_PASS_TRACK_ACTION_CANCEL = "FP+ Cancel";
    public static final String FAST_PASS_TRACK_ACTION_COPY = "FP+ Copy";
    /**
     * Path-like prefix that already ends in a slash, so a segment joined to it needs no leading
     * slash of its own.
     */
    public static final String TEMP_STEM = "wdpro/wdwmdxapp/us/en/";
    /**
     * SEARCH_FILTER_LOCATION and DINING_FILTER_LOCATION are both "filter.location", and the two
     * SEARCH_WINDOW constants are both "search.window".
     */
    public static final String SEARCH_FILTER_LOCATION = "filter.location";
    public static final String DINING_FILTER_LOCATION = "filter.location";
    public static final String DINING_FILTER_EXPERIENCE = "filter.experience";
    public static final String DINING_SEARCH_WINDOW = "search.window";
    public static final String FAST_PASS_SEARCH_WINDOW = "search.window";
    /**
     * Context values for global navigation: main "click", sub "detail.sub", action "global.nav".
     */
    public static final String GLOBAL_NAV_CONTEXT_VAR_DETAIL_MAIN = "click";
    public static final String GLOBAL_NAV_CONTEXT_VAR_DETAIL_SUB = "detail.sub";
    public static final String GLOBAL_NAV_CONTEXT_VAR_DETAIL_ACTION = "global.nav";
    /**
     * Global navigation click names share one long "Click_" prefix and differ only in their
     * trailing menu path segments.
     */
    public static final String GLOBAL_NAV_HOME = "Click_WDWMDXApp_GlobalNav_Home";
    public static final String GLOBAL_NAV_RESERVATIONS = "Click_WDWMDXApp_GlobalNav_Reservations";
    public static final String GLOBAL_NAV_WAIT_TIMES = "Click_WDWMDXApp_GlobalNav_Explore_WaitTimes";
    public static final String GLOBAL_NAV_TICKETS_AND_PASSES = "Click_WDWMDXApp_GlobalNav_Plan_TicketsandPasses";
    public static final String GLOBAL_NAV_TICKET_SALES = "Click_WDWMDXApp_GlobalNav_Plan_TicketSales";
    public static final String GLOBAL_NAV_FASTPASS_PLUS = "Click_WDWMDXApp_GlobalNav_Plan_FastPassPlus";
    public static final String GLOBAL_NAV_DINING = "Click_WDWMDXApp_GlobalNav_Plan_Dining";
    public static final String GLOBAL_NAV_WISHLIST = "Click_WDWMDXApp_GlobalNav_Plan_Wishlist";
    public static final String GLOBAL_NAV_PARK_HOURS = "Click_WDWMDXApp_GlobalNav_Explore_ParkHours";
    public static final String GLOBAL_NAV_PROFILE = "Click_WDWMDXApp_GlobalNav_MyAccount_Profile";
    public static final String GLOBAL_NAV_MAGICBANDS_AND_CARDS = "Click_WDWMDXApp_GlobalNav_MyAccount_MagicBandsandCards";
    public static final String GLOBAL_NAV_NOTIFICATIONS = "Click_WDWMDXApp_GlobalNav_Notifications";
    public static final String GLOBAL_NAV_SIGN_IN = "Click_WDWMDXApp_GlobalNav_Help_SignIn";
    public static final String GLOBAL_NAV_HELP_AND_SUPPORT = "Click_WDWMDXApp_GlobalNav_HelpAndSupport";
    public static final String GLOBAL_NAV_PRIVACY_AND_LEGAL = "Click_WDWMDXApp_GlobalNav_Help_PrivacyandLegal";
    public static final String GLOBAL_NAV_SIGN_OUT = "Click_WDWMDXApp_GlobalNav_Help_SignOut";
    public static final String GLOBAL_NAV_SEARCH = "Click_WDWMDXApp_GlobalNav_Search";
    /**
     * Login state values; STATE_LOGOUT holds the same literal as LOGOUT_KEY.
     */
    public static final String STATE_LOGOUT = "logout";
    public static final String STATE_LOGIN = "login";
    /**
     * Header click names follow the same pattern as the navigation names but use a "GlobalHeader"
     * segment.
     */
    public static final String GLOBAL_HEADER_HAMBURGER_ICON = "Click_WDWMDXApp_GlobalHeader_Hamburger_Icon";
    public static final String GLOBAL_HEADER_SEARCH_MAGNIFYING_GLASS_ICON = "Click_WDWMDXApp_GlobalHeader_Search_Icon";
}
