/*
 * Fetches a guest's entitlements through three managers against a LocalServer and checks the
 * events they return. setUp gives a test account a guest token and stored user data, then builds
 * one TMS client on an Environment rooted at the server. The WDW and DLR managers share that
 * client and differ only in their configured park. The SHDR manager also receives a plain API
 * client on the same server. Each test registers canned JSON for the paths the manager calls,
 * makes one synchronous fetch, and reads the entitlements, flags and recorded request from the
 * result.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The tickets and passes screen lists the active entitlements of the guest that the entitlement
 * service answers for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntitlementsFetchTest {

    private static final String SWID = "GUEST-1";
    /**
     * The path of the ticket list, which carries the guest's SWID.
     */
    private static final String TICKETS_PATH = "/evas/entitlements/v2/B2C/" + SWID + "/tickets";
    /**
     * The dated-ticket path that the SHDR manager reads under /tms.
     */
    private static final String DATED_TICKETS_PATH = "/tms/owners/B2C/" + SWID + "/tickets";
    private static final String PRODUCT_TYPES_PATH = "/lexvas/product-types";
    /**
     * One ThemePark entry whose price grid gives product instance PI-1DAY, adult age group, a
     * mobile name. Every dated ticket built by datedTicket uses PI-1DAY, so each one finds this
     * entry.
     */
    private static final String PRODUCT_TYPES = "{\"entries\": [{\"category\": {\"id\": \"ThemePark\"}, \"policies\": {},"
            + " \"discountGroups\": [{\"priceGrid\": [{\"productInstanceId\": \"PI-1DAY\", \"ageGroup\": \"adult\","
            + " \"names\": {\"wdproMobileName\": {\"html\": \"1-Day Ticket\"}}}]}]}]}";

    private LocalServer server;
    private EvasEntitlementManagerImpl manager;
    private EvasEntitlementManagerImpl dlrManager;
    private ShanghaiEntitlementsManagerImpl shanghaiManager;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        // The signed-in guest, whose name stands in for missing names of the passes.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.userdata", "{\"firstName\": \"Guest\", \"lastName\": \"One\"}");
        // Records the class that the stored user data string above is read as.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.userdataclass", UserMinimumProfile.class.getName());
        TicketsAndPassesTmsApiClientImpl tmsApiClient = new TicketsAndPassesTmsApiClientImpl(
                new OAuthApiClient(authenticationManager, httpApiClient), new Environment(server.url()));
        // A single Time is shared by the calendar data manager and the manager so both work from
        // the same clock.
        Time time = new Time();
        // Collaborators that these fetches do not use are passed as null.
        manager = new EvasEntitlementManagerImpl(null, authenticationManager, null, tmsApiClient,
                new CalendarDataManagerImpl(time), null, null, new Configuration(DisneyThemePark.WDW), time);
        dlrManager = new EvasEntitlementManagerImpl(null, authenticationManager, null, tmsApiClient,
                new CalendarDataManagerImpl(time), null, null, new Configuration(DisneyThemePark.DLR), time);
        // Unlike the other two managers, this one also gets the plain API client, built on the
        // same Environment.
        shanghaiManager = new ShanghaiEntitlementsManagerImpl(null, authenticationManager,
                new TicketsAndPassesApiClientImpl(new OAuthApiClient(authenticationManager, httpApiClient), null,
                        new Environment(server.url())),
                tmsApiClient, null, null, new Configuration(DisneyThemePark.SHDR));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void activeEntitlementsOfTheGuestAreListed() {
        // Two entries share product instance PI-AP. The first is ACTIVE with a guest and flags.
        // The second is EXPIRED with no guest, and the assertions expect it to be left out.
        server.answer(TICKETS_PATH, 200, "{\"entitlements\": ["
                + "{\"productInstanceId\": \"PI-AP\", \"productTypeId\": \"platinum\", \"visualId\": \"AP-0001\","
                + " \"category\": {\"id\": \"AnnualPass\"}, \"primaryGuest\": \"" + SWID + "\","
                + " \"assignedGuest\": {\"firstName\": \"Ann\", \"lastName\": \"Lee\"},"
                + " \"renewable\": true, \"status\": \"ACTIVE\", \"sku\": \"SKU-AP\", \"transferable\": true},"
                + "{\"productInstanceId\": \"PI-AP\", \"visualId\": \"AP-0002\", \"category\": {\"id\": \"AnnualPass\"},"
                + " \"status\": \"EXPIRED\"}],"
                + " \"productInstances\": {\"PI-AP\": {\"id\": \"PI-AP\", \"ageGroup\": \"adult\","
                + " \"names\": {\"standardName\": {\"text\": \"Platinum Pass\"}}}}}");

        EntitlementsDataEvent event = manager.fetchEntitlementsSynchronously(SWID, DisneyThemePark.WDW);

        assertTrue(event.isSuccess());
        // The query is the failure message. The storeId value is expected to follow from the WDW
        // park of this manager.
        assertTrue(server.last(TICKETS_PATH).rawQuery, server.last(TICKETS_PATH).rawQuery.contains("storeId=wdw_mobile"));
        // Only one of the two entries comes back, so the EXPIRED one was dropped.
        assertEquals(1, event.entitlements.size());
        Entitlement entitlement = event.entitlements.get(0);
        assertEquals(Entitlement.Type.ANNUAL_PASS, entitlement.getType());
        AnnualPassEntitlement pass = (AnnualPassEntitlement) entitlement;
        assertEquals("AP-0001", pass.getEntitlementId());
        // The name comes from the standardName of the shared PI-AP product instance, not from the
        // entitlement entry itself.
        assertEquals("Platinum Pass", pass.getEntitlementName());
        // The full name joins the assigned guest's first and last names with a space: "Ann" and
        // "Lee" give "Ann Lee".
        assertEquals("Ann Lee", pass.getGuestFullName());
        assertTrue(pass.isRenewable());
        assertNotNull(event.listOfEntitlementsResponse);
    }

    @Test
    public void accountWithoutEntitlementsIsEmptyNotFailed() {
        // A 404 on the ticket list means an account with no entitlements, reported as a success
        // with isEmptyAccount set and an empty list.
        server.answer(TICKETS_PATH, 404, "{}");

        EntitlementsDataEvent event = manager.fetchEntitlementsSynchronously(SWID, DisneyThemePark.WDW);

        assertTrue(event.isSuccess());
        assertTrue(event.isEmptyAccount);
        assertTrue(event.entitlements.isEmpty());
    }

    @Test
    public void serverFailureGivesAnErrorEvent() {
        // A 500, unlike the 404 above, must come back as a failed event.
        server.answer(TICKETS_PATH, 500, "{}");

        EntitlementsDataEvent event = manager.fetchEntitlementsSynchronously(SWID, DisneyThemePark.WDW);

        assertFalse(event.isSuccess());
    }

    @Test
    public void dlrTicketOfAGuestWithoutNicknameIsListedWithoutOwnerName() {
        // The ticket has an assigned guest, yet the assertions below expect no owner name for the
        // DLR park.
        server.answer(TICKETS_PATH, 200, "{\"entitlements\": ["
                + "{\"productInstanceId\": \"PI-1DAY\", \"productTypeId\": \"1-day-ticket\", \"visualId\": \"T-0001\","
                + " \"category\": {\"id\": \"ThemePark\"}, \"primaryGuest\": \"" + SWID + "\","
                + " \"assignedGuest\": {\"firstName\": \"Ann\", \"lastName\": \"Lee\"},"
                + " \"status\": \"ACTIVE\", \"sku\": \"SKU-1DAY\"}],"
                + " \"productInstances\": {\"PI-1DAY\": {\"id\": \"PI-1DAY\", \"ageGroup\": \"adult\","
                + " \"names\": {\"standardName\": {\"text\": \"1-Day Ticket\"}}}}}");

        EntitlementsDataEvent event = dlrManager.fetchEntitlementsSynchronously(SWID, DisneyThemePark.DLR);

        assertTrue(event.isSuccess());
        assertEquals(1, event.entitlements.size());
        TicketEntitlement ticket = (TicketEntitlement) event.entitlements.get(0);
        assertEquals("T-0001", ticket.getEntitlementId());
        // ownerName is expected to be the empty string, not null.
        assertEquals("", ticket.ownerName);
    }

    @Test
    public void shanghaiTicketWithoutGuestShowsNoOwnerName() {
        server.answer(PRODUCT_TYPES_PATH, 200, PRODUCT_TYPES);
        // Tickets are grouped under order ORDER-1. T-0001 carries a guest name and T-0002 has no
        // guest object.
        server.answer(DATED_TICKETS_PATH, 200, "{\"tickets\": {\"ORDER-1\": ["
                + datedTicket("\"visualId\": \"T-0001\", \"guest\": {\"guestName\": \"Ann Lee\"}") + ", "
                + datedTicket("\"visualId\": \"T-0002\"") + "]}}");

        EntitlementsDataEvent event = shanghaiManager.fetchEntitlementsSynchronously(SWID, DisneyThemePark.SHDR);

        assertTrue(event.isSuccess());
        assertEquals(2, event.entitlements.size());
        for (Entitlement entitlement : event.entitlements) {
            DatedTicketEntitlement ticket = (DatedTicketEntitlement) entitlement;
            // Picks the expected name per ticket: "Ann Lee" for T-0001 and "" for the ticket
            // without a guest.
            assertEquals(ticket.getEntitlementId().equals("T-0001") ? "Ann Lee" : "", ticket.getGuestFullName());
        }
    }

    @Test
    public void shanghaiTicketWithoutVisualIdIsListedAsIncomplete() {
        server.answer(PRODUCT_TYPES_PATH, 200, PRODUCT_TYPES);
        // This ticket has no visualId at all.
        server.answer(DATED_TICKETS_PATH, 200, "{\"tickets\": {\"ORDER-1\": ["
                + datedTicket("\"guest\": {\"guestName\": \"Ann Lee\"}") + "]}}");

        EntitlementsDataEvent event = shanghaiManager.fetchEntitlementsSynchronously(SWID, DisneyThemePark.SHDR);

        assertEquals(1, event.entitlements.size());
        // The ticket is still listed, with an empty id, and the event reports itself through
        // isContentComplete as false.
        assertEquals("", event.entitlements.get(0).getEntitlementId());
        assertFalse(event.isContentComplete);
    }

    /**
     * Wraps the given fields in an ACTIVE one-day ticket of PI-1DAY, running 09:00 to 22:00. The
     * fields are appended after a comma, so they must not be empty or the JSON ends in ", }".
     */
    private static String datedTicket(String fields) {
        return "{\"status\": \"ACTIVE\", \"governmentIdLinked\": false, \"productInstanceId\": \"PI-1DAY\","
                + " \"startDateTime\": \"2026-01-10T09:00\", \"endDateTime\": \"2026-01-10T22:00\", " + fields + "}";
    }

    /**
     * Same mapping as in the linking tests: evas, tms, transfer, lexvas and session each sit under
     * their own prefix on the local server. The paths above therefore start with /evas, /tms and
     * /lexvas.
     */
    private static final class Environment implements TicketsAndPassesEnvironment {
        private final String baseUrl;

        Environment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public String getEntitlementViewAssemblyServiceUrl() {
            return baseUrl + "/evas";
        }

        @Override
        public String getServiceBaseUrl() {
            return baseUrl;
        }

        @Override
        public String getTicketManagementServiceUrl() {
            return baseUrl + "/tms";
        }

        @Override
        public String getTicketTransferServiceUrl() {
            return baseUrl + "/transfer";
        }

        @Override
        public String getLexVasServiceUrl() {
            return baseUrl + "/lexvas";
        }

        @Override
        public String getTickeratorSessionUrl() {
            return baseUrl + "/session";
        }
    }

    /**
     * Carries the park for one manager. Every navigation entry is null and useEnv2 is false, since
     * these fetches do not navigate.
     */
    private static final class Configuration implements TicketsAndPassesConfiguration {
        private final DisneyThemePark park;

        Configuration(DisneyThemePark park) {
            this.park = park;
        }

        @Override
        public DisneyThemePark getThemePark() {
            return park;
        }

        @Override
        public IntentNavigationEntry getLinkingNavigationEntry() {
            return null;
        }

        @Override
        public IntentNavigationEntry getAPRenewalNavigationEntry() {
            return null;
        }

        @Override
        public IntentNavigationEntry getAPUpgradeNavigationEntry() {
            return null;
        }

        @Override
        public IntentNavigationEntry getTicketSalesNavigationEntry() {
            return null;
        }

        @Override
        public boolean useEnv2() {
            return false;
        }
    }
}
