/*
 * View type ids that key the dashboard adapter's delegates, plus the set of card types treated as
 * upcoming events.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter;

import com.google.common.collect.Sets;

import java.util.Set;

public final class DashboardViewTypeConstants {

    /**
     * Consecutive values from 15000. Each must stay distinct, because a repeated key would
     * overwrite another delegate in the adapter's map.
     */
    public static final int LOADER_SECTION = 15000;
    public static final int TITLE_SECTION = 15001;
    public static final int SEE_ALL_SECTION = 15002;
    public static final int NON_BOOKABLE_CARD_SECTION = 15003;
    public static final int DINE_CARD_SECTION = 15004;
    public static final int FAST_PASS_CARD_SECTION = 15005;
    public static final int RESORT_CARD_SECTION = 15006;
    public static final int IMAGE_CARD_SECTION = 15007;
    public static final int CLICK_TO_ACTION_SECTION = 15008;
    public static final int FOOTER_DASHBOARD = 15009;
    public static final int HEADER_DASHBOARD = 15010;
    public static final int MERCHANDISE_CARD_SECTION = 15011;
    public static final int PHOTO_PASS_CARD_SECTION = 15012;

    /**
     * Holds the non-bookable, dining and fast pass card types.
     */
    public static final Set<Integer> UPCOMING_EVENT_TYPES = Sets.newHashSet(NON_BOOKABLE_CARD_SECTION,
            DINE_CARD_SECTION, FAST_PASS_CARD_SECTION);

    private DashboardViewTypeConstants() {}
}
