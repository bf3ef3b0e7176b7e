/*
 * Runs UserApiClientImpl against a LocalServer. The account holds the guest swid and token,
 * requests go through an OAuthApiClient, and TestProfileEnvironment maps each service to a path
 * prefix. The forgotten-password test runs three steps, where the questions feed the answers and
 * the change code from the answers feeds the reset. Other tests cover a refused recovery email, a
 * password change whose confirmation is checked before any request, and a bulk account update that
 * mixes PUT and POST. Request bodies are read with server.last(path), the latest request recorded
 * for that path.
 */
package com.evtetec.wdpro.android.mdx.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.common.collect.ImmutableMap;
import com.squareup.okhttp.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/**
 * The user client runs the account jobs of the older profile screens against the user services:
 * the forgotten password and the security questions, the password change and the account update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiClientImplTest {

    private static final String SWID = "{GUEST-SWID-1}";
    /**
     * The swid with its braces percent-encoded, as it appears in profile-service paths.
     */
    private static final String ENCODED_SWID = "%7BGUEST-SWID-1%7D";

    private LocalServer server;
    private UserApiClientImpl client;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        client = new UserApiClientImpl(new OAuthApiClient(authenticationManager, httpApiClient),
                new TestProfileEnvironment(server.url()), authenticationManager);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSecurityQuestions() throws Exception {
        // The questions come back in the order answered, each carrying its code, its text and its
        // minimum answer length.
        server.answer("/grx/v1/security-questions/id", 200, "{\"securityQuestions\": ["
                + "{\"questionCode\": \"PET\", \"question\": \"First pet?\", \"minAnswerLength\": 3},"
                + "{\"questionCode\": \"CITY\", \"question\": \"Birth city?\", \"minAnswerLength\": 2}]}");
        // The change code sits nested under changeCode.code, so the expected result is CC-9.
        server.answer("/grx/v1/auth-code/password-reset/submit-answers", 200, "{\"changeCode\": {\"code\": \"CC-9\"}}");
        server.answer("/grx/v1/password-reset", 204, "");

        List<SecurityQuestion> questions = client.getUserSelectedSecurityQuestions("mia@example.com");
        assertEquals(2, questions.size());
        assertEquals("PET", questions.get(0).getQuestionCode());
        assertEquals("Birth city?", questions.get(1).getQuestion());
        assertEquals(3, questions.get(0).getMinAnswerLength());

        // ImmutableMap keeps insertion order, which is why the first answer in the submitted array
        // is PET with Rex.
        String changeCode = client.verifySecurityQuestionsResponses("mia@example.com",
                ImmutableMap.of(questions.get(0), "Rex", questions.get(1), "Ocala"));
        assertEquals("CC-9", changeCode);
        // The submitted body carries the email as id and an array securityQuestionAnswers of
        // questionCode and answer pairs.
        JSONObject answers = new JSONObject(server.last("/grx/v1/auth-code/password-reset/submit-answers").body);
        assertEquals("mia@example.com", answers.getString("id"));
        JSONObject firstAnswer = answers.getJSONArray("securityQuestionAnswers").getJSONObject(0);
        assertEquals("PET", firstAnswer.getString("questionCode"));
        assertEquals("Rex", firstAnswer.getString("answer"));

        // The reset takes the change code from the previous step and sends it with newPassword.
        client.resetPassword(changeCode, "N3w-secret");
        JSONObject reset = new JSONObject(server.last("/grx/v1/password-reset").body);
        assertEquals("CC-9", reset.getString("changeCode"));
        assertEquals("N3w-secret", reset.getString("newPassword"));
    }

    @Test
    public void answersWithoutChangeCodeGiveNone() throws IOException {
        // A 200 with no change code gives null rather than an exception, and an empty answer map
        // is accepted.
        server.answer("/grx/v1/auth-code/password-reset/submit-answers", 200, "{}");

        assertNull(client.verifySecurityQuestionsResponses("mia@example.com",
                ImmutableMap.<SecurityQuestion, String>of()));
    }

    @Test
    public void unknownUserOfTheForgottenPasswordIsRefused() {
        // The path is the profile base, then v4, then TEST-CLIENT, the client id from the
        // environment.
        String path = "/profile/v4/clients/TEST-CLIENT/notification/recover-password";
        server.answer(path, 404, "{}");

        try {
            client.sendForgotPasswordEmail("nobody@example.com");
            fail("A refused recovery must throw");
        } catch (IOException e) {
            // A 404 surfaces as UnSuccessStatusException, a subtype of IOException, that carries
            // the status code.
            assertTrue(e instanceof UnSuccessStatusException);
            assertEquals(404, ((UnSuccessStatusException) e).getStatusCode());
        }
        // The email was still sent in the body of the refused request.
        assertTrue(server.last(path).body.contains("nobody@example.com"));
    }

    @Test
    public void passwordChangeNeedsTheConfirmationToMatch() throws IOException {
        try {
            // The confirmation differs, so IllegalArgumentException is thrown before anything is
            // sent, as the empty request list shows.
            client.updatePassword(SWID, "old", "new-one", "new-two");
            fail("A confirmation that differs must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(server.requests.isEmpty());
        }
    }

    @Test
    public void passwordChangeSendsTheOldAndTheNewPassword() throws Exception {
        // The path uses the client id and the encoded swid.
        String path = "/profile/v4/clients/TEST-CLIENT/guests/" + ENCODED_SWID + "/change-password";
        server.answer(path, 204, "");

        // The confirmation matches; the body carries the old value as password and the new one as
        // newPassword.
        client.updatePassword(SWID, "old", "new-one", "new-one");

        LocalServer.Recorded request = server.last(path);
        assertEquals("PUT", request.method);
        JSONObject body = new JSONObject(request.body);
        assertEquals("old", body.getString("password"));
        assertEquals("new-one", body.getString("newPassword"));
    }

    @Test
    public void accountUpdateReplacesKnownEntriesAndAddsNewOnes() throws IOException {
        // Unlike change-password, the address and phone paths have no clients segment.
        String addresses = "/profile/v4/guests/" + ENCODED_SWID + "/addresses";
        String phones = "/profile/v4/guests/" + ENCODED_SWID + "/phones";
        server.answer(addresses + "/ADDR-1", 204, "");
        server.answer(phones, 201, "");
        // The account knows shipping address ADDR-1 but no phone id, so the shipping entry is sent
        // as a PUT to ADDR-1 and the mobile entry as a POST to the phone collection.
        AccountInfo account = new AccountInfo();
        account.setShippingAddressId("ADDR-1");
        // Entry is an inner class of Address, which is inner to AccountInfo, so each needs an
        // enclosing instance.
        AccountInfo.Address.Entry shipping = account.new Address().new Entry();
        shipping.setLine1("1 Main Street");
        AccountInfo.Phone.Entry mobile = account.new Phone().new Entry();
        mobile.setNumber("4075550100");

        // The two null arguments send nothing, which is why exactly two requests are recorded.
        BulkHttpApiClient.BulkRequestResponses responses =
                client.updateAccountBulkRequest(account, shipping, null, mobile, null);

        List<BulkResponse> list = responses.getResponses();
        assertEquals(2, list.size());
        // The responses follow the order of the entries passed: address first, then phone.
        assertEquals(204, list.get(0).responseCode);
        assertEquals(201, list.get(1).responseCode);
        // Both 204 and 201 count toward complete bulk success.
        assertTrue(responses.isCompleteBulkSuccess());
        assertEquals("PUT", server.last(addresses + "/ADDR-1").method);
        assertTrue(server.last(addresses + "/ADDR-1").body.contains("1 Main Street"));
        assertEquals("POST", server.last(phones).method);
        assertEquals(2, server.requests.size());
    }

    /**
     * Points the user services at the local server.
     */
    private static final class TestProfileEnvironment implements ProfileEnvironment {
        /**
         * Each service URL is the server root plus a fixed prefix: /grx for the security-question
         * and reset paths, /profile for the client and guest paths.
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
