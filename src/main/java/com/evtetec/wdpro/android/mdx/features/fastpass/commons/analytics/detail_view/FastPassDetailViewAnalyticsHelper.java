/*
 * Reports FastPass+ detail and select-time analytics: a cancel-confirm action with a product
 * string, page states for the time-and-experience detail and map views, and a time-selected
 * action. Each call starts from a fresh default context from AnalyticsHelper and adds the link
 * category and FastPass+ fields. It then sends the map as an action, or as a state with STEM. The
 * two state calls share one private context builder and differ only in page name and in where park
 * and facility come from.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scoped as a singleton by the injector, so one instance is shared. No method keeps per-call data
 * in fields, and each call builds its own context map.
 */
@Singleton
public final class FastPassDetailViewAnalyticsHelper extends FastPassBaseDetailAnalyticsHelper {
    private static final String ACTION_UPDATE_PARTY = "Update Party";
    private static final String KEY_FASTPASS_PRODUCT_STRING = "&&products";
    private static final String KEY_FASTPASS_STORE = "store";
    private static final String KEY_FASTPASS_DATES = "fastpass.date";
    private static final String KEY_FASTPASS_WINDOW = "fastpass.window";
    private static final String FAST_PASS_DETAIL_TIME_EXPRIENCE = "tools/fastpassplus/book/selecttime/detail";
    private static final String FAST_PASS_DETAIL_TIME_EXPRIENCE_MAP_SHOW = "tools/fastpassplus/book/selecttime/map";
    private static final String FAST_PASS_DETAIL_MAP_SHOWN = "tools/fastpassplus/selections/mapview";

    private static final String ACTION_MODIFY = "Modify";
    private static final String ACTION_CANCEL = "CancelOne";
    private static final String ACTION_CANCEL_ONE_CONFIRM = "CancelOneConfirm";
    private static final String ACTION_CANCEL_GO_BACK = "CancelOneGoBack";
    private static final String ACTION_CLOSE = "Close";
    private static final String KEY_FAST_PASS_DATE = "fastpass.date";
    private static final String ACTIONS_SELECT_TIME = "SelectTime_SelectExperience";
    private static final String KEY_FAST_PASS_SOURCE_ID = "onesourceid";
    private static final String KEY_FAST_PASS_VIEW_TYPE = "view.type";
    private static final String ACTIONS_SELECT_MAP = "SelectTime_FindOnMap";
    private static final String KEY_FAST_PASS_PAGE_DETAIL_NAME = "page.detailname";
    private static final String KEY_FAST_PASS_ENTITY_SUB_TYPE = "entitysubtype";
    private static final String KEY_FAST_PASS_LOCATION = "location";
    private static final String KEY_FAST_PASS_TIME = "fastpass.time";
    private static final String KEY_FAST_PASS_TIME_PERIOD = "fastpass.timeperiod.default";
    private static final String FAST_PASS_DETAIL_DATE_FORMAT = "yyyy/MM/dd";
    private static final String ACTION_FP_CLOSE_MAP = "FindonMap_Close";

    @Inject
    public FastPassDetailViewAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        super(analyticsHelper);
    }

    /**
     * Sends CancelOneConfirm with a date, a window and a product string. The operational date is
     * parsed with the service date formatter. The window is the day count that daysBetween returns
     * from now in Orlando to that date.
     */
    public void trackConfirmFastPassAction(FastPassDetailPartyModel fastPassDetailPartyModel) {
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "FastPass+");

        String operationDate = fastPassDetailPartyModel.operationalDate;
        Date date = TimeUtility.parse(TimeUtility.getServiceDateFormatter(), operationDate);
        int noOfDays = TimeUtility.daysBetween(TimeUtility.getNowInOrlando(), date);

        // The date is reformatted with the inherited sdfDate, so the sent value follows that
        // pattern and not the service format.
        analyticsContext.put(KEY_FASTPASS_DATES, sdfDate.format(date));
        analyticsContext.put(KEY_FASTPASS_WINDOW, noOfDays);
        analyticsContext.put(KEY_FASTPASS_STORE, "FastPass+");

        // Fields are separated by semicolons: label, facility id, party size, a fixed 0.00, an
        // empty slot, then the start-end range in the default time format. For example, facility F
        // with party size 3 gives FastPass+ Cancel;F;3;0.00;;evar42=start - end.
        String productString = String.format("FastPass+ Cancel;%s;%d;0.00;;evar42=%s - %s",
                                             fastPassDetailPartyModel.facilityId, fastPassDetailPartyModel.partySize,
                                             TimeUtility.getDefaultTimeFormatter().format(fastPassDetailPartyModel.startDateTime),
                                             TimeUtility.getDefaultTimeFormatter().format(fastPassDetailPartyModel.endDateTime));
        analyticsContext.put(KEY_FASTPASS_PRODUCT_STRING, productString);

        analyticsHelper.trackAction(ACTION_CANCEL_ONE_CONFIRM, analyticsContext);

    }

    /**
     * Map-view version of the time-and-experience state. The park name comes from the party
     * model's park string resource, and the facility id from the model. The shared builder fills
     * the context, which is sent under the map page name with viewType as the second argument.
     */
    public void trackStateMapTimeExperienceDetailState(FastPassDetailPartyModel fastPassDetailPartyModel,
                                                       String viewType, String timePeriod, String selectedDate, int partySize, int numberOfDays, Context context) {
        String fastPassDetailParkName = context.getString(fastPassDetailPartyModel.park.resName);
        Date fastPassDetailSelectedDate = TimeUtility.parse(selectedDate);
        Map<String, Object> contextMap = createMapAndDetailContextForTrackState(partySize, fastPassDetailSelectedDate, fastPassDetailParkName, timePeriod,
                                                                                numberOfDays, fastPassDetailPartyModel.facilityId);
        analyticsHelper.trackStateWithSTEM(FAST_PASS_DETAIL_TIME_EXPRIENCE_MAP_SHOW, viewType, contextMap);
    }


    /**
     * Plain holder for one event's values. Its map is the default context passed in, not a copy.
     * Fields are read back by the caller and put into that map, so setting a field alone adds
     * nothing to it.
     */
    public static final class TrackMapBuilder {
        /**
         * Message for the NullPointerException that Preconditions.checkNotNull raises when the
         * default context is null.
         */
        private static final String ERROR_DEFAULT_CONTEXT = "Default Context cannot be null. Please use 'addAnalyticsHelper()'.";

        public Map<String, Object> analyticsContext;
        String fastPassParkName;
        public String fastPartySize;
        public String fastPassDate;
        public String fastPassTime;
        public String fastPastEntitySubType;
        String fastPassTimePeriod;
        public String fastPassPageDetailName;
        public String fastPassLocation;
        public String fastPassWindows;
        public String fastPassSourceID;
        String fastPassViewType;

        public TrackMapBuilder(Map<String, Object> analyticsDefaultContext) {
            analyticsContext = analyticsDefaultContext;
        }
    }

    /**
     * List-view counterpart of the map-state method. The park name comes from the offer's park
     * resource and the facility id from the offer. The context is sent under the detail page name.
     */
    public void trackTimeExperienceDetailState(FastPassOffer fastPassOffer,
                                               String viewType, String timePeriod, String selectedDate, int partySize, int numberOfDays, Context context) {
        String fastPassDetailParkName = context.getString(fastPassOffer.experienceParkRes);
        Date fastPassDetailSelectedDate = TimeUtility.parse(selectedDate);

        Map<String, Object> defaultContext = createMapAndDetailContextForTrackState(partySize, fastPassDetailSelectedDate, fastPassDetailParkName, timePeriod,
                                                                                    numberOfDays, fastPassOffer.facilityId);
        analyticsHelper.trackStateWithSTEM(FAST_PASS_DETAIL_TIME_EXPRIENCE, viewType, defaultContext);
    }

    /**
     * Builds the context shared by both state calls. Numbers are stored as strings: party size 4
     * and 2 days become "4" and "2". The date goes through sdfDate. The map returned is the one
     * from getDefaultContext, filled in place.
     */
    private Map<String, Object> createMapAndDetailContextForTrackState(int partySize, Date selectedDate, String fastPassDetailParkName,
                                                                       String timePeriod, int numberOfDays, String facilityId) {
        TrackMapBuilder trackMapBuilder = new TrackMapBuilder(analyticsHelper.getDefaultContext());
        trackMapBuilder.fastPartySize = String.valueOf(partySize);
        trackMapBuilder.fastPassDate = sdfDate.format(selectedDate);
        trackMapBuilder.fastPassWindows = String.valueOf(numberOfDays);
        trackMapBuilder.fastPassParkName = fastPassDetailParkName;
        trackMapBuilder.fastPassTimePeriod = timePeriod;
        trackMapBuilder.fastPassSourceID = facilityId;

        // Checked before any put, so a null default context fails with this message instead of a
        // bare NullPointerException on the first put.
        Preconditions.checkNotNull(trackMapBuilder.analyticsContext, TrackMapBuilder.ERROR_DEFAULT_CONTEXT);


        trackMapBuilder.analyticsContext.put("link.category", "FastPass+");
        trackMapBuilder.analyticsContext.put(KEY_FAST_PASS_PARTY_SIZE, trackMapBuilder.fastPartySize);
        trackMapBuilder.analyticsContext.put(KEY_FAST_PASS_DATE, trackMapBuilder.fastPassDate);
        trackMapBuilder.analyticsContext.put(KEY_FAST_PASS_WINDOWS, trackMapBuilder.fastPassWindows);
        trackMapBuilder.analyticsContext.put(KEY_FAST_PASS_PARK_NAME, trackMapBuilder.fastPassParkName);
        // The time period goes under the default time-period key. Entity type, view type, detail
        // name and time are never set in this context.
        trackMapBuilder.analyticsContext.put(KEY_FAST_PASS_TIME_PERIOD, trackMapBuilder.fastPassTimePeriod);
        trackMapBuilder.analyticsContext.put(KEY_FAST_PASS_SOURCE_ID, trackMapBuilder.fastPassSourceID);

        return trackMapBuilder.analyticsContext;
    }

    /**
     * Sends SelectTime_SelectExperience when a time is picked. The date goes through sdfDate and
     * the start time through sdfTime, and counts become strings. The entity type is sent by its
     * enum constant name, so renaming a constant changes the reported value. Unlike the state
     * calls, viewType goes into the context under view.type.
     */
    public void trackTimeAndExperienceTimeSelectedAction(FastPassDetailPartyModel fastPassDetailPartyModel, Date date, Date startDateTime,
                                                         FastPassBaseAnalytics.EntityType entityType, int partySize, int windowNumber, String viewType, Context context) {
        String fastPassParkName = context.getString(fastPassDetailPartyModel.park.resName);
        String fastPassSourceID = fastPassDetailPartyModel.facilityId;
        String fastPassPageDetailName = fastPassDetailPartyModel.experienceName;
        String fastPartySize = String.valueOf(partySize);
        String fastPassDate = sdfDate.format(date);
        String fastPassTime = sdfTime.format(startDateTime);
        String fastPassWindow = String.valueOf(windowNumber);
        String fastPassEntityType = entityType.name();
        TrackMapBuilder builder = new TrackMapBuilder(analyticsHelper.getDefaultContext());
        builder.fastPassSourceID = fastPassSourceID;
        builder.fastPassPageDetailName = fastPassPageDetailName;
        builder.fastPartySize = fastPartySize;
        builder.fastPassDate = fastPassDate;
        builder.fastPassTime = fastPassTime;
        builder.fastPassWindows = fastPassWindow;
        builder.fastPassParkName = fastPassParkName;
        builder.fastPastEntitySubType = fastPassEntityType;
        builder.fastPassViewType = viewType;
        // Same null check as in the state builder. It runs after the holder fields are set but
        // before the first put.
        Preconditions.checkNotNull(builder.analyticsContext, TrackMapBuilder.ERROR_DEFAULT_CONTEXT);

        builder.analyticsContext.put("link.category", "FastPass+");
        builder.analyticsContext.put(KEY_FAST_PASS_SOURCE_ID, builder.fastPassSourceID);
        builder.analyticsContext.put(KEY_FAST_PASS_PAGE_DETAIL_NAME, builder.fastPassPageDetailName);
        builder.analyticsContext.put(KEY_FAST_PASS_PARTY_SIZE, builder.fastPartySize);
        builder.analyticsContext.put(KEY_FAST_PASS_DATE, builder.fastPassDate);
        builder.analyticsContext.put(KEY_FAST_PASS_TIME, builder.fastPassTime);
        builder.analyticsContext.put(KEY_FAST_PASS_WINDOWS, builder.fastPassWindows);
        builder.analyticsContext.put(KEY_FAST_PASS_PARK_NAME, builder.fastPassParkName);
        builder.analyticsContext.put(KEY_FAST_PASS_ENTITY_SUB_TYPE, builder.fastPastEntitySubType);
        builder.analyticsContext.put(KEY_FAST_PASS_VIEW_TYPE, builder.fastPassViewType);
        Map<String, Object> analyticsContext = builder.analyticsContext;
        analyticsHelper.trackAction(ACTIONS_SELECT_TIME, analyticsContext);

    }
}
