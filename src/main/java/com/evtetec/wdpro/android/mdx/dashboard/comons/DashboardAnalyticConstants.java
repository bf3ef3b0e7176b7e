/*
 * Holds the string keys and values the dashboard sends to analytics. These cover a link category,
 * state names for the welcome, signed-out and signed-in dashboards, call-to-action names, section
 * and card names, action names, and one prebuilt map entry. Cards combine them; for example,
 * ResortViewHolder uses the context entry, a LIST_NAME entry set to TRACK_ACTION_LIST_MY_PLANS,
 * and the TRACK_CTA_HOTEL_CARD action. Values are sent as they are written here, so changing a
 * value changes what reports receive, while renaming a constant does not.
 */
package com.evtetec.wdpro.android.mdx.dashboard.comons;

import com.google.common.collect.Maps;

import java.util.Map;

public final class DashboardAnalyticConstants {
    public static final String DASHBOARD_LINK_CATEGORY = "Dashboard";
    public static final String ASSET_ID = "Assetid";
    /**
     * A key, not a value; ResortViewHolder pairs it with TRACK_ACTION_LIST_MY_PLANS.
     */
    public static final String LIST_NAME = "S.list1";
    /**
     * The same key is used in DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY, so it carries the "Finder"
     * value in one context and the "Dashboard" category in another.
     */
    public static final String TRACK_CONTEXT_SEARCH_KEY = "link.category";
    public static final String TRACK_CONTEXT_SEARCH_VALUE = "Finder";
    /**
     * The three TRACK_STATE values are path-like names, one for each dashboard mode: welcome,
     * anonymous, and authenticated.
     */
    public static final String TRACK_STATE_WELCOME_MODE = "content/welcome";
    public static final String TRACK_STATE_ANONYMOUS_DASHBOARD = "tools/signin";
    public static final String TRACK_STATE_AUTHENTICATED_DASHBOARD = "content/dashboard";
    public static final String TRACK_CTA_PARK_HOURS = "ParkHours";
    public static final String TRACK_CTA_TODAY_SHOW_TIMES = "Today";
    public static final String TRACK_CTA_BOOK_HOTEL = "BookAHotel";
    public static final String TRACK_CTA_NEXT_EVENT = "UpNextCardTap";
    public static final String TRACK_CTA_HOTEL_CARD = "MyHotelCardTap";
    public static final String TRACK_CTA_RESERVE_DINING = "ReserveDining";
    public static final String TRACK_CTA_LINK_DINING_RESERVATION = "LinkDiningRes";
    public static final String TRACK_CTA_LINK_RESORT_RESERVATION = "LinkResortRes";
    public static final String TRACK_CTA_GET_FASTPASS = "GetFP+";
    public static final String TRACK_CTA_ANNUAL_PASS_BLOCK_OUT = "APBlockoutCal";
    /**
     * TRACK_SECTION_MY_PLANS and TRACK_ACTION_LIST_MY_PLANS both hold "myplans", so a report
     * cannot tell them apart by value alone.
     */
    public static final String TRACK_SECTION_MY_PLANS = "myplans";
    public static final String TRACK_SECTION_MY_PHOTOS = "myphoto";
    public static final String TRACK_SECTION_MY_MERCH = "mymerch";
    public static final String TRACK_SECTION_PARK_INFO = "parkinfo";
    public static final String TRACK_ACTION_CREATE_ACCOUNT = "CreateAnAccount";
    public static final String TRACK_ACTION_SIGN_IN = "SignIn";
    public static final String TRACK_ACTION_MY_ACCOUNT = "MyAccount";
    public static final String TRACK_ACTION_BUY_TICKETS = "BuyTickets";
    public static final String TRACK_ACTION_SWIPE_UP = "SwipeUp";
    public static final String TRACK_ACTION_SWIPE_DOWN = "SwipeDown";
    public static final String TRACK_ACTION_DISMISS = "Dismiss";
    public static final String TRACK_ACTION_TAP_TO_EXPLORE = "TapToExplore";
    public static final String TRACK_ACTION_ABOUT = "About";
    public static final String TRACK_ACTION_PRIVACY_LEGAL = "PrivacyAndLegal";
    public static final String TRACK_ACTION_TAP_SHOP_CARD = "ShopExperienceCardTap";
    public static final String TRACK_CARD_MY_RESORT = "myres";
    public static final String TRACK_CARD_UP_NEXT = "upnext";
    public static final String TRACK_ACTION_MY_PLANS_ARROW = "PlansArrow";
    public static final String TRACK_ACTION_SEE_ALL_PLANS = "SeeAllPlans";
    public static final String TRACK_ACTION_FIND_PHOTOGRAPHER = "FindPhotographer";
    public static final String TRACK_ACTION_LINK_PHOTO_PASS = "LinkPP";
    public static final String TRACK_ACTION_PHOTO_PASS_STATUS = "PhotoPassStatus";
    public static final String TRACK_ACTION_PHOTO_PASS_MY_PHOTOS = "Myphotos.status";
    public static final String TRACK_ACTION_SEE_ALL_PHOTOS = "SeeAllPhotos";
    public static final String TRACK_ACTION_TAP_PHOTO_CARD = "PhotoExperienceCardTap";
    /**
     * These three values are lowercase, unlike the CamelCase action names around them, so any
     * comparison with them must match case exactly.
     */
    public static final String TRACK_ACTION_PHOTO_PASS_WATERMARKED = "watermarked";
    public static final String TRACK_ACTION_PHOTO_PASS_NON_WATERMARKED = "nonwatermarked";
    public static final String TRACK_ACTION_PHOTO_PASS_PLACEHOLDER = "placeholder";
    public static final String TRACK_ACTION_LIST_MY_PLANS = "myplans";
    public static final String TRACK_ACTION_MY_TICKETS = "MyTickets";
    public static final String TRACK_ACTION_LINK_TICKETS = "LinkTickets";
    public static final String TRACK_ACTION_BUY_MEMORY_MARKET = "BuyMM";
    public static final String TRACK_ACTION_SEARCH = "search";
    public static final String TRACK_ACTION_UP_NEXT_STATUS = "DashboardStatusUpNext";
    public static final String TRACK_ACTION_MY_HOTEL_STATUS = "DashboardStatusMyHotel";
    public static final String TRACK_ACTION_FORGOT_PASS = "ForgotPassword";
    public static final String PHOTO_PASS_SECTION_NAME = "MyPhotos";
    /**
     * Pairs "link.category" with "Dashboard". Guava's immutable entry throws
     * UnsupportedOperationException on setValue, so callers cannot change it. Both parts are
     * compile-time constants, so declaring this field after them causes no initialization-order
     * issue.
     */
    public static final Map.Entry<String, String>
            DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY = Maps.immutableEntry(TRACK_CONTEXT_SEARCH_KEY, DASHBOARD_LINK_CATEGORY);
}
