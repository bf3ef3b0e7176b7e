/*
 * Drives AuthenticationManager and Authenticator against a LocalServer standing in for the profile
 * and authz services. setUp wires both with a fixed client id and gives canned answers for the
 * public token, the guest login and a plain API path. The tests fetch the public token through the
 * authenticator, log in, and check which bearer token later requests carry. The refresh tests mark
 * the stored guest token as expired through its ".ttl" user data, then check the refresh request
 * and the tokens stored after it succeeds or is refused.
 */
package com.evtetec.wdpro.httpclient.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Bundle;

import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.authentication.model.LoginResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sign in, token storage and token refresh against a local profile and authorization service.
 * The {@link Authenticator} is called the way the AccountManager calls it when a stored token is
 * missing or expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationManagerTest {

    /**
     * Profile client path built from the environment's client id; the login and refresh paths hang
     * under it.
     */
    private static final String CLIENTS = "/profile/v4/clients/TEST-CLIENT";
    /**
     * Put into the token part of every login answer, so getUserSwid is expected to return it after
     * login.
     */
    private static final String SWID = "{1234-ABCD}";

    private LocalServer server;
    private HttpApiClient httpApiClient;
    private AuthenticationManager manager;
    private Authenticator authenticator;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        final String baseUrl = server.url();
        AuthEnvironment environment = new AuthEnvironment() {
            @Override
            public String getProfileServiceBaseUrl() {
                return baseUrl + "/profile";
            }

            @Override
            public String getAuthzServiceUrl() {
                return baseUrl + "/authz";
            }

            @Override
            public String getAuthzClientId() {
                return "TEST-CLIENT";
            }
        };
        httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticatorListener listener = new AuthenticatorListener() {
            @Override
            public void showSignIn() {
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onCreateAccount(Account account) {
            }
        };
        Application context = RuntimeEnvironment.getApplication();
        manager = new AuthenticationManager(context,
                new AuthenticationApiClient(httpApiClient, environment, null), listener, null);
        // The authenticator works over the same manager, so tokens it hands out come from that
        // manager's account.
        authenticator = new Authenticator(context, manager);

        // Public token answer; expires_in is sent as a string.
        server.answer("/authz/token", 200, "{\"access_token\":\"public-1\",\"expires_in\":\"3600\"}");
        // Login answer with guest-1 as access token and refresh-1 as refresh token, which fixes
        // the refresh path used in later tests.
        server.answer(CLIENTS + "/guests/login", 200, loginBody("guest-1", "refresh-1"));
        // Target for guest-authorized requests; the body is an empty object.
        server.answer("/api/plans", 200, "{}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStoresTheTokensThatGuestRequestsCarry() throws Exception {
        // The AccountManager asks the authenticator for the missing public token.
        Bundle publicToken = authenticator.getAuthToken(null, manager.getAccount(),
                Constants.PUBLIC_AUTH_TOKEN_TYPE, null);
        assertEquals("public-1", publicToken.getString(AccountManager.KEY_AUTHTOKEN));
        LocalServer.Recorded tokenRequest = server.last("/authz/token");
        // The token request is a form body, compared as a raw string, so field order and the
        // public assertion type are both checked.
        assertEquals("grant_type=assertion&assertion_type=public&client_id=TEST-CLIENT", tokenRequest.body);

        // Login needs the public token fetched above, since its request is authorized with it.
        LoginResponse response = manager.login("guest@example.com", "secret");

        assertTrue(response.isAuthenticated());
        LocalServer.Recorded login = server.last(CLIENTS + "/guests/login");
        assertEquals("BEARER public-1", login.headers.getFirst("Authorization"));
        JsonObject body = new JsonParser().parse(login.body).getAsJsonObject();
        assertEquals("guest@example.com", body.get("loginValue").getAsString());
        assertEquals("secret", body.get("password").getAsString());
        // The SWID is taken from the token part of the login answer.
        assertEquals(SWID, manager.getUserSwid());
        assertTrue(manager.isUserAuthenticated());

        // withGuestAuthentication picks the guest token stored by login, not the public token.
        new OAuthApiClient(manager, httpApiClient).get(server.url() + "/api", JsonObject.class)
                .withGuestAuthentication().appendEncodedPath("plans").execute();
        assertEquals("BEARER guest-1", server.last("/api/plans").headers.getFirst("Authorization"));
    }

    @Test
    public void expiredGuestTokenIsRefreshedWithTheRefreshToken() throws Exception {
        // Leaves public-1, guest-1 and refresh-1 stored.
        signIn();
        // This answer gives no lifetime, so the new token is stored without an expiry.
        server.answer(CLIENTS + "/guests/refresh-auth/refresh-1", 200,
                loginBody("guest-2", "refresh-2").replace(",\"ttl\":\"3600\"", ""));
        Account account = manager.getAccount();
        // The stored expiry lies in the past.
        manager.accountManager.setUserData(account, Constants.GUEST_AUTH_TOKEN_TYPE + ".ttl", "1");

        // With the expiry in the past, the authenticator calls the refresh path named by the
        // stored refresh token instead of handing out guest-1.
        Bundle result = authenticator.getAuthToken(null, account, Constants.GUEST_AUTH_TOKEN_TYPE, null);

        assertEquals("guest-2", result.getString(AccountManager.KEY_AUTHTOKEN));
        // The refresh call is authorized with the public token, not the expired guest token.
        assertEquals("BEARER public-1",
                server.last(CLIENTS + "/guests/refresh-auth/refresh-1").headers.getFirst("Authorization"));
        // The refresh token is replaced by the one from the refresh answer.
        assertEquals("refresh-2",
                manager.accountManager.peekAuthToken(account, Constants.GUEST_AUTH_REFRESH_TOKEN_TYPE));
        // The expiry of the old token went with it, so the new one is handed out as it is.
        assertEquals("guest-2", authenticator.getAuthToken(null, account, Constants.GUEST_AUTH_TOKEN_TYPE, null)
                .getString(AccountManager.KEY_AUTHTOKEN));
        // The full path is given in the URL here instead of through appendEncodedPath; both reach
        // /api/plans.
        new OAuthApiClient(manager, httpApiClient).get(server.url() + "/api/plans", JsonObject.class)
                .withGuestAuthentication().execute();
        assertEquals("BEARER guest-2", server.last("/api/plans").headers.getFirst("Authorization"));
    }

    @Test
    public void refusedRefreshDropsTheStoredTokens() throws Exception {
        signIn();
        // The refresh is refused with 400 this time.
        server.answer(CLIENTS + "/guests/refresh-auth/refresh-1", 400, "{}");
        Account account = manager.getAccount();
        // Same past expiry as in the test above, forcing the refresh.
        manager.accountManager.setUserData(account, Constants.GUEST_AUTH_TOKEN_TYPE + ".ttl", "1");

        // The refusal comes back in the bundle rather than as an exception.
        Bundle result = authenticator.getAuthToken(null, account, Constants.GUEST_AUTH_TOKEN_TYPE, null);

        // No token: the guest has to sign in again.
        assertTrue(result.containsKey(AccountManager.KEY_INTENT));
        assertFalse(result.containsKey(AccountManager.KEY_AUTHTOKEN));
        // The refresh token is dropped along with the guest token.
        assertNull(manager.accountManager.peekAuthToken(account, Constants.GUEST_AUTH_REFRESH_TOKEN_TYPE));
    }

    /**
     * Fetches the public token through the authenticator, then logs in; the order matters because
     * login is sent with the public token.
     */
    private void signIn() throws Exception {
        authenticator.getAuthToken(null, manager.getAccount(), Constants.PUBLIC_AUTH_TOKEN_TYPE, null);
        manager.login("guest@example.com", "secret");
    }

    /**
     * Builds a login answer with access token, refresh token, a ttl of 3600, the shared SWID and a
     * profile; the refresh test removes the ttl by exact text, so this formatting must stay in
     * step with it.
     */
    private static String loginBody(String accessToken, String refreshToken) {
        return "{\"data\":{\"token\":{\"access_token\":\"" + accessToken + "\",\"refresh_token\":\"" + refreshToken
                + "\",\"ttl\":\"3600\",\"swid\":\"" + SWID + "\"},\"profile\":{\"email\":\"guest@example.com\"}}}";
    }
}
