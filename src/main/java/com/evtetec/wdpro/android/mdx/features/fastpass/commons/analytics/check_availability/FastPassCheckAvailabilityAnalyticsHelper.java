/*
 * Reports FastPass analytics for the screens that check availability when a party is modified or
 * enlarged. A load-time action or state is sent only once per timer run. initLoadTimeAction in the
 * base class sets the shared started flag and the start time, and whichever of
 * trackActionLoadTimePartyAvailable or trackStateIncreasePartyAvailableOptions runs first clears
 * the flag, so the other sends nothing until the timer is started again. Both build their context
 * through one private method, which also reads and resets the elapsed time, while time selection
 * is tracked with no gate at all.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.check_availability;

import android.content.res.Resources;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public final class FastPassCheckAvailabilityAnalyticsHelper extends FastPassBaseAnalytics {

    public static final String ACTION_MODIFY_PARTY_LOAD_TIME_PARTY_AVAIL = "LoadTime_ModPartyAvail";
    public static final String ACTION_MODIFY_PARTY_SEE_OTHER_EXPERIENCES = "ModParty_SeeOtherExperiences";
    public static final String ACTION_MODIFY_PARTY_SELECT_TIME = "ModParty_TimeSelected";

    public static final String KEY_PARTY_SIZE = "fastpass.partysize";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_ENTITY_SUB_TYPE = "entitysubtype";
    public static final String KEY_OFFER_DATE = "fastpass.date";
    public static final String KEY_OFFER_WINDOW = "fastpass.fastpass.window";
    public static final String KEY_OFFER_PARK = "fastpass.park";
    public static final String KEY_ONE_SOURCE_ID = "onesourceid";
    public static final String KEY_PAGE_DETAIL_NAME = "page.detailname";
    public static final String KEY_OFFER_TIME = "fastpass.time";

    private static final String STATE_INCREASE_PARTY_AVAILABLE_OPTIONS = "tools/fastpassplus/mod/partyincrease/availableoptions";
    private static final String STATE_INCREASE_PARTY_NO_INVENTORY = "tools/fastpassplus/mod/partyincrease/noinventory";

    public static final String KEY_TIME_PERIOD_SELECTED = "fastpass.timeperiod.selected";
    public static final String KEY_TIME_PERIOD_AVAIL = "fastpass.timeperiod.avail";

    /**
     * These formatters are separate from the base class's sdfDate and sdfTime, which come from the
     * same utility calls; the date one feeds the offer date and the time one the offer time.
     */
    private final SimpleDateFormat dateFormat = TimeUtility.getMonthDayYearDateTimeFormatter();
    private final SimpleDateFormat timeFormat = TimeUtility.getShortTimeWith2HourDigitFormatter();

    @Inject
    public FastPassCheckAvailabilityAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        super(analyticsHelper);
    }

    public final void trackActionLoadTimePartyAvailable(final FastPassPartyModel fastPassPartyModel,
                                                        final String selectedFacilityType,
                                                        int partySize,
                                                        final Resources resources) {
        // Clearing the flag here means that a second call without a new initLoadTimeAction tracks
        // nothing.
        if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
            Map<String, Object> context = getDefaultFastPassContext();
            context.putAll(getAnalyticsContextInformationForCheckAvailability(fastPassPartyModel, selectedFacilityType, partySize, resources));
            // Added after the shared fields, this holds the party model's start time in the short
            // two-digit hour format.
            context.put(KEY_OFFER_TIME, timeFormat.format(fastPassPartyModel.getStartDateTime()));
            analyticsHelper.trackAction(ACTION_MODIFY_PARTY_LOAD_TIME_PARTY_AVAIL, context);
        }
    }

    public final void trackStateIncreasePartyAvailableOptions(final String screenName,
                                                              final FastPassPartyModel fastPassPartyModel,
                                                              final String selectedFacilityType,
                                                              int partySize,
                                                              int timePeriods,
                                                              final Resources resources) {
        // This method shares the started flag with the load-time action, so only one of the two
        // reports for a given timer run.
        if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
            final Map<String, Object> context =
                    getAnalyticsContextInformationForCheckAvailability(fastPassPartyModel, selectedFacilityType, partySize, resources);
            context.put(KEY_TIME_PERIOD_AVAIL, timePeriods);
            // Zero available time periods selects the no-inventory page, and any other count, such
            // as 3, selects the available-options page; the count is sent either way.
            if (timePeriods == 0) {
                analyticsHelper.trackStateWithSTEM(STATE_INCREASE_PARTY_NO_INVENTORY, screenName, context);
            } else {
                analyticsHelper.trackStateWithSTEM(STATE_INCREASE_PARTY_AVAILABLE_OPTIONS, screenName, context);
            }

        }
    }

    /**
     * No load-time flag gates this call, so every selection is tracked; a null offer time would
     * throw here.
     */
    public final void trackActionTimeSelected(final FastPassOfferTime selectedFastPassOfferTime) {
        final Map<String, Object> context = getDefaultFastPassContext();
        context.put(KEY_TIME_PERIOD_SELECTED, selectedFastPassOfferTime.time);
        analyticsHelper.trackAction(ACTION_MODIFY_PARTY_SELECT_TIME, context);
    }

    private Map<String, Object> getAnalyticsContextInformationForCheckAvailability(
            final FastPassPartyModel fastPassPartyModel,
            final String selectedFacilityType,
            int partySize,
            final Resources resources) {
        // For example, an entertainment facility type with no show times whose facility and
        // location ids differ gives SHOW. An entertainment type with show times gives CHARACTER,
        // and any non-entertainment type gives ATTRACTION.
        final EntityType entityType = getEntityTypeFromFacilityType(
                selectedFacilityType, fastPassPartyModel.hasShowTimes(),
                !fastPassPartyModel.facilityDbId.equals(fastPassPartyModel.locationDbId));

        final Date loadTimeDate = TimeUtility.parse(fastPassPartyModel.operationalDate);

        final String loadDateStr = dateFormat.format(loadTimeDate);
        // The window is the day difference between the current device date and the operational
        // date.
        final Date defaultDate = new Date();
        int window = TimeUtility.getDateDiffInDays(defaultDate, loadTimeDate);

        final Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put(KEY_PARTY_SIZE, partySize);
        context.put(KEY_OFFER_DATE, loadDateStr);
        context.put(KEY_OFFER_WINDOW, window);
        // experienceParkRes is a string resource id, which the given Resources turns into text.
        context.put(KEY_OFFER_PARK, resources.getString(fastPassPartyModel.experienceParkRes));
        context.put("link.category", "FastPass+");
        // This reads and resets the base timer. A timer started at 1000 ms and read at 3500 ms
        // gives "2.500"; with no running timer it logs an error and gives "0.000".
        context.put(KEY_TIME_TOTAL, getElapsedTimeValue());
        context.put(KEY_ONE_SOURCE_ID, fastPassPartyModel.facilityId);
        context.put(KEY_PAGE_DETAIL_NAME, fastPassPartyModel.experienceName);
        context.put(KEY_LOCATION, fastPassPartyModel.experienceLocation);
        context.put(KEY_ENTITY_SUB_TYPE, entityType);
        return context;

    }

}
