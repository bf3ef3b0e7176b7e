/*
 * Fetches a user's entitlements by running download tasks that a subclass supplies in parallel on
 * AsyncTask's shared thread pool, then blocking until they all finish or two minutes pass.
 * getRunnables builds the tasks and must also set FetchResults.downloadRequestsCount.
 * fetchEntitlementsSynchronously then sizes a CountDownLatch to that count and starts that many
 * runnables. Each task stores its response in the shared FetchResults and counts the latch down
 * whether it succeeded or failed, so getDataEvent builds the event from whichever fields were
 * filled. A timeout or an interrupt returns an event that carries only an error.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import android.os.AsyncTask;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.DatedTicketOrders;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.ProductTypeRequest;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.ProductTypesResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <b>Description: </b> Specific API++ calls to get the entitlements
 * manages the lifeCycle of the threads to get a result.
 */
public abstract class BaseEntitlementsManager implements EntitlementsManager {

    protected final UserApiClient userApiClient;

    protected final AuthenticationManager authenticationManager;

    protected final TicketsAndPassesApiClient ticketsAndPassesApiClient;

    private final TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient;

    private final FriendsAndFamilyManager friendsAndFamilyManager;

    protected final TicketsAndPassesConfiguration ticketsAndPassesConfiguration;

    private final CrashHelper crashHelper;

    private static final String XID = "xid";

    /**
     * HTML break pair. Subclasses in this package can use it to start a new paragraph in ticket
     * text.
     */
    static final String TICKET_NEW_PARAGRAPH_VALUE = "<br><br>";

    private static final String AFFILIATION_TYPE_SHOW = "PASSHOLDER";

    private static final String AFFILIATION_PREMIER_PASSES_NAME = "Disney Premier Passport";
    private static final String SOCAL_SELECT = "Southern California Select";
    private static final String TICKET_KEY_WDPRO_CART_PLUS_TICKET_ONLY_NAME = "WDPRO Cart Plus Ticket Only";

    private static final String TICKET_KEY_WDPRO_MOBILE_CAPTION = "wdproMobileCaption";
    private static final String TICKET_KEY_WDPRO_MOBILE_SUB_CAPTION = "wdproMobileSubCaption";
    private static final String TICKET_KEY_WDPRO_MOBILE_NAME = "wdproMobileName";
    private static final int LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID = 4;

    /**
     * Measured in minutes: it is passed to await with TimeUnit.MINUTES.
     */
    private static final int TIMEOUT = 2;

    /**
     * Puts entitlements that are not GuestName before those that are, and sorts GuestName
     * entitlements by full name, case-sensitively. When lhs is not a GuestName the result is -1
     * whatever rhs is.
     */
    private static final Comparator<Entitlement> TICKETS_NAMES_COMPARATOR = new Comparator<Entitlement>() {

        @Override
        public int compare(Entitlement lhs, Entitlement rhs) {

            if (!(lhs instanceof GuestName)) {
                return -1;
            } else if (!(rhs instanceof GuestName)) {
                return 1;
            }

            return (((GuestName) lhs).getGuestFullName()).compareTo(((GuestName) rhs).getGuestFullName());
        }

    };

    protected static final Comparator<AnnualPassEntitlement> ANNUAL_PASS_FIRST_NAME_COMPARATOR = new Comparator<AnnualPassEntitlement>() {

        @Override
        public int compare(AnnualPassEntitlement lhs, AnnualPassEntitlement rhs) {
            // Sorts by first name, ignoring case. A null firstName on the left side throws
            // NullPointerException.
            return lhs.firstName.compareToIgnoreCase(rhs.firstName);
        }

    };

    protected static final Comparator<TicketEntitlement> TICKETS_NICKNAMES_COMPARATOR = new Comparator<TicketEntitlement>() {

        @Override
        public int compare(TicketEntitlement lhs, TicketEntitlement rhs) {
            return lhs.ownerName.compareToIgnoreCase(rhs.ownerName);
        }

    };

    /**
     * Compares the numeric value of the last four characters of each entitlementId, or of the
     * whole ID when it is four characters or shorter. For example, "0012345678" vs "91234"
     * compares 5678 with 1234, so the first sorts after the second. "…0042" vs "…0100" compares 42
     * with 100, not the strings. An ending that is not digits makes Integer.valueOf throw
     * NumberFormatException.
     */
    protected static final Comparator<TicketEntitlement> TICKETS_VISUAL_ID_ENDING_COMPARATOR = new Comparator<TicketEntitlement>() {
        @Override
        public int compare(TicketEntitlement lhs, TicketEntitlement rhs) {
            String firstTicket = lhs.entitlementId.length() > LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID ? lhs.entitlementId
                    .substring(lhs.entitlementId.length() - LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID) : lhs.entitlementId;
            String secondTicket = rhs.entitlementId.length() > LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID ? rhs.entitlementId
                    .substring(rhs.entitlementId.length() - LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID) : rhs.entitlementId;
            Integer ticketLeft = Integer.valueOf(firstTicket);
            Integer ticketRight = Integer.valueOf(secondTicket);
            return ticketLeft.compareTo(ticketRight);
        }
    };

    /**
     * Must set result.downloadRequestsCount to the number of leading runnables to start. The
     * returned list must hold at least that many entries, or runnables.get throws
     * IndexOutOfBoundsException.
     */
    public abstract List<Runnable> getRunnables(final String swid, final FetchResults result,
            DisneyThemePark selectedPark);

    /**
     * Called only after every started task has counted the latch down. It may therefore read any
     * field of result, and fields whose download failed are still unset.
     */
    public abstract EntitlementsDataEvent getDataEvent(final FetchResults result);

    /**
     * Shared by all tasks of one fetch. Each task writes only its own response field, but both
     * flags can be set by more than one task. The latch makes sure writes made before countDown
     * are seen after await returns true.
     */
    protected static final class FetchResults {

        /**
         * Set by a task whose main download succeeds.
         */
        boolean isContentComplete = false;

        /**
         * Set when a main download gets HTTP 404, which is treated as an account with nothing in
         * it rather than as an error.
         */
        boolean isEmptyAccount = false;

        DatedTicketOrders datedTicketOrders;

        ListOfEntitlementsResponse listOfEntitlementsResponse;

        ProductTypesResponse productTypesResponse;

        List<Object> entitlementDTOs;

        CountDownLatch ongoingDownloads;

        /**
         * Read right after getRunnables to size the latch and the start loop.
         */
        volatile int downloadRequestsCount = 0;

    }

    public BaseEntitlementsManager(final UserApiClient userApiClient,
            final AuthenticationManager authenticationManager, final TicketsAndPassesApiClient ticketsAndPassesApiClient,
            final TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
            final FriendsAndFamilyManager friendsAndFamilyManager, final CrashHelper crashHelper,
            final TicketsAndPassesConfiguration ticketsAndPassesConfiguration) {
        this.userApiClient = userApiClient;
        this.authenticationManager = authenticationManager;
        this.ticketsAndPassesApiClient = ticketsAndPassesApiClient;
        this.ticketsAndPassesTmsApiClient = ticketsAndPassesTmsApiClient;
        this.friendsAndFamilyManager = friendsAndFamilyManager;
        this.crashHelper = crashHelper;
        this.ticketsAndPassesConfiguration = ticketsAndPassesConfiguration;
    }

    @Override
    public final EntitlementsDataEvent fetchEntitlementsSynchronously(final String swid,
            final DisneyThemePark selectedPark) {
        // Each call gets a fresh FetchResults, so concurrent fetches share no result state.
        final FetchResults result = new FetchResults();

        List<Runnable> runnables = getRunnables(swid, result, selectedPark);
        // Created only after getRunnables because the count is known only then. Tasks call
        // countDown on this field, so they must not start before this line.
        result.ongoingDownloads = new CountDownLatch(result.downloadRequestsCount);

        // Loops over downloadRequestsCount, not the list size, so any extra runnables are never
        // started. With a count of zero the latch is already open and await returns at once.
        for (int i = 0; i < result.downloadRequestsCount; i++) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnables.get(i));
        }
        try {
            // Wait for orchestration process to finish
            if (!result.ongoingDownloads.await(TIMEOUT, TimeUnit.MINUTES)) {

                EntitlementsDataEvent.Builder entitlementsDataEvent = new EntitlementsDataEvent.Builder();
                entitlementsDataEvent.error = new Throwable("TimeOut!");
                return entitlementsDataEvent.build();
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting returns the exception as the error instead of partial
            // data.
            EntitlementsDataEvent.Builder entitlementsDataEvent = new EntitlementsDataEvent.Builder();
            entitlementsDataEvent.error = e;
            return entitlementsDataEvent.build();
        }
        // Reached only when the latch hit zero in time.
        return getDataEvent(result);
    }

    /**
     *
     * Thread that gets tickets.
     *
     */
    protected final class UserDatedTicketsFetchTask implements Runnable {

        FetchResults result;

        String swid;

        protected UserDatedTicketsFetchTask(final FetchResults result,
                final String swid) {
            this.result = result;
            this.swid = swid;
        }

        /**
         * Only a successful fetch marks the content complete. A 404 marks the account empty, other
         * failures are only logged, and an unexpected Exception goes to crashHelper.
         */
        @Override
        public void run() {
            try {
                result.datedTicketOrders = ticketsAndPassesApiClient
                        .fetchDatedTicketOrders(swid);
                result.isContentComplete = true;
            } catch (UnSuccessStatusException e) {
                if (e.statusCode == 404) {
                    result.isEmptyAccount = true;
                } else {
                    DLog.e(e, "Error fetching dated tickets");
                }
            } catch (IOException e) {
                DLog.e(e, "Error fetching dated tickets");
            } catch (JsonParseException e) {
                DLog.e(e, "Error parsing tickets Json response");
            } catch (Exception e) {
                crashHelper.logHandledException(e);
            }

            // Outside the try so that every failure path caught above still releases the latch.
            // Otherwise the fetch would wait the full timeout.
            result.ongoingDownloads.countDown();
        }

    }

    /**
     * Fetches product types for the given request. Unlike the other tasks it sets neither flag, so
     * a failure here only leaves productTypesResponse null.
     */
    protected final class ProductTypesFetchTask implements Runnable {

        FetchResults result;

        ProductTypeRequest request;

        protected ProductTypesFetchTask(final FetchResults result,
                final ProductTypeRequest request) {
            this.result = result;
            this.request = request;
        }

        /**
         * Any failure is logged, and the latch is counted down afterwards in every case.
         */
        @Override
        public void run() {

            try {
                result.productTypesResponse = ticketsAndPassesApiClient.fetchProductTypes(request);
            } catch (IOException e) {
                DLog.e(e, "Error parsing dated tickets Json response");
            } catch (Exception e) {
                crashHelper.logHandledException(e);
            }

            result.ongoingDownloads.countDown();
        }

    }

    /**
     * Fetches the entitlement list through the TMS client, using the selected park's store id,
     * context id and park key.
     */
    protected final class EntitlementListFetchTask implements Runnable {

        FetchResults result;

        DisneyThemePark disneyThemePark;

        String swid;

        protected EntitlementListFetchTask(final FetchResults result,
                String swid, DisneyThemePark disneyThemePark) {
            this.result = result;
            this.disneyThemePark = disneyThemePark;
            this.swid = swid;
        }

        @Override
        public void run() {
            try {
                // A null disneyThemePark throws NullPointerException here, which the generic catch
                // passes to crashHelper.
                result.listOfEntitlementsResponse = ticketsAndPassesTmsApiClient
                        .getListOfEntitlementsResponse(swid, disneyThemePark.disneyMobileStoreId,
                                disneyThemePark.contextId, disneyThemePark.disneyThemeParkKey, ticketsAndPassesConfiguration.useEnv2(), false);
                result.isContentComplete = true;
            } catch (UnSuccessStatusException e) {
                if (e.statusCode == 404) {
                    result.isEmptyAccount = true;
                } else {
                    DLog.e(e, "Error fetching entitlement list Status Code:" + e.statusCode);
                }
            } catch (IOException e) {
                DLog.e(e, "Error fetching entitlement list");
            } catch (JsonParseException e) {
                DLog.e(e, "Error parsing entitlement list Json response");
            } catch (Exception e) {
                crashHelper.logHandledException(e);
            }

            result.ongoingDownloads.countDown();
        }
    }
}
