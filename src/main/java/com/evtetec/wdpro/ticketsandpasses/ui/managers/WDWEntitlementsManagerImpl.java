/*
 * Turns fetched entitlement records into a sorted list of WDWEntitlement models, plus the product
 * calendars those models point to, and packs both into an EntitlementsDataEvent. getRunnables
 * hands out one admission fetch task and raises the shared download count. getDataEvent later
 * reads the filled-in ResultObjects and builds one model per admission or package ticket through
 * the two buildWDWEntitlement overloads. For every non-annual-pass item it loads that product's
 * calendar once into a per-call CalendarHelper, using a remote-config flag read once per event.
 * The calendar maps are handed to the CalendarDataManager before the list is sorted by
 * ANNUAL_PASS_COMPARATOR and the event is built.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.data.CalendarData;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.WDWEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.AdmissionEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.CalendarDates;
import com.evtetec.wdpro.ticketsandpasses.service.model.CalendarDetail;
import com.evtetec.wdpro.ticketsandpasses.service.model.CalendarNameDetail;
import com.evtetec.wdpro.ticketsandpasses.service.model.EntitlementDTO;
import com.evtetec.wdpro.ticketsandpasses.service.model.PackageEntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.ProductCalendarDTO;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WDWEntitlementsManagerImpl extends BaseEntitlementsManager implements EntitlementsManager {

    /**
     * Minute precision with no seconds or zone. It is used to parse validity end dates and also to
     * format product calendar dates, so both sides share one layout.
     */
    public static final String GMT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm";

    /**
     * Compared to the product category id with a case-sensitive equals, so only an exact match
     * counts as an annual pass.
     */
    private static final String ANNUAL_PASS = "AnnualPass";
    private static final String AGE_GROUP_OPTION_TYPE = "ageGroup";
    /**
     * Wraps the age-group value in parentheses; for example "Adult" becomes "(Adult)".
     */
    private static final String AGE_GROUP_TEXT = "(%s)";
    /**
     * Matched exactly against guest identifier types by both identifier lookups.
     */
    private static final String XID = "xid";
    private static final String SWID = "swid";

    /**
     * Receives the ticket list and calendar maps on every getDataEvent call, and supplies the
     * CalendarData put into the event.
     */
    private final CalendarDataManager calendarDataManager;
    /**
     * Read once per getDataEvent call, through useLexVas, to choose the calendar request variant.
     */
    private RemoteConfigApiClient remoteConfigApiClient;

    public WDWEntitlementsManagerImpl(UserApiClient userApiClient, AuthenticationManager authenticationManager,
                                      TicketsAndPassesApiClient ticketsAndPassesApiClient, CalendarDataManager ticketCacheManager,
                                      FriendsAndFamilyManager friendsAndFamilyAuthenticationManager,
                                      CrashHelper crashHelper, RemoteConfigApiClient remoteConfigApiClient) {
        super(userApiClient, authenticationManager, ticketsAndPassesApiClient, friendsAndFamilyAuthenticationManager,
                crashHelper);
        // The constructor argument named ticketCacheManager is kept as calendarDataManager.
        this.calendarDataManager = ticketCacheManager;
        this.remoteConfigApiClient = remoteConfigApiClient;
    }

    @Override
    public List<Runnable> getRunnables(String swid, Optional ticketsSellableOnDate,
            BaseEntitlementsManager.ResultObjects fetchResults, DisneyThemePark disneyThemePark){
        List<Runnable> entitlementFetchTasks = new ArrayList<>();
        Runnable ticketsFetcher = new AdmissionEntitlementsFetchTask(fetchResults, swid);
        // The count is raised once for each task added, so it matches the size of the returned
        // list, which is currently one.
        fetchResults.downloadRequestsCount++;
        entitlementFetchTasks.add(ticketsFetcher);

        // TODO: Add to the download count if adding a new Runnable

        return entitlementFetchTasks;
    }

    @Override
    public EntitlementsDataEvent getDataEvent(BaseEntitlementsManager.ResultObjects fetchResults) {
        // Holds every built model, including annual passes. After sorting, it is copied into
        // allEntitlementsList.
        List<WDWEntitlement> wdwEntitlementsList = new ArrayList<>();
        List<Entitlement> allEntitlementsList = new ArrayList<>();
        // Holds only non-annual-pass and package items; these are the models handed to the
        // calendar manager.
        List<Entitlement> wdwTicketsList = new ArrayList<>();

        // One helper per event, so a product id shared by several entitlements triggers only one
        // calendar request.
        CalendarHelper calendarHelper = new CalendarHelper();
        // Fetched once up front, so every calendar request in this event uses the same flag.
        boolean useLexVas = useLexVas();

        // When ticket content is incomplete, no models are built, but the calendar manager is
        // still updated with empty collections and an event is still returned.
        if(fetchResults.isTicketsContentComplete) {

            // iterate over entitlements and add to list in order to sort
            for (EntitlementDTO entitlement : fetchResults.entitlementDTOs) {
                if (entitlement.admissionEntitlements.isPresent()) {
                    for (AdmissionEntitlement admissionEntitlement : entitlement.admissionEntitlements.get()) {
                        // Admission entitlements that lack a product, a category or a category id
                        // are skipped without logging.
                        if (admissionEntitlement.wdproProduct != null && admissionEntitlement.wdproProduct.category != null &&
                                admissionEntitlement.wdproProduct.category.id != null) {
                            // If annual pass, just add to list. Otherwise also fetch the product calendar
                            boolean isAnnualPass = admissionEntitlement.wdproProduct.category.id.equals(ANNUAL_PASS);
                            if (isAnnualPass) {
                                try {
                                    wdwEntitlementsList.add(buildWDWEntitlement(admissionEntitlement, isAnnualPass));
                                } catch (ParseException e) {
                                    // A malformed annual-pass end date drops that pass and clears
                                    // the user-affiliations flag, which makes the event's
                                    // affiliations-complete value false.
                                    fetchResults.isUserAffiliationsContentComplete = false;
                                    DLog.e(e, e.getMessage());
                                    continue;
                                }
                            } else {
                                try {
                                    // The model is added to both lists before the calendar fetch.
                                    // An IOException from the fetch therefore keeps the
                                    // entitlement but records no calendar, while a ParseException
                                    // from the build adds nothing. Unlike the annual-pass path, no
                                    // completeness flag changes here.
                                    WDWEntitlement entitlementToAdd =
                                            buildWDWEntitlement(admissionEntitlement, isAnnualPass);
                                    wdwEntitlementsList.add(entitlementToAdd);

                                    wdwTicketsList.add(entitlementToAdd);

                                    getCalendarResponseForEntitlement(admissionEntitlement.wdproProduct.id, calendarHelper, useLexVas);
                                } catch (ParseException | IOException e) {
                                    // Thrown if the end date is not in the expected format or the calendar fetch fails
                                    DLog.e(e, e.getMessage());
                                }

                            }
                        }
                    } // end for
                } // end is present admissionEntitlements

                // Package tickets from the same record are handled next and always built as
                // non-annual-pass items.
                if (entitlement.packageAdmissionEntitlements.isPresent()) {

                    for (PackageEntitlementData.PackageTickets packageAdmission : entitlement.packageAdmissionEntitlements.get()) {
                        try {
                            WDWEntitlement entitlementToAdd =
                                    buildWDWEntitlement(packageAdmission);
                            wdwEntitlementsList.add(entitlementToAdd);

                            wdwTicketsList.add(entitlementToAdd);

                            // A missing ticket code passes a null id, which the calendar loader
                            // ignores, so the model is kept without a calendar.
                            getCalendarResponseForEntitlement(packageAdmission.wdproTicketCode != null
                                    ? packageAdmission.wdproTicketCode.id : null, calendarHelper, useLexVas);
                        } catch (ParseException | IOException e) {
                            // Thrown if the end date is not in the expected format or the calendar fetch fails
                            DLog.e(e, e.getMessage());
                        }
                    }
                }
            }
        }

        // The id set is copied into a new list, and its order follows HashSet iteration, not the
        // order of the entitlements.
        calendarDataManager.updateTicketCalendarMap(wdwTicketsList,
                new ArrayList<>(calendarHelper.calendarIds), calendarHelper.calendarDates, calendarHelper.calendarNames);

        // Read after the update call, so the event carries the manager's calendar data as of this
        // call.
        CalendarData calendarData = calendarDataManager.getCalendarDataInstance();

        // sort based on owner name and annual pass flag and
        // send model as copy (not as reference)
        Collections.sort(wdwEntitlementsList, ANNUAL_PASS_COMPARATOR);
        allEntitlementsList.addAll(wdwEntitlementsList);

        return new EntitlementsDataEvent.Builder()
                .setEntitlements(allEntitlementsList)
                .setCalendarData(calendarData)
                .setCalendarIds(new ArrayList<>(calendarHelper.calendarIds))
                .setCalendars(calendarHelper.calendarDates)
                .setCalendarNames(calendarHelper.calendarNames)
                .setContainsCalendars(!calendarHelper.calendarDates.isEmpty())
                .setTicketsContentComplete(fetchResults.isTicketsContentComplete)
                .setAffiliationsContentComplete(
                        fetchResults.isUserAffiliationsContentComplete &&
                                fetchResults.isGuestsAffiliationsContentComplete)
                .build();
    }

    /**
     * Returns true only when the configuration loads and its useLexVASForCommerce value is Boolean
     * true. A fetch error, a null config, null values or a null flag all give false. Exceptions
     * other than the two caught types propagate to getDataEvent.
     */
    private boolean useLexVas(){
        boolean useLexVas = false;
        RemoteConfig remoteConfig = null;

        try {
            remoteConfig = remoteConfigApiClient.fetchConfiguration();
        } catch (IOException e) {
            DLog.e(e, "Error fetching remote config to check for lexvas/vas configuration");
        } catch (UncheckedExecutionException e) {
            DLog.e(e, "Error getting remote config to check for lexvas/vas configuration");
        }

        if (remoteConfig != null && remoteConfig.values != null && remoteConfig.values.useLexVASForCommerce != null){
            if (remoteConfig.values.useLexVASForCommerce)
                useLexVas = true;
        }

        return useLexVas;
    }

    /**
     * The caller guarantees wdproProduct is non-null. Guest names, days remaining and name start
     * from empty or zero defaults. A ParseException from the end date reaches the caller, which
     * then drops the entitlement.
     */
    private static WDWEntitlement buildWDWEntitlement(AdmissionEntitlement admissionEntitlement, boolean isAnnualPass)
            throws ParseException {

        String firstName = "";
        String lastName = "";
        int daysRemaining = 0;
        String entitlementName = "";
        boolean isTransferable = false;
        if (admissionEntitlement.guest != null) {
            // Copied as they are, so a guest whose name fields are null yields null names rather
            // than empty strings.
            firstName = admissionEntitlement.guest.firstName;
            lastName = admissionEntitlement.guest.lastName;
        }

        if(admissionEntitlement.transferable != null){
            isTransferable = admissionEntitlement.transferable.isTransferable;
        }

        if (admissionEntitlement.wdproProduct.name != null) {
            entitlementName = admissionEntitlement.wdproProduct.name;
        }

        if (admissionEntitlement.daysRemaining != null && admissionEntitlement.daysRemaining.entitlementDetails != null &&
                admissionEntitlement.daysRemaining.entitlementDetails.size() > 0) {
            // Only the first entitlement detail is examined. Within it, the first non-null
            // THEME_PARK entry supplies the days remaining, and if there is no such entry the
            // value stays 0.
            AdmissionEntitlement.EntitlementDetail entitlementDetail = admissionEntitlement.daysRemaining.entitlementDetails.get(0);
            if (entitlementDetail != null && entitlementDetail.ParkInfo != null && entitlementDetail.ParkInfo.size() > 0) {
                for (AdmissionEntitlement.Info info : entitlementDetail.ParkInfo) {
                    if (info != null && info.parkType == AdmissionEntitlement.ParkType.THEME_PARK) {
                        daysRemaining = info.TotalNumberOfDaysRemaining;
                        break;
                    }
                }
            }
        }

        // The displayed name is the product name, a newline and the age group, for example
        // "Name\n(Adult)". With no age group, the name still ends in a newline.
        return (WDWEntitlement) new WDWEntitlement.Builder()
                .setDaysRemaining(daysRemaining)
                .setEndDate(getFormattedDateString(admissionEntitlement.validityEndDate))
                .setIsAnnualPass(isAnnualPass)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setXid(retrieveIdentifierFromAdmissionEntitlement(admissionEntitlement, XID))
                .setCalendarId(admissionEntitlement.wdproProduct.id)
                .setEntitlementId(admissionEntitlement.entitlementId)
                .setEntitlementName(entitlementName + "\n" + getAgeGroup(admissionEntitlement))
                .setGuestId(retrieveIdentifierFromAdmissionEntitlement(admissionEntitlement, SWID))
                .setTransferable(isTransferable)
                .build();
    }

    /**
     * Matches the option type without regard to case and takes the first value of the matching
     * option. There is no break, so when several options match, the last one wins. For example,
     * type "AgeGroup" with values ["Child"] gives "(Child)". No options, or no match, gives an
     * empty string.
     */
    private static String getAgeGroup(AdmissionEntitlement admissionEntitlement) {
        String ageGroup = "";
        if (admissionEntitlement.wdproProduct.options != null && !admissionEntitlement.wdproProduct.options.isEmpty()){
            for(AdmissionEntitlement.Option option : (admissionEntitlement.wdproProduct.options)){
                if(AGE_GROUP_OPTION_TYPE.equalsIgnoreCase(option.optionType)){
                    ageGroup = option.optionValue.get(0);
                }
            }
        }
        if (!ageGroup.isEmpty()) {
            ageGroup = String.format(AGE_GROUP_TEXT, ageGroup);
        }

        return ageGroup;
    }

    /**
     * A null input gives an empty string. Otherwise the text is parsed with GMT_DATE_FORMAT and
     * rewritten as month/day/year. Text that does not match throws ParseException, while
     * characters after the minutes are ignored by SimpleDateFormat.parse.
     */
    private static String getFormattedDateString(String dateString) throws ParseException {

        String formattedDate = "";
        if (dateString != null) {
            // Get time from date
            final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat formatter = new SimpleDateFormat(GMT_DATE_FORMAT);
            Calendar cal = Calendar.getInstance();

            cal.setTime(formatter.parse(dateString));
            cal.setTimeZone(DisneyThemePark.WDW.timeZone);

            formattedDate = dateFormat.format(cal.getTime());
        }
        return formattedDate;
    }

    // Format and add CalendarName, CalendarDates, CalendarIds to CalendarHelper
    private void getCalendarResponseForEntitlement(String productId, CalendarHelper calendarHelper, boolean useLexVas)
            throws IOException {

        // add calendar ids to product
        if (productId != null && !calendarHelper.calendarIds.contains(productId)) {
            // Each call makes a network request. If it throws, the id is not yet in calendarIds,
            // so a later entitlement with the same product will request it again.
            ProductCalendarDTO calendar = ticketsAndPassesApiClient.findTicketProductCalendar(productId, useLexVas);

            // add calendar ids to list
            calendarHelper.calendarIds.add(productId);

            // map to CalendarNames map
            for (Map.Entry<String, ProductCalendarDTO.CalendarName> entry: calendar.calendar.calendarNames.entrySet()){
                // Names from all products share one map keyed by calendar name key, so a key seen
                // again replaces the earlier entry. The same text is passed for both constructor
                // arguments.
                calendarHelper.calendarNames.put(entry.getKey(), new CalendarNameDetail(entry.getValue().text,
                        entry.getValue().text));
            }
            // map to CalendarDates list
            List<CalendarDates> calendarDates = new ArrayList<CalendarDates>();
            // Dates are written back in the same layout used to parse end dates, using the
            // formatter's default time zone. The calendar's own zone is kept separately in the
            // CalendarDetail.
            SimpleDateFormat formatter = new SimpleDateFormat(GMT_DATE_FORMAT);
            for (ProductCalendarDTO.CalendarDate calendarDate : calendar.calendar.dates){
                calendarDates.add(new CalendarDates(formatter.format(calendarDate.date),
                        calendarDate.tier, calendarDate.calendarName));
            }


            // map to calendarDate map
            calendarHelper.calendarDates.put(productId, new CalendarDetail(calendar.calendar.timeZone,
                    calendarDates));

        }
    }

    /**
     * Returns the value of the first guest identifier whose type equals idType exactly. It returns
     * null when there is no guest, no identifier list or no match.
     */
    private static String retrieveIdentifierFromAdmissionEntitlement(AdmissionEntitlement admissionEntitlement, String idType) {

        String identifier = null;
        if (admissionEntitlement.guest != null && admissionEntitlement.guest.guestIdentifiers != null &&
                !admissionEntitlement.guest.guestIdentifiers.isEmpty()) {
            for (AdmissionEntitlement.GuestIdentifier guestIdentifier : admissionEntitlement.guest.guestIdentifiers) {
                if (guestIdentifier.type != null && guestIdentifier.type.equals(idType)) {
                    identifier = guestIdentifier.value;
                    break;
                }
            }
        }
        return identifier;
    }

    private static String retrieveIdentifierFromPackageEntitlement(PackageEntitlementData.PackageTickets packageAdmission, String idType) {

        String identifier = null;
        // Same lookup as the admission version; an empty identifier list simply finds no match and
        // gives null.
        if (packageAdmission.guest != null && packageAdmission.guest.guestIdentifiers != null) {
            for (PackageEntitlementData.GuestIdentifier guestIdentifier : packageAdmission.guest.guestIdentifiers) {
                if (guestIdentifier.type != null && guestIdentifier.type.equals(idType)) {
                    identifier = guestIdentifier.value;
                    break;
                }
            }
        }
        return identifier;
    }

    /**
     * Package tickets are never annual passes. A missing ticket code leaves the calendar id as an
     * empty string. Unlike the admission overload, this one sets no days remaining, entitlement id
     * or transferability, and adds no age-group suffix to the name.
     */
    private static WDWEntitlement buildWDWEntitlement(PackageEntitlementData.PackageTickets packageAdmission)
            throws ParseException {

        String firstName = "";
        String lastName = "";
        String productId = "";
        String entitlementName = "";
        if (packageAdmission.guest != null) {
            // The name fields are Optionals here, so absent values become empty strings instead of
            // null.
            firstName = packageAdmission.guest.firstName.isPresent() ? packageAdmission.guest.firstName.get() : "";
            lastName = packageAdmission.guest.lastName.isPresent() ? packageAdmission.guest.lastName.get() : "";
        }

        if (packageAdmission.wdproTicketCode != null) {
            if (packageAdmission.wdproTicketCode.id != null) {
                productId = packageAdmission.wdproTicketCode.id;
            }
            if (packageAdmission.wdproTicketCode.name != null) {
                entitlementName = packageAdmission.wdproTicketCode.name;
            }
        }

        return (WDWEntitlement) new WDWEntitlement.Builder()
                .setEndDate(getFormattedDateString(packageAdmission.endDate))
                .setIsAnnualPass(false)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setXid(retrieveIdentifierFromPackageEntitlement(packageAdmission, XID))
                .setCalendarId(productId)
                .setEntitlementName(entitlementName)
                .setGuestId(retrieveIdentifierFromPackageEntitlement(packageAdmission, SWID))
                .build();
    }

    /**
     * Entitlements are grouped by owner name. Within one owner, an annual pass sorts before a ticket.
     */
    private static final Comparator<WDWEntitlement> ANNUAL_PASS_COMPARATOR = new Comparator<WDWEntitlement>() {
        @Override
        public int compare(WDWEntitlement wdwEntitlement, WDWEntitlement otherEntitlement) {

            // Stays 0 when both names are empty, or when the names match and both items are passes
            // or both are tickets.
            int mComparisonValue = 0;

            // For entitlements of the same owner, the annual pass is put on top of the ticket

            // only compare if the owner name is not empty
            final String name = otherEntitlement.getOwnerName() == null ? "" : otherEntitlement.getOwnerName();
            final String ownName = wdwEntitlement.getOwnerName() == null ? "" : wdwEntitlement.getOwnerName();

            // A null owner name counts as empty. Different names order by name, and entitlements
            // with an empty name compare as equal to each other.
            if (!name.equals(ownName)) {
                // Different owners order by case-sensitive String.compareTo; for example, "Ann"
                // sorts before "Bob" whatever the pass flags.
                mComparisonValue = ownName.compareTo(name);
            } else if (!name.equals("")) {
                // For the same non-empty owner, a pass compares as -1 against a ticket, so the
                // pass sorts first.
                if (wdwEntitlement.isAnnualPass() && !otherEntitlement.isAnnualPass()) {
                    mComparisonValue = -1;
                } else if (!wdwEntitlement.isAnnualPass() && otherEntitlement.isAnnualPass()) {
                    mComparisonValue = 1;
                }
            }
            return mComparisonValue;
        }
    };

    // Helper class of Calendar Ids, Calendar Dates and Calendar names
    private static final class CalendarHelper {

        /**
         * Keyed by calendar name key across all products fetched in one getDataEvent call.
         */
        Map<String, CalendarNameDetail> calendarNames = Maps.newHashMap();
        /**
         * Keyed by product id; one entry is added for each calendar that was fetched successfully.
         */
        Map<String, CalendarDetail> calendarDates = Maps.newHashMap();
        /**
         * Product ids whose calendars are already loaded; checked before each request so a product
         * is fetched at most once per event.
         */
        Set<String> calendarIds = new HashSet<>();
    }
}
