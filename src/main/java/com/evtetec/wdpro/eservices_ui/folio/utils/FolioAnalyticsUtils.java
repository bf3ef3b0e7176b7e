/*
 * Holds an analytics helper, date-time utilities and a time source, all injected together and
 * exposed as public final fields. It also keeps fixed strings for the account summary analytics
 * state, action names, status values and context keys.
 */
package com.evtetec.wdpro.eservices_ui.folio.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import javax.inject.Inject;

/**
 * This class acts as a utility class, placing functions and methods used in multiple classes.
 */
public final class FolioAnalyticsUtils {

    private static final String ACCOUNT_SUMMARY_ANALYTICS_STATE = "content/myplans/detail/resort/accountsummary";

    private static final String BACK_ACTION = "Back";
    private static final String DISMISS_ACTION = "Dismiss";
    private static final String CURRENT_STATUS = "Current";
    private static final String DAYS_LEFT = "Daysleft";
    private static final String RESERVATION_STATUS = "status";
    private static final String ROOM_NUMBER = "Room.number";

    private static final String ASSET_VIEW_WINDOW = "Assetviewwindow";
    private static final String CALL_GUEST_SERVICES_ACTION = "Call";
    private static final String LINK_CATEGORY_KEY = "Link.category";
    private static final String LINK_CATEGORY_FOLIO_DETAIL = "ResortDetailFolio";
    private static final String POST_STATUS = "Post";
    private static final String PRE_STATUS = "Pre";

    /**
     * Assigned once in the constructor, so other classes read these helpers directly instead of
     * going through accessors.
     */
    public final AnalyticsHelper analyticsHelper;
    public final DateTimeUtils dateTimeUtils;
    public final Time time;

    /**
     * Package-private, so code outside this package gets instances through injection, such as
     * FolioAnalyticsUtils_Factory.
     */
    @Inject
    FolioAnalyticsUtils(AnalyticsHelper analyticsHelper, DateTimeUtils dateTimeUtils, Time time) {
        this.analyticsHelper = analyticsHelper;
        this.dateTimeUtils = dateTimeUtils;
        this.time = time;
    }
}
