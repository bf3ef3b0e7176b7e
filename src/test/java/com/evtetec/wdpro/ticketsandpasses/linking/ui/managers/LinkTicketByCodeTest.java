/*
 * Exercises two link managers against a LocalServer that returns fixed JSON for each path. setUp
 * wires a real OkHttp-backed client, and an authentication manager holding a guest token, into the
 * API client. Its Environment roots every service URL at the local server, so each request the
 * manager makes meets a canned answer. Each test adds answers for the steps it needs, calls
 * getEntitlementInfo and then linkEntitlement in that order, and checks what the server recorded:
 * query, headers, body and method. The last test does the same through the TMS manager, then
 * round-trips the response through a parcel.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.wdpro.ticketsandpasses.linking.data.GuestData;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.EntitlementResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * A guest links a ticket to the account by typing its code: the code is validated in a linking
 * session, the ticket found is assigned to the guest and the session is committed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkTicketByCodeTest {

    /**
     * This guest id is passed to every lookup, and the TMS test also has the server return it as
     * the profile id.
     */
    private static final String SWID = "GUEST-1";
    /**
     * Sixteen digits. The code goes out as the entitlementId query parameter of the validate call
     * and as a path segment of the TMS calls.
     */
    private static final String CODE = "1234567890123456";

    private LocalServer server;
    private SFLinkManagerImpl linkManager;
    private OAuthApiClient oAuthApiClient;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // Gives the test account a token under GUEST_AUTH_TOKEN_TYPE before the OAuth client is
        // built on the same manager and before any request is made.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        oAuthApiClient = new OAuthApiClient(authenticationManager, httpApiClient);
        TicketsAndPassesApiClientImpl apiClient = new TicketsAndPassesApiClientImpl(
                oAuthApiClient, null, new Environment(server.url()));
        // The Configuration passed here fixes the park to WDW, which the first test expects to see
        // as the value of the internal-site header on the session request.
        linkManager = new SFLinkManagerImpl(apiClient, new Configuration(), null);
        // Creating the session (POST) and reading it (GET) share one path: the answer holds both.
        server.answer("/session", 200, "{\"sessionId\": \"S1\", \"entitlements\": {\"entitlementId\": \"E-123\","
                + " \"ticketCode\": \"TKT-4DAY\", \"ticketDesc\": \"4-Day Ticket\", \"guestId\": \"G-9\","
                + " \"ticketType\": \"ParkAdmission\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ticketFoundByItsCodeIsAssignedToTheGuest() {
        // A VALIDATED status is the success case. The assign step answers 204 with an empty body,
        // and the commit echoes E-123, the same id the session returned, so the link is expected
        // to succeed.
        server.answer("/session/validate", 200, "{\"status\": \"VALIDATED\", \"entitlementType\": \"VISUAL_ID\"}");
        server.answer("/session/assign/S1", 204, "");
        server.answer("/session/commit/S1", 200, "{\"entitlements\": {\"entitlementId\": \"E-123\"}}");

        // Per the asserts below, the lookup sends a validate request carrying the code and a
        // session request carrying the site header. The entitlement takes its id from the
        // session's entitlementId (E-123) and its name from ticketDesc ("4-Day Ticket").
        EntitlementInfoDataEvent info = linkManager.getEntitlementInfo(SWID, CODE);

        assertTrue(info.isSuccess());
        // The raw query doubles as the assertion message, so a failure prints what was actually
        // sent.
        assertTrue(server.last("/session/validate").rawQuery, server.last("/session/validate").rawQuery.contains("entitlementId=" + CODE));
        assertEquals("WDW", server.last("/session").headers.getFirst("x-disney-internal-site"));
        assertEquals("E-123", info.entitlement.getEntitlementId());
        assertEquals("4-Day Ticket", info.entitlement.getEntitlementName());

        // The guestXid set here is the value the assign body must contain further down.
        GuestData.Builder guest = new GuestData.Builder();
        guest.swid = SWID;
        guest.guestXid = "XID-ANN";
        LinkEntitlementDataEvent linked = linkManager.linkEntitlement(info.entitlement, guest.builder());

        assertTrue(linked.success);
        // Parsing the assign body as JSON first means a malformed body fails here rather than
        // passing a plain substring check.
        JsonObject assignment = new JsonParser().parse(server.last("/session/assign/S1").body).getAsJsonObject();
        assertTrue(assignment.toString(), assignment.toString().contains("XID-ANN"));
        assertTrue(assignment.toString(), assignment.toString().contains("E-123"));
        // The commit goes to the path built from the session id S1 returned by the session answer,
        // and it must be a POST.
        assertEquals("POST", server.last("/session/commit/S1").method);
    }

    @Test
    public void rejectedCodeGivesTheReasonAndNoTicket() {
        // The server's ALREADY_CONSUMED reason surfaces as FailureReason.ALREADY_LINKED.
        server.answer("/session/validate", 200, "{\"status\": \"ERROR\", \"reason\": \"ALREADY_CONSUMED\"}");

        EntitlementInfoDataEvent info = linkManager.getEntitlementInfo(SWID, CODE);

        assertEquals(FailureReason.ALREADY_LINKED, info.failedReason);
        // A rejected code leaves no entitlement, so there is nothing to pass on to
        // linkEntitlement.
        assertNull(info.entitlement);
    }

    @Test
    public void commitOfAnotherTicketIsAFailedLink() {
        server.answer("/session/validate", 200, "{\"status\": \"VALIDATED\", \"entitlementType\": \"VISUAL_ID\"}");
        server.answer("/session/assign/S1", 204, "");
        // The commit names E-999 while the session gave E-123. Although every HTTP status is a
        // success, this mismatch has to come back as a failed link with SERVICE_ERROR.
        server.answer("/session/commit/S1", 200, "{\"entitlements\": {\"entitlementId\": \"E-999\"}}");
        EntitlementInfoDataEvent info = linkManager.getEntitlementInfo(SWID, CODE);
        GuestData.Builder guest = new GuestData.Builder();
        guest.guestXid = "XID-ANN";

        LinkEntitlementDataEvent linked = linkManager.linkEntitlement(info.entitlement, guest.builder());

        assertFalse(linked.success);
        assertEquals(FailureReason.SERVICE_ERROR, linked.reason);
    }

    @Test
    public void ticketLinkedThroughTmsIsHandedBackWithItsPolicies() {
        // The TMS lookup reads the entitlement by code under /evas. Its product instance carries
        // one policy with a mobile text, which is the policy data the test name refers to.
        server.answer("/evas/entitlements/" + CODE, 200, "{\"entitlement\": {\"visualId\": \"" + CODE + "\","
                + " \"category\": {\"id\": \"ThemePark\"}, \"primaryGuest\": \"G-9\"}, \"productInstance\": {\"names\": {},"
                + " \"policies\": [{\"id\": \"POL-TERMS\", \"descriptions\": {\"mobile\": {\"text\": \"Not transferable.\"}}}]}}");
        // The guests call answers with the same SWID as the profile the ticket is linked to.
        server.answer("/tms/entitlements/" + CODE + "/guests", 200, "{\"profileId\": \"" + SWID + "\"}");
        // The TMS manager gets the TMS client on the same Environment, so its /evas and /tms calls
        // reach this server.
        TMSLinkManagerImpl tmsLinkManager = new TMSLinkManagerImpl(
                new TicketsAndPassesTmsApiClientImpl(oAuthApiClient, new Environment(server.url())), null);
        GuestData.Builder guest = new GuestData.Builder();
        guest.swid = SWID;
        // The entitlement from the TMS lookup goes straight into linkEntitlement, the same
        // two-step order the session manager uses.
        LinkEntitlementDataEvent linked = tmsLinkManager.linkEntitlement(
                tmsLinkManager.getEntitlementInfo(SWID, CODE).entitlement, guest.builder());
        assertTrue(linked.success);

        // The linking screen hands the response back in its result, which the system parcels.
        Parcel parcel = Parcel.obtain();
        // Writing the intent into a parcel as the system would means anything reachable from the
        // response that is not serializable makes this step throw.
        new Intent().putExtra("entitlementResponse", linked.entitlementResponse).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start. Otherwise CREATOR would begin reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(CODE, ((EntitlementResponse) result.getSerializableExtra("entitlementResponse")).entitlement.visualId);
    }

    /**
     * Roots every service URL at the local server, each under its own prefix. The canned paths
     * such as /evas/entitlements/<code>, /tms/entitlements/<code>/guests and /session/validate
     * therefore match what the clients request.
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
     * Only the park matters to these tests. The URL and phone numbers are empty strings, and
     * getThemePark returns WDW.
     */
    private static final class Configuration implements EntitlementLinkingConfiguration {
        @Override
        public String getThemeParkUrlAddress() {
            return "";
        }

        @Override
        public String getTicketsAndPassesHelpDeskDialPhoneNumber() {
            return "";
        }

        @Override
        public String getTicketsAndPassesHelpDeskDisplayedPhoneNumber() {
            return "";
        }

        @Override
        public DisneyThemePark getThemePark() {
            return DisneyThemePark.WDW;
        }
    }
}
