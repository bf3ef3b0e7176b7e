/*
 * Runs MdxProfileManagerImpl against a LocalServer that answers registered paths with a fixed
 * status and body. setUp builds a real HTTP stack: an OkHttp-backed HttpApiClient, a test
 * AuthenticationManager whose account holds the guest swid and guest token, an OAuthApiClient over
 * both, and a UserApiClientImpl aimed at the server by TestProfileEnvironment. Each test registers
 * the answers it needs, calls the manager, then checks the returned event and the requests the
 * server recorded, in order. The cases cover partner detection from affiliations, the PERNR lookup
 * and a failed profile request.
 */
package com.evtetec.wdpro.android.mdx.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The profile manager reads the signed-in guest's profile and affiliations from the user
 * services and tells from them whether the guest is a partner of the employee pass program.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdxProfileManagerImplTest {

    /**
     * PROFILE_PATH carries this swid with its braces percent-encoded as %7B and %7D. Changing one
     * without the other leaves the profile request off the answered path.
     */
    private static final String SWID = "{GUEST-SWID-1}";
    private static final String PROFILE_PATH = "/assembly/guest/id;swid=%7BGUEST-SWID-1%7D/profile";
    /**
     * Registered without a query: the recorded rawPath is compared with it, while the xid travels
     * in the query string.
     */
    private static final String AFFILIATIONS_PATH = "/assembly/guestAffiliations";

    /**
     * The xid XID-ME answered here is the value the affiliations request has to carry afterwards.
     */
    private static final String PROFILE = "{\"xid\": \"XID-ME\", \"swid\": \"" + SWID + "\","
            + " \"firstName\": \"Mia\", \"lastName\": \"Lane\", \"contactInfo\": {\"email\": \"mia@example.com\"}}";

    /**
     * Created in setUp and stopped in tearDown, so each test starts with an empty list of recorded
     * requests.
     */
    private LocalServer server;
    private MdxProfileManagerImpl manager;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // The swid and the guest token go into the account before any client is built.
        // PROFILE_PATH is formed from this swid, and the affiliations request is checked for this
        // token.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        UserApiClientImpl userApiClient = new UserApiClientImpl(new OAuthApiClient(authenticationManager, httpApiClient),
                new TestProfileEnvironment(server.url()), authenticationManager);
        // The last two constructor arguments are null; the calls exercised in these tests complete
        // without them.
        manager = new MdxProfileManagerImpl(authenticationManager, userApiClient, null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileOfAnActivePartnerIsMarkedAsPartner() {
        server.answer(PROFILE_PATH, 200, PROFILE);
        server.answer(AFFILIATIONS_PATH, 200, "{\"affiliations\": ["
                + "{\"status\": \"INACTIVE\", \"subType\": \"PARTNER\"},"
                + "{\"status\": \"ACTIVE\", \"subType\": \"PARTNER\","
                + " \"affiliationIds\": [{\"type\": \"PERNR\", \"id\": \"00412\"}]}]}");

        // One call makes two requests: first the profile, then the affiliations for the xid that
        // profile returned.
        MdxProfileManager.ProfileAndGuestAffiliationsEvent event = manager.fetchProfileAndGuestAffiliations();

        assertTrue(event.isSuccess());
        assertEquals("XID-ME", event.profile.getXid());
        assertEquals("Mia", event.profile.getFirstName());
        // The profile counts as a partner because the second affiliation is both ACTIVE and
        // PARTNER. The INACTIVE PARTNER entry alone does not count, as the next test shows.
        assertTrue(event.profile.isMepPartner());
        // Both affiliations stay in the payload, the inactive one included, so the partner flag is
        // derived from the list without filtering it.
        assertEquals(2, event.getPayload().affiliations.size());
        // the affiliations were asked for the xid that the profile answered, with the guest's token
        LocalServer.Recorded affiliationsRequest = server.requests.get(1);
        assertEquals(AFFILIATIONS_PATH, affiliationsRequest.rawPath);
        // rawQuery is passed as the assertion message, so a failure prints the query that was
        // actually sent.
        assertTrue(affiliationsRequest.rawQuery, affiliationsRequest.rawQuery.contains("guest-id-value=XID-ME"));
        assertTrue(affiliationsRequest.headers.getFirst("Authorization").contains("guest-token"));
    }

    @Test
    public void guestWithoutAnActivePartnerAffiliationIsNoPartner() {
        server.answer(PROFILE_PATH, 200, PROFILE);
        // Neither entry is both: one is PARTNER but INACTIVE, the other is ACTIVE but SPOUSE, so
        // the flag stays false.
        server.answer(AFFILIATIONS_PATH, 200, "{\"affiliations\": ["
                + "{\"status\": \"INACTIVE\", \"subType\": \"PARTNER\"},"
                + "{\"status\": \"ACTIVE\", \"subType\": \"SPOUSE\"}]}");

        MdxProfileManager.ProfileAndGuestAffiliationsEvent event = manager.fetchProfileAndGuestAffiliations();

        assertTrue(event.isSuccess());
        assertFalse(event.profile.isMepPartner());
    }

    @Test
    public void pernrIsTheFirstPernrIdOfTheAffiliations() {
        // Only the affiliations path is answered, because fetchGuestPernr takes the xid directly.
        // The first affiliation holds only a BADGE id, so the search moves to the second one, a
        // SPOUSE affiliation, and takes its PERNR id even though it is the second id listed.
        server.answer(AFFILIATIONS_PATH, 200, "{\"affiliations\": ["
                + "{\"status\": \"ACTIVE\", \"subType\": \"PARTNER\", \"affiliationIds\": [{\"type\": \"BADGE\", \"id\": \"77\"}]},"
                + "{\"status\": \"ACTIVE\", \"subType\": \"SPOUSE\","
                + " \"affiliationIds\": [{\"type\": \"OTHER\", \"id\": \"1\"}, {\"type\": \"PERNR\", \"id\": \"00412\"}]}]}");

        MdxProfileManager.FetchGuestPernrEvent event = manager.fetchGuestPernr("XID-ME");

        assertTrue(event.isSuccess());
        // The id comes back as a string, so its leading zeros in 00412 are kept.
        assertEquals("00412", event.getPayload());
    }

    @Test
    public void guestWithoutAffiliationsHasNoPernr() {
        // An empty object with no affiliations key still counts as success, with a null payload
        // rather than an error.
        server.answer(AFFILIATIONS_PATH, 200, "{}");

        MdxProfileManager.FetchGuestPernrEvent event = manager.fetchGuestPernr("XID-ME");

        assertTrue(event.isSuccess());
        assertNull(event.getPayload());
    }

    @Test
    public void failedProfileRequestLeavesTheEventWithoutProfile() {
        server.answer(PROFILE_PATH, 500, "{}");

        MdxProfileManager.ProfileAndGuestAffiliationsEvent event = manager.fetchProfileAndGuestAffiliations();

        // A single recorded request shows that the affiliations are never asked for once the
        // profile request has failed.
        assertFalse(event.isSuccess());
        assertNotNull(event.getThrowable());
        assertNull(event.profile);
        assertEquals(1, server.requests.size());
    }

    /**
     * Points the user services at the local server.
     */
    private static final class TestProfileEnvironment implements ProfileEnvironment {
        /**
         * Each service URL is the server root plus a fixed prefix, so a request path shows which
         * getter built it. Both of the paths used here sit under /assembly.
         */
        private final String baseUrl;

        TestProfileEnvironment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public String getGrxUrl() {
            return baseUrl + "/grx";
        }

        @Override
        public String getProfileServiceBaseUrl() {
            return baseUrl + "/profile";
        }

        @Override
        public String getAuthzClientId() {
            return "TEST-CLIENT";
        }

        @Override
        public String getDomain() {
            return "example";
        }

        @Override
        public String getSite() {
            return "WDW";
        }

        @Override
        public String getLanguageCode() {
            return "en-us";
        }

        @Override
        public String getOneViewEnv() {
            return "test";
        }

        @Override
        public String getRegion() {
            return "us";
        }

        @Override
        public String getServiceBaseUrl() {
            return baseUrl;
        }

        @Override
        public String getAssemblyServiceUrl() {
            return baseUrl + "/assembly";
        }

        @Override
        public String getHighTrustAssemblyServiceUrl() {
            return baseUrl + "/hightrust";
        }

        @Override
        public String getApimExpandServiceUrl() {
            return baseUrl + "/apim";
        }
    }
}
