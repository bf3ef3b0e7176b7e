/*
 * Exercises GuestApiClientImpl end to end against a LocalServer that answers fixed statuses per
 * path and records each request it gets. setUp wires a real OkHttp stack to an authentication
 * manager seeded with a guest token. It then injects the OAuth client and an MdxConfig whose
 * LocalSettings route service URLs to the server, so the client builds its real request paths.
 * Each test registers answers, calls one client method, and checks both the returned event and
 * what the server recorded. tearDown stops the server after every test.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.settings.Environment;
import com.evtetec.wdpro.park.settings.Settings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The guest client of the registration screens (provided by the older MdxApiClientModule):
 * account creation and the subscription and terms-of-use acceptance, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuestApiClientImplTest {

    /**
     * The SWID keeps its braces here, while GUEST_PATH holds them percent-encoded as %7B and %7D,
     * so the client must encode the SWID before the request path can match.
     */
    private static final String SWID = "{GUEST-SWID-7}";
    private static final String GUEST_PATH = "/svc/profile-service/guests/%7BGUEST-SWID-7%7D";
    /**
     * Legal acceptance goes to a sub-path of the guest path that carries a ;key= matrix parameter,
     * and the recorded raw path must equal this whole string.
     */
    private static final String LEGAL_PATH = GUEST_PATH + "/legal-documents/wdis_world;key=wdw-mdx-login";

    private LocalServer server;
    private GuestApiClientImpl client;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // Seeds the test account with a token of the guest type, so the OAuth client has one to
        // attach to each call.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        client = new GuestApiClientImpl();
        // The collaborators are set straight on the client's fields. Both must be in place before
        // any client call, which is why this runs in setUp before every test.
        client.client = new OAuthApiClient(authenticationManager, httpApiClient);
        // MdxConfig takes its environment from LocalSettings, and that is what points the client's
        // service base URL at the local server.
        client.mdxConfig = new MdxConfig(RuntimeEnvironment.getApplication(), null,
                new LocalSettings(RuntimeEnvironment.getApplication(), server.url()), null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newAccountIsPostedToTheProfileService() throws Exception {
        // An empty 204 is enough for a successful registration, so no reply body is needed to
        // report success.
        server.answer("/svc/profile-service/guests/account", 204, "");

        GuestApiClient.RegistrationEvent event = client.createNewAccount(new RegistrationUserInfo("Mia", "Lane",
                "S3cret-pw", null, "US", "mia@example.com", client.mdxConfig));

        assertTrue(event.isSuccess());
        assertFalse(event.isUserExistingFlag());
        // The POST body is JSON built from RegistrationUserInfo: the email sits at the top level
        // and the last name is nested under name.
        LocalServer.Recorded request = server.last("/svc/profile-service/guests/account");
        assertEquals("POST", request.method);
        JSONObject body = new JSONObject(request.body);
        assertEquals("mia@example.com", body.getString("email"));
        assertEquals("Lane", body.getJSONObject("name").getString("lastName"));
    }

    @Test
    public void alreadyRegisteredEmailIsFlaggedAndFails() {
        // The error code sits in the second entry, after one without systemErrorCode. The client
        // must look past the first entry to set the existing-user flag, and the 409 also reaches
        // the event as an UnSuccessStatusException.
        server.answer("/svc/profile-service/guests/account", 409, "{\"errors\": [{\"typeId\": \"x\"},"
                + " {\"systemErrorCode\": \"EMAIL_ADDRESS_ALREADY_REGISTERED\"}]}");

        GuestApiClient.RegistrationEvent event = client.createNewAccount(new RegistrationUserInfo("Mia", "Lane",
                "S3cret-pw", null, "US", "mia@example.com", client.mdxConfig));

        assertFalse(event.isSuccess());
        assertTrue(event.isUserExistingFlag());
        assertTrue(event.getThrowable() instanceof UnSuccessStatusException);
    }

    @Test
    public void subscriptionAndTermsAreAcceptedTogether() throws Exception {
        // The bulk update counts as accepted on 200, while the legal path here answers 204. The
        // last test shows that 200 on the legal path is a failure.
        server.answer(GUEST_PATH + "/subscriptions/bulk-update", 200, "");
        server.answer(LEGAL_PATH, 204, "");

        // With both flags true, the client sends the subscription bulk update and the legal
        // acceptance. This is the only test whose last argument is true and the only one that
        // expects the go-home flag set.
        GuestApiClient.SubscriptionLegalUpdateEvent event = client.updateSubsciptionLegalStatus(true, true, SWID, true);

        assertTrue(event.isSuccess());
        assertTrue(event.isGoHomeFlag());
        // Only the first two entries of the bulk-update array are checked, so more entries may
        // follow them.
        JSONArray subscriptions = new JSONArray(server.last(GUEST_PATH + "/subscriptions/bulk-update").body);
        assertEquals("WDIGFamilySites", subscriptions.getJSONObject(0).getString("listCode"));
        assertTrue(subscriptions.getJSONObject(1).getBoolean("subscribe"));
        // server.last yields just one request, so every recorded request is counted instead. The
        // match is on the raw, still-encoded path, and one call must produce three legal posts.
        int legalPosts = 0;
        for (LocalServer.Recorded recorded : server.requests) {
            if (recorded.rawPath.equals(LEGAL_PATH)) {
                legalPosts++;
            }
        }
        assertEquals(3, legalPosts);
    }

    @Test
    public void subscriptionAloneIsAccepted() {
        server.answer(GUEST_PATH + "/subscriptions/bulk-update", 200, "");

        // With the terms flag false, only the bulk update is sent, and last returns null because
        // the legal path never received a request.
        GuestApiClient.SubscriptionLegalUpdateEvent event = client.updateSubsciptionLegalStatus(true, false, SWID, false);

        assertTrue(event.isSuccess());
        assertNull(server.last(LEGAL_PATH));
    }

    @Test
    public void termsAcceptanceWithAnUnexpectedStatusFails() {
        server.answer(LEGAL_PATH, 200, "");

        // Only the terms flag is set, and the legal path answers 200, which fails here unlike 204
        // above. Both success and go-home stay false, and with the subscription flag false no bulk
        // update is sent.
        GuestApiClient.SubscriptionLegalUpdateEvent event = client.updateSubsciptionLegalStatus(false, true, SWID, false);

        assertFalse(event.isSuccess());
        assertFalse(event.isGoHomeFlag());
        assertNull(server.last(GUEST_PATH + "/subscriptions/bulk-update"));
    }

    /**
     * The bundled environment with the profile and GRX services on the local server.
     */
    private static final class LocalSettings extends Settings<WDWEnvironment> {

        /**
         * Base URL of the LocalServer, placed in front of the service paths in
         * createNewEnvironment.
         */
        private final String baseUrl;

        LocalSettings(Context context, String baseUrl) {
            super(context, new DisneyLocale("en", "us"));
            this.baseUrl = baseUrl;
        }

        /**
         * Gson needs the full generic type to read the environment map, and the anonymous
         * TypeToken subclass keeps HashMap<String, WDWEnvironment> available at runtime.
         */
        @Override
        public Type getMapType() {
            return new TypeToken<HashMap<String, WDWEnvironment>>() {
            }.getType();
        }

        /**
         * Copies the bundled Environment through a JSON tree so every field keeps its value, then
         * replaces only the two base URLs. With server URL U, the service base becomes U/svc/,
         * which is why every answered path starts with /svc/.
         */
        @Override
        public WDWEnvironment createNewEnvironment(Environment environment) {
            Gson gson = new Gson();
            JsonObject json = gson.toJsonTree(environment).getAsJsonObject();
            json.addProperty("serviceBaseUrl", baseUrl + "/svc/");
            json.addProperty("grxUrl", baseUrl + "/grx/");
            return gson.fromJson(json, WDWEnvironment.class);
        }
    }
}
