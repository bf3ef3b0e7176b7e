/*
 * Checks that UserApiClientImpl passes a turned-down password reset on to its caller. setUp builds
 * the client on a local server, with a profile environment that supplies only the profile URL and
 * client id, plus two security answers. Each test queues an error answer, calls resetPassword
 * inside try/fail/catch so that a normal return fails the test, and then checks the exception and
 * the HTTP method that was used.
 */
package com.evtetec.wdpro.service.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.GuestError;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.SecurityAnswers;
import com.evtetec.wdpro.service.model.SecurityQuestion;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * A password reset by security answers that the profile service turns down reaches the caller:
 * a password rule as its own exception, any other error with the guest error payload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiClientImplTest {

    /**
     * Built from the profile base URL, v4/clients/, the client id CLIENT-1 and the reset endpoint.
     */
    private static final String RESET_PATH = "/profile/v4/clients/CLIENT-1/guests/change-password-security-answers";

    private LocalServer server;
    private UserApiClientImpl client;
    private SecurityAnswers.SecurityAnswer answer1;
    private SecurityAnswers.SecurityAnswer answer2;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // The client gets both the OAuth client and the plain HTTP client on the same server.
        client = new UserApiClientImpl(new OAuthApiClient(authenticationManager, httpApiClient), httpApiClient,
                new Environment(server.url() + "/profile"), new Time());
        Gson gson = new Gson();
        // Each question is read from JSON with only its question code, and then paired with its
        // answer text.
        answer1 = new SecurityAnswers.SecurityAnswer(gson.fromJson("{\"questionCode\": \"Q1\"}", SecurityQuestion.class), "blue");
        answer2 = new SecurityAnswers.SecurityAnswer(gson.fromJson("{\"questionCode\": \"Q2\"}", SecurityQuestion.class), "cat");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void turnedDownResetReachesTheCaller() throws IOException, UserErrorHandler.CredentialsException {
        // A 400 carrying an error code that is not a password rule.
        server.answer(RESET_PATH, 400, "{\"data\": {\"errors\": [{\"code\": \"GRX_SUBMITTED_ANSWERS_DID_NOT_MATCH_STORED_ANSWERS\"}]}}");
        try {
            client.resetPassword(answer1, answer2, "ann@example.com", "N3w-Passw0rd");
            fail("a wrong answer must not pass as a reset");
        } catch (UnSuccessStatusException e) {
            // The exception keeps the status code, and its error is a GuestError from which the
            // answer's code can be looked up.
            assertEquals(400, e.statusCode);
            assertTrue(e.getError() instanceof GuestError);
            assertNotNull(((GuestError) e.getError()).getErrorByCode("GRX_SUBMITTED_ANSWERS_DID_NOT_MATCH_STORED_ANSWERS"));
        }
        // The security-answer reset is sent as a PUT.
        assertEquals("PUT", server.last(RESET_PATH).method);

        // The same path is answered again, this time with a password rule code.
        server.answer(RESET_PATH, 400, "{\"data\": {\"errors\": [{\"code\": \"INVALID_VALUE_PASSWORD_TOO_COMMON\"}]}}");
        try {
            // This call must throw InvalidPasswordTooCommonsException, not
            // UnSuccessStatusException.
            client.resetPassword(answer1, answer2, "ann@example.com", "password");
            fail("a common password must be turned down");
        } catch (UserErrorHandler.InvalidPasswordTooCommonsException expected) {
            // the password rule wins over the plain unsuccessful status
        }
    }

    @Test
    public void turnedDownClickbackResetReachesTheCaller() throws Exception {
        // The clickback reset uses its own endpoint under the same client path.
        String path = "/profile/v4/clients/CLIENT-1/clickback/change-password";
        // An error code that is not a password rule, so the plain unsuccessful-status exception is
        // expected.
        server.answer(path, 400, "{\"data\": {\"errors\": [{\"code\": \"SYSTEM_UNAVAILABLE\"}]}}");
        try {
            client.resetPassword("CODE-1", "N3w-Passw0rd", "ann@example.com", ".com", "en");
            fail("a turned down reset must not pass as done");
        } catch (UnSuccessStatusException e) {
            assertEquals(400, e.statusCode);
        }
        // Unlike the security-answer reset, the clickback reset is sent as a POST.
        assertEquals("POST", server.last(path).method);
    }

    /**
     * Supplies only the profile base URL and the client id that goes into the reset paths. Every
     * other value is null.
     */
    private static final class Environment implements ProfileEnvironment {
        private final String profileUrl;

        Environment(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        @Override public String getGrxUrl() { return null; }
        @Override public String getProfileServiceBaseUrl() { return profileUrl; }
        @Override public String getAuthzClientId() { return "CLIENT-1"; }
        @Override public String getDomain() { return null; }
        @Override public String getSite() { return null; }
        @Override public String getLanguageCode() { return null; }
        @Override public String getOneViewEnv() { return null; }
        @Override public String getRegion() { return null; }
        @Override public String getServiceBaseUrl() { return null; }
        @Override public String getAssemblyServiceUrl() { return null; }
        @Override public String getHighTrustAssemblyServiceUrl() { return null; }
        @Override public String getApimExpandServiceUrl() { return null; }
    }
}
