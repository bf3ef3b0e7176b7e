/*
 * Serves as the shared data source for annual pass purchase and upgrade screens: it loads an
 * entitlements response, hands it to a subclass to parse, and offers helpers over the parsed data.
 * initialize must run first to store the extras and arm a reload. fetchData then uses a response
 * from the extras if one is present, otherwise calls the tickets API, and afterwards answers from
 * recreateResponse until initialize runs again or a fetch fails. The blockout and lookup maps are
 * never assigned here, so they must be populated, for example during parseResponse, before the
 * helpers run.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import android.os.Bundle;

import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Description;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.EntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Feature;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Policy;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ProductInstance;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * It is a Base Data Manager that is used as data provider for AnnualPass purchase/upgrades process.
 */
public abstract class EvasBaseDataManager implements APCommerceBaseDataManager {

    protected static final String SUBTYPE_ADMISSION_DAYS = "Admission Days";
    protected static final String SUBTYPE_SAVINGS = "Savings";
    /**
     * The reluctant match captures the text inside each list item separately; without DOTALL, an
     * item whose text spans a line break is not matched.
     */
    protected static final String LIST_TAG_REGEX = "<li>(.+?)</li>";
    protected static final String PRODUCT_DESCRIPTION_SUFFIX = "-mobileListDescription";
    protected static final String GROUP_TERMS_OF_USE = "Terms of Use";
    protected static final String ADMISSION_DAYS_LABEL = " Days of Admission";
    // This represents the range of months considered in the blockout calendar functionality.
    private static final int BLOCKOUT_NUMBER_OF_MONTHS = 12;
    private static final String STANDARD_NAME = "standardName";
    protected static final String WDPRO_MOBILE_NAME = "wdproMobileName";

    /**
     * Bundle key under which a caller can pass an already loaded entitlements response, so that
     * fetchData skips the network call.
     */
    private static final String LIST_OF_ENTITLEMENTS_RESPONSE = "listOfEntitlementsResponse";

    protected TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient;

    protected APCommerceConfiguration apCommerceConfiguration;

    private AuthenticationManager authenticationManager;

    private Time time;

    protected List<EntitlementData> entitlementDataList;

    protected Map<String, List<String>> blockoutMap;


    protected Map<String, ProductInstance> productInstanceMap;

    protected Map<String, Policy> policyMap;

    protected Map<String, Feature> featureMap;

    protected Map<String, Description> descriptionMap;

    // Helps to decide if the fetched data should be updated
    protected boolean updateFetchedData;

    protected Bundle bundle;

    public EvasBaseDataManager(TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
            APCommerceConfiguration apCommerceConfiguration, AuthenticationManager authenticationManager,
            Time time) {
        this.ticketsAndPassesTmsApiClient = ticketsAndPassesTmsApiClient;
        this.apCommerceConfiguration = apCommerceConfiguration;
        this.authenticationManager = authenticationManager;
        this.time = time;
    }

    /**
     * Must be called before fetchData; a null extras bundle is allowed and leads to a network
     * fetch.
     */
    @Override
    public final void initialize(Bundle extras) {
        this.bundle = extras;
        updateFetchedData = true;
    }

    @Override
    public final ResponseEvent fetchData() {
        ResponseEvent response = getNewResponseEvent();
        if (updateFetchedData) {
            ListOfEntitlementsResponse listOfEntitlementsResponse;
            // The instanceof test also rejects a missing key, since a null value is not an
            // instance of any type.
            if (bundle != null && bundle.getSerializable(LIST_OF_ENTITLEMENTS_RESPONSE) instanceof ListOfEntitlementsResponse) {
                listOfEntitlementsResponse =
                        (ListOfEntitlementsResponse) bundle.getSerializable(LIST_OF_ENTITLEMENTS_RESPONSE);
                parseResponse(listOfEntitlementsResponse, response);
                // Everything has been used, it is important to get rid of the extras to prevent from using always the
                // same data.
                bundle.clear();
                updateFetchedData = false;
            } else {
                try {
                    // Synchronous call that uses the signed-in user's id, the configured theme
                    // park's store id, context id and park key, and the environment flag from the
                    // configuration.
                    listOfEntitlementsResponse =
                            ticketsAndPassesTmsApiClient.getListOfEntitlementsResponse(authenticationManager.getUserSwid(),
                                    apCommerceConfiguration.getThemePark().disneyMobileStoreId, apCommerceConfiguration.getThemePark().contextId,
                                    apCommerceConfiguration.getThemePark().disneyThemeParkKey, apCommerceConfiguration.useEnv2());
                    parseResponse(listOfEntitlementsResponse, response);
                    updateFetchedData = false;
                } catch (IOException | JsonParseException e) {
                    DLog.e(e, "Error fetching the list of entitlements");
                    response.setException(e);
                    updateFetchedData = true;
                }
            }
        } else {
            // Cached path: no network call or parsing; the object from getNewResponseEvent is
            // dropped in favour of the subclass's event.
            response = recreateResponse();
        }
        return response;
    }

    /**
     * @param productTypeId
     *          string containing the productTypeId
     * @return list of blockout dates based on valid dates
     * @throws ParseException
     *          if a blockout date can't be parsed
     */
    @Override
    public final List<DateRange> getBlockoutDateRanges(String productTypeId) throws ParseException {
        // Turns single blockout dates into runs of consecutive days, taken in list order, so the
        // dates must already be ascending. With dates 5, 6, 7 and 10 of a month, both cursors
        // start at 5, and the cursor moves to 6, 7 and 8 as each date matches. Then 10 differs
        // from 8, so the cursor steps back to 7 and the range 5 to 7 is closed. 10 starts a new
        // run and, being last, is closed as 10 to 10.
        List<DateRange> blockoutDateRangeList = new ArrayList<>();
        Calendar today = time.getNowTrimedCalendar();
        // A product type with no blockout entry yields an empty list; blockoutMap itself must
        // already be set.
        List<String> blockoutDatesString = blockoutMap.get(productTypeId);
        List<Calendar> blockoutDates = new ArrayList<Calendar>();
        SimpleDateFormat sdf = time.createFormatter("yyyy-MM-dd");
        if (blockoutDatesString != null) {
            for (String date : blockoutDatesString) {
                Calendar calendar = time.getNowTrimedCalendar();
                // One malformed date ends the whole call with ParseException, not just that entry.
                calendar.setTime(sdf.parse(date));
                // Dates before today are dropped; a date equal to today is kept.
                if (!calendar.before(today)) {
                    blockoutDates.add(calendar);
                }
            }
        }
        if (!blockoutDates.isEmpty()) {
            // make builder calendar in order to use Calendar methods with the Date
            Calendar endRangeCalendar = time.getNowTrimedCalendar();
            endRangeCalendar.add(Calendar.MONTH, BLOCKOUT_NUMBER_OF_MONTHS);
            // it helps to decide if it finish a range and start a new one or the end of the blockoutDates
            Calendar calendarToCompare;
            // Initialize the first element of the range
            Calendar initRangeCal = time.getNowTrimedCalendar();
            // Copied rather than shared, so the range start does not move when the cursor
            // advances.
            initRangeCal.setTime(blockoutDates.get(0).getTime());
            // Initialize the calendar to evaluate the iteration.
            calendarToCompare = time.getNowTrimedCalendar();
            calendarToCompare.setTime(initRangeCal.getTime());
            // The last element is found by reference, so the final open range is closed once,
            // after the gap check for that same date.
            Calendar lastCalendar = blockoutDates.get(blockoutDates.size() - 1);
            for (Calendar calendar : blockoutDates) {
                if (calendarToCompare.compareTo(calendar) != 0) {
                    // The cursor sits one day past the run's last date, so stepping back one day
                    // makes it the range end.
                    calendarToCompare.add(Calendar.DAY_OF_MONTH, -1);
                    blockoutDateRangeList.add(new DateRange(initRangeCal, calendarToCompare));
                    // From here the cursor is the list element itself, so later advances change
                    // that element of this local list.
                    calendarToCompare = calendar;
                    initRangeCal = time.getNowTrimedCalendar();
                    initRangeCal.setTime(calendar.getTime());
                }
                if (calendar == lastCalendar) {
                    // The end is cloned before the cursor, which may be this same object, advances
                    // one day below.
                    blockoutDateRangeList.add(new DateRange(initRangeCal, (Calendar) calendar.clone()));
                }
                calendarToCompare.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return blockoutDateRangeList;
    }

    /**
     * @param featureIds
     *          List of featureIds used to map the correct description
     * @param subtype
     *          Only a feature of this subtype has its description returned
     * @return The text that contains the features description such as admission days
     */
    protected final String getFeatureDescription(List<String> featureIds, String subtype) {
        // Returns the description of the first listed feature whose subtype matches, ignoring
        // case, or an empty string when none does; every id must be present in featureMap.
        String featuresDesc = "";
        for (String featureId : featureIds) {
            Feature feature = featureMap.get(featureId);
            if (feature.getSubType().equalsIgnoreCase(subtype)) {
                featuresDesc = feature.description;
                break;
            }
        }
        return featuresDesc;
    }

    /**
     * Collects the inner text of each list item, so "<ul><li>A</li><li>B</li></ul>" gives [A, B];
     * the id must exist in descriptionMap, and null text gives an empty list.
     */
    protected final List<String> getDescriptions(String descriptionId) {
        List<String> itemDescriptions = new ArrayList<>();
        String description = descriptionMap.get(descriptionId).text;
        if (description != null) {
            Pattern p = Pattern.compile(LIST_TAG_REGEX);
            Matcher matcher = p.matcher(description);
            while (matcher.find()) {
                itemDescriptions.add(matcher.group(1));
            }
        }
        return itemDescriptions;
    }

    /**
     * Joins the full text of each policy in iteration order, each followed by a line break tag, so
     * two policies give "P1<br>P2<br>" and no ids give an empty string; every id must exist in
     * policyMap.
     */
    protected final String getPolicyString(Iterable<String> policyIds) {
        StringBuilder builder = new StringBuilder();
        for (String policyId : policyIds) {
            builder.append(retrieveAllPolicyText(policyMap.get(policyId)) + "<br>");
        }
        return builder.toString();
    }

    /**
     * Texts are appended with no separator, in the iteration order of the policy's description
     * map.
     */
    private static String retrieveAllPolicyText(Policy policy) {
        StringBuilder builder = new StringBuilder();
        for (Description description : policy.descriptions.values()) {
            builder.append(description.text);
        }
        return builder.toString();
    }

    /**
     * Called at the start of every fetchData, including the cached path, where its result is
     * replaced.
     */
    protected abstract ResponseEvent getNewResponseEvent();

    /**
     * Gets the entitlements from either the extras or the API, together with the event that
     * fetchData returns; a normal return clears the reload flag.
     */
    protected abstract void parseResponse(ListOfEntitlementsResponse entitlementsResponse, ResponseEvent responseEvent);

    /**
     * Supplies the returned event when no reload is pending, without any parsing.
     */
    protected abstract ResponseEvent recreateResponse();

}
