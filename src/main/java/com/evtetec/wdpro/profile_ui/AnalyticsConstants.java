package com.evtetec.wdpro.profile_ui;

import android.net.Uri;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics keys, values and context entries shared by the profile screens and their hosts. The
 * values are what gets reported.
 */
public final class AnalyticsConstants {

    public static final String LINK_CATEGORY = "link.category";
    public static final String ALERT_TITLE = "alert.title";
    public static final String DEEP_LINK_KEY = "deeplink.name";

    public static final Map.Entry<String, String> PROFILE_LINK_CATEGORY_CONTEXT_ENTRY =
            Maps.immutableEntry(LINK_CATEGORY, "Profile");
    public static final Map.Entry<String, String> SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY =
            Maps.immutableEntry(LINK_CATEGORY, "SignIn");
    public static final Map.Entry<String, String> WELCOME_LINK_CATEGORY_CONTEXT_ENTRY =
            Maps.immutableEntry(LINK_CATEGORY, "Welcome");
    public static final Map.Entry<String, String> DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY =
            Maps.immutableEntry(LINK_CATEGORY, "Dashboard");
    public static final Map.Entry<String, String> FINDER_LINK_CATEGORY_CONTEXT_ENTRY =
            Maps.immutableEntry(LINK_CATEGORY, "Finder");
    public static final Map.Entry<String, String> ABOUT_LINK_CATEGORY_CONTEXT_ENTRY =
            Maps.immutableEntry(LINK_CATEGORY, "About");
    /**
     * Goes with an "alert.message" entry when an inline error is tracked as a user alert.
     */
    public static final Map.Entry<String, String> USER_ALERT_TITLE_MESSAGE_ENTRY =
            Maps.immutableEntry(ALERT_TITLE, "Error");

    private AnalyticsConstants() {
    }

    /**
     * "1" for true and "0" for false.
     */
    public static String getBooleanAsString(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * "Scan" for a card that was scanned and so came pre-populated, "Manual" for a typed one.
     */
    public static String getPaymentTypeAsString(boolean prePopulated) {
        return prePopulated ? "Scan" : "Manual";
    }

    public static String getFinderViewTypeAsString(boolean isListMode) {
        return isListMode ? "List View" : "Map View";
    }

    /**
     * A context map holding the given link category.
     */
    public static Map<String, Object> createLinkCategoryMap(String linkCategory) {
        Map<String, Object> map = new HashMap<>();
        map.put(LINK_CATEGORY, linkCategory);
        return map;
    }

    /**
     * Names the deep link that opened the app, followed by the link itself when there is one. For
     * example "forgotpassword:app://reset?token=1".
     */
    public static Map.Entry<String, String> getEntryFromDeepLinking(Uri uri, String deepLinkName) {
        return Maps.immutableEntry(DEEP_LINK_KEY, uri == null ? deepLinkName : deepLinkName + ":" + uri);
    }
}
