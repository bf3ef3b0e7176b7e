/*
 * Builds the Shanghai ticket list shown to the user from two downloads: the user's dated ticket
 * orders and a product type catalogue requested with fixed Shanghai query values. getRunnables
 * hands out the two fetch tasks and counts them on a shared FetchResults, and getDataEvent later
 * reads that same FetchResults and turns it into an EntitlementsDataEvent. The catalogue is
 * indexed by product instance id so each dated ticket can be matched to its category, age group,
 * name and policy texts. Tickets linked to a government id are merged into one entry per order
 * with per-age counts, theatre tickets keep seat details, and the rest become single dated
 * tickets. Each group is sorted and the groups are joined in a fixed order.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.data.TicketOrderBundle;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TheatreTicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketOrderEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.exceptions.ServiceException;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.DatedTicket;
import com.evtetec.wdpro.ticketsandpasses.service.model.DatedTicketOrders;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.Category;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.DiscountGroup;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.EntryItem;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.Policy;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.PriceGrid;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.ProductTypeRequest;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.ProductTypesResponse;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Concrete implementation of {@link EntitlementsManager}
 **/
public final class ShanghaiEntitlementsManagerImpl extends BaseEntitlementsManager implements EntitlementsManager {

    /**
     * Fixed query values for the product type request. getRunnables passes all six to the
     * ProductTypeRequest constructor by position, so the order of the arguments there matters.
     * Store and destination carry the same value.
     */
    private static final String PARAM_VIEW = "mobile";
    private static final String PARAM_STORE_ID = "shdr";
    private static final String PARAM_DESTINATION_ID = "shdr";
    private static final String PARAM_AFFILIATIONS = "STD_GST";
    private static final String PARAM_PRICE_GRID_TYPE = "regular";
    private static final String PARAM_SPECIAL_OFFER = "false";

    /**
     * Key looked up in each price grid's names map. The HTML stored under it becomes the ticket
     * name, which is turned into plain text before display.
     */
    public static final String TICKET_NAME = "wdproMobileName";
    /**
     * Policy keys are matched in getDatedTicketFetched against the lowercased key of each policy,
     * so these values must stay lowercase to ever match. The theme park government id pair and the
     * theatre how-to-use pair fill the same title and content slots, and the theatre disclaimer
     * and theme park fine print share the fine print slot.
     */
    private static final String MOBILE_THEME_PARK_ORDER_CONFIRMATION_GOVID_TITLE =
            "mobile-theme-park-tickets-orderconfirmation-eticket-instructions-title";
    private static final String MOBILE_THEME_PARK_ORDER_CONFIRMATION_GOVID_INSTRUCTION =
            "mobile-theme-park-tickets-orderconfirmation-eticket-instructions";
    private static final String THEME_PARK_FINEPRINT =
            "mobile-theme-park-tickets-orderconfirmation-fineprint";
    private static final String MOBILE_THEME_PARK_HOW_TO_USE_NON_GOVID_TITLE =
            "mobile-theme-park-tickets-eticket-how-to-use-steps-nongovid-title";
    private static final String MOBILE_THEME_PARK_HOW_TO_USE_NON_GOVID_INSTRUCTION =
            "mobile-theme-park-tickets-eticket-how-to-use-steps-nongovid";
    private static final String THEATER_HOW_TO_USE_TITLE =
            "theater-tickets-eticket-how-to-use-title";
    private static final String THEATER_HOW_TO_USE_STEPS =
            "theater-tickets-eticket-how-to-use-steps";
    private static final String THEATER_TICKET_DISCLAMER =
            "theater-tickets-eticket-disclaimer";


    /**
     * The comparator ranks these groups ignoring case, but the per-order counting switch matches
     * them exactly. A group that arrives in upper case is therefore ranked but not counted.
     */
    private static final String AGE_GROUP_ADULT = "adult";
    private static final String AGE_GROUP_CHILD = "child";
    private static final String AGE_GROUP_SENIOR = "senior";

    /**
     * Pattern for the service's start and end times, at minute precision. It carries no zone, so
     * parsing uses the device's default time zone.
     */
    public static final String GMT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm";

    /**
     * Comparator for ordering the dated tickets by guest age group.
     */
    private static final Comparator<DatedTicketEntitlement> AGE_GROUP_COMPARATOR =
            new Comparator<DatedTicketEntitlement>() {
                @Override
                public int compare(DatedTicketEntitlement left, DatedTicketEntitlement right) {
                    String ageGroupLeft = left.ageGroup;
                    String ageGroupRight = right.ageGroup;
                    // Orders adult before child before senior, with any other group last. Tickets
                    // of the same group compare as equal.
                    return Integer.valueOf(rank(ageGroupLeft)).compareTo(rank(ageGroupRight));
                }

                // Maps a group to its sort rank, ignoring case. Unknown groups all share rank 3,
                // so among themselves they keep the order the stable sort preserved.
                private int rank(String ageGroup) {
                    if (ageGroup.equalsIgnoreCase(AGE_GROUP_ADULT)) {
                        return 0;
                    } else if (ageGroup.equalsIgnoreCase(AGE_GROUP_CHILD)) {
                        return 1;
                    } else if (ageGroup.equalsIgnoreCase(AGE_GROUP_SENIOR)) {
                        return 2;
                    }
                    return 3;
                }
            };

    /**
     * Comparator for ordering the entitlements by duration.
     */
    private static final Comparator<Entitlement> DURATION_COMPARATOR =
            new Comparator<Entitlement>() {
                @Override
                public int compare(Entitlement left, Entitlement right) {
                    int leftCount = dayCount(left);
                    int rightCount = dayCount(right);

                    return Integer.valueOf(leftCount).compareTo(rightCount);
                }

                // Reads numOfDays as set by getNumberOfDays, so a single-day ticket reports 1. Any
                // other entitlement type falls back to 1 and so sorts together with single-day
                // tickets.
                private int dayCount(Entitlement entitlement) {
                    int days;
                    switch (entitlement.getType()) {
                        case DATED_THEME_TICKET:
                            DatedTicketEntitlement datedTicketEntitlement = (DatedTicketEntitlement) entitlement;
                            days = datedTicketEntitlement.numOfDays;
                            break;
                        case TICKET_ORDER:
                            TicketOrderEntitlement ticketOrderEntitlement = (TicketOrderEntitlement) entitlement;
                            days = ticketOrderEntitlement.numOfDays;
                            break;
                        default:
                            days = 1;
                            break;
                    }
                    return days;
                }
            };
    /**
     * Category ids, compared ignoring case with the catalogue's category id. The theme park id
     * also picks the date format for tickets whose product is not in the catalogue.
     */
    private static final String CATEGORY_THEME_PARK_TICKETS = "ThemePark";
    private static final String CATEGORY_THEATRE_TICKET = "TheaterTickets";

    @Inject
    public ShanghaiEntitlementsManagerImpl(UserApiClient userApiClient, AuthenticationManager authenticationManager,
                                           TicketsAndPassesApiClient ticketsAndPassesApiClient,
                                           TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
                                           FriendsAndFamilyManager friendsAndFamilyManager, CrashHelper crashHelper,
                                           TicketsAndPassesConfiguration ticketsAndPassesConfiguration) {
        // The base class keeps these clients. authenticationManager is read later for the
        // signed-in user's first and last name on grouped orders.
        super(userApiClient, authenticationManager, ticketsAndPassesApiClient,
                ticketsAndPassesTmsApiClient, friendsAndFamilyManager, crashHelper, ticketsAndPassesConfiguration);
    }

    @Override
    public List<Runnable> getRunnables(String swid, final FetchResults fetchResults,
                                       DisneyThemePark destination) {
        // Each task added here is counted once on fetchResults.downloadRequestsCount, so the count
        // rises by exactly two. Both tasks receive the same fetchResults that getDataEvent reads
        // afterwards.
        List<Runnable> runnables = new ArrayList<>();

        UserDatedTicketsFetchTask userDatedTicketsRunnable =
                new UserDatedTicketsFetchTask(fetchResults, swid);
        fetchResults.downloadRequestsCount++;
        runnables.add(userDatedTicketsRunnable);

        ProductTypeRequest productTypeRequest = new ProductTypeRequest(PARAM_PRICE_GRID_TYPE,
                PARAM_SPECIAL_OFFER,
                PARAM_AFFILIATIONS,
                PARAM_STORE_ID,
                PARAM_VIEW,
                PARAM_DESTINATION_ID);
        ProductTypesFetchTask productTypesFetchTask =
                new ProductTypesFetchTask(fetchResults, productTypeRequest);
        fetchResults.downloadRequestsCount++;
        runnables.add(productTypesFetchTask);

        return runnables;
    }

    @Override
    public EntitlementsDataEvent getDataEvent(FetchResults fetchResults) {
        // Picks one of three outcomes in order. An empty account wins over everything and yields
        // an empty list, an incomplete fetch yields only an error, and otherwise the tickets are
        // converted.
        EntitlementsDataEvent dataEvent;
        if (fetchResults.isEmptyAccount) {
            EntitlementsDataEvent.Builder emptyAccountBuilder = new EntitlementsDataEvent.Builder();
            emptyAccountBuilder.isEmptyAccount = true;
            dataEvent = emptyAccountBuilder
                    .setEntitlements(new ArrayList<Entitlement>(0))
                    .build();
        } else if (!fetchResults.isContentComplete) {
            // This event carries only the error; no entitlement list is set on it.
            EntitlementsDataEvent.Builder errorBuilder = new EntitlementsDataEvent.Builder();
            errorBuilder.error = new Throwable("No fetches successful");
            dataEvent = errorBuilder.build();
        } else {
            List<Entitlement> entitlements = new ArrayList<>();

            // With no ticket orders downloaded, the event still succeeds with an empty list and
            // the current completeness flag.
            if (fetchResults.datedTicketOrders != null) {
                try {
                    getDatedTicketFetched(fetchResults.datedTicketOrders,
                            fetchResults.productTypesResponse,
                            entitlements);
                } catch (ServiceException e) {
                    // A null barcode raises ServiceException only after every ticket was added, so
                    // the list stays full but is marked incomplete. A ParseException stops the
                    // conversion before anything is appended, which leaves the list empty.
                    fetchResults.isContentComplete = false;
                    DLog.e(e, e.getMessage());
                } catch (ParseException e) {
                    fetchResults.isContentComplete = false;
                    DLog.e(e, e.getMessage());
                }
            }

            EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder()
                    .setEntitlements(entitlements);
            // The flag is copied after the conversion so that a failure caught above is reported.
            builder.isContentComplete = fetchResults.isContentComplete;
            dataEvent = builder.build();
        }
        return dataEvent;
    }

    /**
     * Converts the downloaded orders into entitlements in two passes. The first pass indexes the
     * catalogue by product instance id, and the second walks every ticket, sorts the results and
     * appends them to entitlements. The method adds to the caller's list rather than replacing it.
     * It throws ServiceException at the end when any matched ticket had a null visualId.
     */
    private void getDatedTicketFetched(final DatedTicketOrders datedTicketOrders,
                                         final ProductTypesResponse productTypesResponse,
                                         final List<Entitlement> entitlements)
            throws ServiceException, ParseException {

        // Set when a matched ticket has a null visualId. It is checked only after all entitlements
        // are added.
        boolean fullNameServiceFailure = false;
        // A later price grid with the same product instance id overwrites the earlier one.
        Map<String, ProductInstanceIdToProductTypeInfo> productInstanceIdMapOfCategoryAndAgeGroup =
                Maps.newConcurrentMap();
        if (productTypesResponse != null && productTypesResponse.entries != null) {
            for (EntryItem entry : productTypesResponse.entries) {
                Optional<Map<String, Policy>> entryPolicies = entry.policies;
                // One policy map per catalogue entry, shared by every price grid of that entry.
                Map<String, String> policyMap = Maps.newConcurrentMap();
                if (entryPolicies.isPresent()) {
                    for (Map.Entry<String, Policy> policyEntry : entryPolicies.get().entrySet()) {
                        // For each policy, keeps only the text of the first description the
                        // iterator returns, whatever its key.
                        policyMap.put(policyEntry.getKey(),
                                policyEntry.getValue().descriptions.entrySet().iterator().next().getValue().text);
                    }
                }
                Category category = entry.category;
                if (entry.discountGroups.isPresent()) {
                    for (DiscountGroup discountGroup : entry.discountGroups.get()) {
                        if (discountGroup.priceGrids.isPresent()) {
                            for (PriceGrid priceGrid : discountGroup.priceGrids.get()) {
                                // Example: an entry in category ThemePark with one adult price
                                // grid and one child price grid adds two ids. Both point to the
                                // same category and policy map, but each carries its own age group
                                // and name.
                                productInstanceIdMapOfCategoryAndAgeGroup
                                        .put(priceGrid.productInstanceId,
                                                new ProductInstanceIdToProductTypeInfo(category.id,
                                                        priceGrid.ageGroup, policyMap,
                                                        priceGrid.names.get(TICKET_NAME).getHtml()));
                            }
                        }
                    }
                }
            }
        }

        // Per-key buffers that are emptied after each group of tickets. combinedList collects the
        // sorted results of every group.
        List<TicketOrderEntitlement> ticketEntitlements = new ArrayList<>();
        List<Entitlement> theatreEntitlements = new ArrayList<>();
        List<DatedTicketEntitlement> datedEntitlements = new ArrayList<>();
        List<Entitlement> combinedList = new ArrayList<>();

        String productInstanceId;
        ProductInstanceIdToProductTypeInfo productTypeInfo;
        TicketOrderBundle ticketOrderBundle;
        SimpleDateFormat dateFormat;
        List<DatedTicket> tickets;
        Calendar startCalendar;
        Calendar endCalendar;
        int numOfDays;
        String date;
        // Keyed by order confirmation number; the linked map keeps bundles in first-seen order. It
        // is cleared after each key of the tickets map, so one order spread over two keys yields
        // two grouped entries.
        Map<String, TicketOrderBundle> ticketOrderBundles = Maps.newLinkedHashMap();
        // Each key of the tickets map is processed as its own group. Its grouped orders, dated
        // tickets and theatre tickets are sorted and appended before the next key starts.
        for (Map.Entry<String, List<DatedTicket>> ticketEntry : datedTicketOrders.tickets
                .entrySet()) {

            tickets = ticketEntry.getValue();
            for (DatedTicket datedTicket : tickets) {
                // These policy texts belong to this ticket alone and are filled only when its
                // product carries the matching key.
                String confirmationTitle = null;
                String confirmationHtml = null;
                String htmlPolicy = null;
                String nonGovIdPolicy = null;
                String ticketFineText = null;

                productInstanceId = datedTicket.productInstanceId;
                // A ticket whose product is missing from the catalogue still appears, as a plain
                // dated ticket. It gets theme park dates, the senior age group, empty policy texts
                // and no name. This branch does not flag a missing visual id.
                if (productInstanceId == null ||
                        productInstanceIdMapOfCategoryAndAgeGroup.get(productInstanceId) == null) {
                    // Unknown products always get the theme park date format, even when the ticket
                    // is for a theatre show.
                    dateFormat = getDateFormat(CATEGORY_THEME_PARK_TICKETS);
                    startCalendar = getFormattedCalendar(datedTicket.startDateTime);
                    endCalendar = getFormattedCalendar(datedTicket.endDateTime);
                    numOfDays = getNumberOfDays(startCalendar, endCalendar);
                    date = getDateString(startCalendar, endCalendar, numOfDays, dateFormat);
                    // Falls back to an empty id when visualId is null or absent.
                    String entitlementId = datedTicket.visualId != null && datedTicket.visualId.isPresent() ? datedTicket.visualId.get() : "";
                    DatedTicketEntitlement.Builder
                            datedTicketEntitlementBuilder = new DatedTicketEntitlement.Builder();
                    datedTicketEntitlementBuilder.ageGroup = "senior";
                    datedTicketEntitlementBuilder.startDate = startCalendar;
                    datedTicketEntitlementBuilder.endDate = endCalendar;
                    datedTicketEntitlementBuilder.date = date;
                    datedTicketEntitlementBuilder.numOfDays = numOfDays;
                    datedTicketEntitlementBuilder.policyContent = "";
                    datedTicketEntitlementBuilder.finePrint = "";
                    datedTicketEntitlementBuilder.policyTitle = "";
                    datedTicketEntitlementBuilder.entitlementId = entitlementId;
                    datedTicketEntitlementBuilder.status = datedTicket.status;
                    Entitlement ticket = datedTicketEntitlementBuilder.build();
                    datedEntitlements.add((DatedTicketEntitlement) ticket);
                } else {
                    productTypeInfo =
                            productInstanceIdMapOfCategoryAndAgeGroup.get(productInstanceId);
                    Map<String, String> policyMap = productTypeInfo.keyToText;
                    // Keys are lowercased before matching. If two keys lead to the same slot, the
                    // one iterated last wins.
                    for (Map.Entry<String, String> policyEntry : policyMap.entrySet()) {
                        String value = policyEntry.getValue();
                        switch (policyEntry.getKey().toLowerCase()) {
                            case MOBILE_THEME_PARK_ORDER_CONFIRMATION_GOVID_TITLE:
                            case THEATER_HOW_TO_USE_TITLE:
                                confirmationTitle = TicketsAndPassesStringUtils.getTextforHtml(value).toString();
                                break;
                            case MOBILE_THEME_PARK_ORDER_CONFIRMATION_GOVID_INSTRUCTION:
                            case THEATER_HOW_TO_USE_STEPS:
                                htmlPolicy = value;
                                break;
                            case THEATER_TICKET_DISCLAMER:
                            case THEME_PARK_FINEPRINT:
                                ticketFineText = value;
                                break;
                            case MOBILE_THEME_PARK_HOW_TO_USE_NON_GOVID_TITLE:
                                confirmationHtml = TicketsAndPassesStringUtils.getTextforHtml(value).toString();
                                break;
                            case MOBILE_THEME_PARK_HOW_TO_USE_NON_GOVID_INSTRUCTION:
                                nonGovIdPolicy = value;
                                break;
                            default:
                                break;
                        }
                    }

                    final String ownerFullName;
                    // The guest name is used only by the branch below for tickets that are neither
                    // linked nor theatre tickets.
                    if (datedTicket.guest != null && datedTicket.guest.isPresent()) {
                        ownerFullName = datedTicket.guest.get().guestName;
                    } else {
                        // With no guest, the name is left empty.
                        ownerFullName = "";
                    }

                    // Only a null Optional counts as a failure; an absent one just yields an empty
                    // barcode below. The flag does not stop this ticket from being built.
                    if (datedTicket.visualId == null) {
                        fullNameServiceFailure = true;
                    }
                    String ticketName =
                            TicketsAndPassesStringUtils.getTextforHtml(productTypeInfo.ticketName).toString();
                    String categoryId = productTypeInfo.categoryId;
                    String status = datedTicket.status;
                    // Tickets linked to a government id are folded into one entry per order
                    // confirmation number and counted by age group, instead of being listed one by
                    // one.
                    if (datedTicket.governmentIdLinked) {
                        String orderConfirmationNumber =
                                datedTicket.orderConfirmationNumber;
                        // Only the first ticket seen for an order sets the bundle's dates, name,
                        // policies and status. Later tickets of that order only add to a count.
                        if (!ticketOrderBundles.containsKey(orderConfirmationNumber)) {

                            // The bundle carries the signed-in user's name from the authentication
                            // data, not the ticket's guest name.
                            UserMinimumProfile minimumProfile =
                                    (UserMinimumProfile) authenticationManager.getUserData();

                            // Dates come from the order's first ticket, so later tickets with
                            // other dates do not change the grouped entry.
                            dateFormat = getDateFormat(categoryId);
                            startCalendar = getFormattedCalendar(datedTicket.startDateTime);
                            endCalendar = getFormattedCalendar(datedTicket.endDateTime);
                            numOfDays = getNumberOfDays(startCalendar, endCalendar);
                            date = getDateString(startCalendar, endCalendar, numOfDays, dateFormat);
                            ticketOrderBundle = new TicketOrderBundle(
                                    datedTicket.orderConfirmationNumber,
                                    startCalendar, endCalendar, date, numOfDays, minimumProfile.getFirstName(),
                                    minimumProfile.getLastName(), ticketName, htmlPolicy,
                                    confirmationTitle,
                                    ticketFineText,
                                    status);
                            ticketOrderBundles.put(orderConfirmationNumber, ticketOrderBundle);
                        }
                        // This is an exact, case-sensitive match, so tickets of any other age
                        // group join the bundle but are not counted. Example: adult, adult and
                        // child tickets under one order give adult 2, child 1 and senior 0.
                        switch (productTypeInfo.ageGroup) {
                            case AGE_GROUP_ADULT:
                                ticketOrderBundles.get(orderConfirmationNumber).adult++;
                                break;
                            case AGE_GROUP_CHILD:
                                ticketOrderBundles.get(orderConfirmationNumber).child++;
                                break;
                            case AGE_GROUP_SENIOR:
                                ticketOrderBundles.get(orderConfirmationNumber).senior++;
                                break;
                            default:
                                break;
                        }
                    } else {
                        String barcodeId = datedTicket.visualId != null && datedTicket.visualId.isPresent() ? datedTicket.visualId.get() : "";
                        dateFormat = getDateFormat(categoryId);
                        startCalendar = getFormattedCalendar(datedTicket.startDateTime);
                        endCalendar = getFormattedCalendar(datedTicket.endDateTime);
                        numOfDays = getNumberOfDays(startCalendar, endCalendar);
                        date = getDateString(startCalendar, endCalendar, numOfDays, dateFormat);

                        // Theatre tickets keep seat details and the theatre date format with the
                        // time of day. Every other category becomes a dated ticket carrying the
                        // guest's name.
                        if (categoryId.equalsIgnoreCase(CATEGORY_THEATRE_TICKET)) {

                            String sectionName = "";
                            String rowName = "";
                            String seatName = "";
                            // Seat details are used only when section, row and seat are all
                            // present; otherwise all three stay empty.
                            if (datedTicket.rowName.isPresent() && datedTicket.seatName.isPresent()
                                    && datedTicket.sectionName.isPresent()) {
                                sectionName = datedTicket.sectionName.get();
                                rowName = datedTicket.rowName.get();
                                seatName = datedTicket.seatName.get();
                            }

                            TheatreTicketEntitlement.Builder theatreTicketEntitlementBuilder =
                                    new TheatreTicketEntitlement.Builder();
                            theatreTicketEntitlementBuilder.sectionName = sectionName;
                            theatreTicketEntitlementBuilder.rowName = rowName;
                            theatreTicketEntitlementBuilder.seatName = seatName;
                            theatreTicketEntitlementBuilder.playDate = startCalendar;
                            theatreTicketEntitlementBuilder.formattedPlayDate = date;
                            // These slots are filled by the theatre how-to-use and disclaimer
                            // keys, or by the theme park government id keys when the product
                            // carries those instead.
                            theatreTicketEntitlementBuilder.policyTitle = confirmationTitle;
                            theatreTicketEntitlementBuilder.policyContent = htmlPolicy;
                            theatreTicketEntitlementBuilder.finePrint = ticketFineText;
                            theatreTicketEntitlementBuilder.entitlementName = ticketName;
                            theatreTicketEntitlementBuilder.detailedName = ticketName;
                            theatreTicketEntitlementBuilder.status = status;
                            theatreTicketEntitlementBuilder.entitlementId = barcodeId;
                            Entitlement theatreEntitlement = theatreTicketEntitlementBuilder.build();

                            theatreEntitlements.add(theatreEntitlement);
                        } else {
                            String ageGroup = productTypeInfo.ageGroup;
                            DatedTicketEntitlement.Builder
                                    datedTicketEntitlementBuilder = new DatedTicketEntitlement.Builder();
                            datedTicketEntitlementBuilder.fullName = ownerFullName;
                            datedTicketEntitlementBuilder.ageGroup = ageGroup;
                            datedTicketEntitlementBuilder.startDate = startCalendar;
                            datedTicketEntitlementBuilder.endDate = endCalendar;
                            datedTicketEntitlementBuilder.date = date;
                            datedTicketEntitlementBuilder.numOfDays = numOfDays;
                            // Non-linked theme park tickets use the non government id texts, with
                            // their title in policyTitle. The fine print comes from the shared
                            // fine print slot.
                            datedTicketEntitlementBuilder.policyContent = nonGovIdPolicy;
                            datedTicketEntitlementBuilder.finePrint = ticketFineText;
                            datedTicketEntitlementBuilder.policyTitle = confirmationHtml;
                            datedTicketEntitlementBuilder.entitlementName = ticketName;
                            datedTicketEntitlementBuilder.detailedName = ticketName;
                            datedTicketEntitlementBuilder.entitlementId = barcodeId;
                            datedTicketEntitlementBuilder.status = status;
                            Entitlement ticket = datedTicketEntitlementBuilder.build();

                            datedEntitlements.add((DatedTicketEntitlement) ticket);
                        }
                    }
                }
            }

            // Turns each bundle of this key into one grouped entitlement, copying its counts and
            // texts.
            for (TicketOrderBundle orderBundle : ticketOrderBundles.values()) {
                TicketOrderEntitlement.Builder ticketEntitlementBuilder =
                        new TicketOrderEntitlement.Builder();
                ticketEntitlementBuilder.firstName = orderBundle.firstName;
                ticketEntitlementBuilder.lastName = orderBundle.lastName;
                ticketEntitlementBuilder.orderConfirmationNumber = orderBundle.orderConfirmationNumber;
                ticketEntitlementBuilder.startDate = orderBundle.startDate;
                ticketEntitlementBuilder.endDate = orderBundle.endDate;
                ticketEntitlementBuilder.numOfDays = orderBundle.numOfDays;
                ticketEntitlementBuilder.date = orderBundle.date;
                ticketEntitlementBuilder.adult = orderBundle.adult;
                ticketEntitlementBuilder.child = orderBundle.child;
                ticketEntitlementBuilder.senior = orderBundle.senior;
                ticketEntitlementBuilder.policyContent = orderBundle.policy;
                ticketEntitlementBuilder.policyTitle = orderBundle.policyTitle;
                ticketEntitlementBuilder.finePrint = orderBundle.ticketFinePrint;
                ticketEntitlementBuilder.detailedName = orderBundle.ticketName;
                ticketEntitlementBuilder.entitlementName = orderBundle.ticketName;
                ticketEntitlementBuilder.status = orderBundle.status;
                TicketOrderEntitlement ticket = (TicketOrderEntitlement) ticketEntitlementBuilder.build();
                ticketEntitlements.add(ticket);
            }

            // Cleared so that bundles from this key are not emitted again for the next key.
            ticketOrderBundles.clear();

            // Collections.sort is stable, so sorting by age group and then by duration leaves
            // duration as the main order and age group as the tie breaker. Example: 3-day adult,
            // 1-day child, 1-day adult first become 3-day adult, 1-day adult, 1-day child, and
            // then 1-day adult, 1-day child, 3-day adult.
            Collections.sort(datedEntitlements, AGE_GROUP_COMPARATOR);
            Collections.sort(datedEntitlements, DURATION_COMPARATOR);
            // Grouped orders are ordered by duration only. Theatre tickets keep their input order.
            Collections.sort(ticketEntitlements, DURATION_COMPARATOR);

            // First add the grouped orders, then the dated tickets and finally the theatre tickets
            combinedList.addAll(ticketEntitlements);
            // Each buffer is cleared after it is copied, so the next key starts empty.
            ticketEntitlements.clear();

            combinedList.addAll(datedEntitlements);
            datedEntitlements.clear();

            combinedList.addAll(theatreEntitlements);
            theatreEntitlements.clear();
        }
        // Appended to the caller's list only after every key is done, so a ParseException from any
        // ticket leaves the list unchanged.
        entitlements.addAll(combinedList);

        // Thrown after the list is filled, so the caller still receives every entitlement.
        if (fullNameServiceFailure) {
            throw new ServiceException("Service has returned at least one ticket with null barcode");
        }
    }

    /**
     * Single-day tickets show only the start; longer ones add the end on a second line. The
     * formatter prints the calendars' instants in its own zone, the device default, not in the
     * Shanghai zone set on the calendars.
     */
    private static String getDateString(Calendar startCalendar, Calendar endCalendar, int numOfDays,
                                        SimpleDateFormat dateFormat) {
        String date = dateFormat.format(startCalendar.getTime());
        if (numOfDays > 1) {
            date += "\n" + dateFormat.format(endCalendar.getTime());
        }
        return date;
    }

    /**
     * Counts the whole days between the two instants, truncated, plus one so that both ends count.
     * Examples: the same start and end give 0 + 1 = 1, an end 47 hours after the start gives 1 + 1
     * = 2, and an end 48 hours after the start gives 2 + 1 = 3.
     */
    private static int getNumberOfDays(Calendar startCalendar, Calendar endCalendar) {
        long difference = endCalendar.getTime().getTime() - startCalendar.getTime().getTime();
        long convertDays = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

        return (int) convertDays + 1;
    }

    /**
     * Theatre tickets include the time of day, while other categories show only the date. The
     * Chinese pattern is chosen whenever the default locale's language is Chinese, whatever the
     * country, and each formatter uses the default locale and zone.
     */
    private static SimpleDateFormat getDateFormat(String categoryId) {
        SimpleDateFormat dateFormat;
        if (categoryId.equalsIgnoreCase(CATEGORY_THEATRE_TICKET)) {
            boolean isChinese = Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.CHINA
                    .getLanguage());
            if (isChinese) {
                dateFormat = new SimpleDateFormat("yyyy年MM月dd日EEEE, HH:mm");
            } else {
                dateFormat = new SimpleDateFormat("EEE MMM dd, yyyy, HH:mm");
            }
        } else {
            boolean isChinese = Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.CHINA
                    .getLanguage());
            if (isChinese) {
                dateFormat = new SimpleDateFormat("yyyy年MM月dd日EEEE");
            } else {
                dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
            }
        }
        return dateFormat;
    }

    /**
     * Parses the minute-precision text in the device's default zone, then gives the calendar the
     * Shanghai park zone. Setting the zone after the time keeps the same instant and only changes
     * how the calendar's fields read it. Because getDateString formats getTime() in the default
     * zone again, the shown text matches the service text. The same method parses end times too.
     */
    private static Calendar getFormattedCalendar(String startDateTime) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat temp = new SimpleDateFormat(GMT_DATE_FORMAT);
        calendar.setTime(temp.parse(startDateTime));
        calendar.setTimeZone(DisneyThemePark.SHDR.timeZone);
        return calendar;
    }

    /**
     * Catalogue facts kept per product instance id: the category id, the age group, the entry's
     * policy texts keyed by policy name, and the HTML ticket name. The fields are package-private
     * and are read directly while entitlements are built.
     */
    public static final class ProductInstanceIdToProductTypeInfo {
        String categoryId;
        String ageGroup;
        Map<String, String> keyToText;
        String ticketName;

        public ProductInstanceIdToProductTypeInfo(String categoryId, String ageGroup, Map<String, String> keyToText, String ticketName) {
            this.categoryId = categoryId;
            this.ageGroup = ageGroup;
            this.keyToText = keyToText;
            this.ticketName = ticketName;
        }
    }
}
