/*
 * Tests PaymentManagerImpl and PaymentMethodCardParser. setUp wires the manager through
 * MdxPaymentApiClientImpl over an OAuthApiClient that carries a guest token. A proxy
 * ProfileEnvironment supplies only the assembly URL, and a CommonsEnvironment points at the
 * LocalServer. One test looks up the charge account for a swid and then sets its PIN, checking the
 * recorded requests in order. Another shows that a 200 answer does not count as a PIN set. The
 * last test feeds the shared ACCOUNTS JSON straight to the parser, with no server involved.
 */
package com.evtetec.wdpro.android.mdx.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.squareup.okhttp.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The charge account of a guest is read from the payment accounts of the profile services, and
 * its PIN is set there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentManagerImplTest {

    /**
     * Holds one payment account, CA-77, with one credit card whose masked number ends in 4242.
     * Both the lookup test and the parser test read it, so an edit here changes both.
     */
    private static final String ACCOUNTS = "{\"payment-accounts\": [{\"chargeAccountId\": \"CA-77\","
            + " \"chargeMethods\": {\"cards\": [{\"paymentMethodId\": \"PM-1\", \"retrievalReferenceKey\": \"KEY-1\","
            + " \"retrievalReferenceNumber\": \"REF-1\", \"paymentMethodType\": \"CREDIT_CARD\", \"name\": \"Mia Lane\","
            + " \"paymentMethod\": \"Visa\", \"creditCardNumber\": \"XXXXXXXXXXXX4242\", \"expirationMonth\": \"09\","
            + " \"expirationYear\": \"2030\", \"address\": {\"addressLine1\": \"1 Main St\", \"city\": \"Orlando\","
            + " \"state\": \"FL\", \"postalCode\": \"32830\", \"country\": \"US\"},"
            + " \"billingPhone\": {\"number\": \"4075551234\", \"type\": \"MOBILE\"}}]}}]}";

    private LocalServer server;
    private PaymentManagerImpl manager;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        // Declared final so that the proxy's lambda can capture it.
        final String assembly = server.url() + "/assembly";
        // The proxy returns the assembly URL for getAssemblyServiceUrl and null for every other
        // method, so any other environment value the client reads is null in these tests.
        ProfileEnvironment environment = (ProfileEnvironment) java.lang.reflect.Proxy.newProxyInstance(
                ProfileEnvironment.class.getClassLoader(), new Class<?>[] {ProfileEnvironment.class},
                (proxy, method, args) -> method.getName().equals("getAssemblyServiceUrl") ? assembly : null);
        // Only getServiceBaseUrl is overridden; every other method keeps the behaviour of
        // CommonsEnvironment.
        CommonsEnvironment commonsEnvironment = new CommonsEnvironment() {
            @Override
            public String getServiceBaseUrl() {
                return server.url();
            }
        };
        manager = new PaymentManagerImpl(new MdxPaymentApiClientImpl(new OAuthApiClient(authenticationManager, httpApiClient),
                null, commonsEnvironment, environment));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestsChargeAccountIsFoundAndItsPinSet() throws Exception {
        // The swid's braces appear percent-encoded in the account path.
        server.answer("/assembly/guest/id;swid=%7BGUEST-SWID-1%7D/payment-accounts", 200, ACCOUNTS);
        server.answer("/assembly/charge-account-pin", 204, "");

        PaymentManager.PaymentChargeAccountIdEvent account = manager.getUserChargeAccountId("{GUEST-SWID-1}");
        assertTrue(account.isSuccess());
        assertEquals("CA-77", account.chargeAccountId);
        // Request 0 is the account lookup, which must be sent with a Cache-Control header that
        // starts with no-cache.
        assertTrue(server.requests.get(0).headers.getFirst("Cache-Control").startsWith("no-cache"));

        // The PIN call reuses the account id just read, and its request is recorded second.
        PaymentManager.UpdatePINEvent pin = manager.updatePin("CA-77", "2468");
        assertTrue(pin.isSuccess());
        LocalServer.Recorded request = server.requests.get(1);
        assertEquals("PUT", request.method);
        // The PIN goes out as a JSON body with chargeAccountId and pinNumber, which is why the
        // recorded body is parsed instead of compared as text.
        JSONObject body = new JSONObject(request.body);
        assertEquals("CA-77", body.getString("chargeAccountId"));
        assertEquals("2468", body.getString("pinNumber"));
    }

    @Test
    public void pinIsSetOnlyWhenTheServiceAnswersNoContent() {
        // A 200 with a body, though still a success status, leaves the PIN event unsuccessful.
        server.answer("/assembly/charge-account-pin", 200, "{}");

        assertFalse(manager.updatePin("CA-77", "2468").isSuccess());
    }

    @Test
    public void cardsOfTheAccountKeepTheirBillingAddressAndPhone() throws Exception {
        // The parser works on the JSONObject alone, so no server answer is needed.
        PaymentMethodCardParser.PaymentAccounts accounts = PaymentMethodCardParser.parsePaymentAccounts(new JSONObject(ACCOUNTS));

        assertEquals(1, accounts.getCardPaymentMethods().size());
        PaymentMethodCardParser.CardPaymentMethod method = accounts.getCardPaymentMethods().get(0);
        assertEquals("KEY-1", method.retrievalReferenceKey);
        Card card = method.card;
        assertEquals("Mia Lane", card.getCardHolderName());
        // The last four digits are taken from the masked number XXXXXXXXXXXX4242.
        assertEquals("4242", card.getCardNumberLastFourDigits());
        assertEquals("1 Main St", card.getBillingAddress().getAddressLine1());
        assertEquals("FL", card.getBillingAddress().getState());
        // The JSON has no addressLine2, and the parser gives null for it rather than an empty
        // string.
        assertNull(card.getBillingAddress().getAddressLine2());
        // The billing phone comes wrapped and is unwrapped with get(); it is present here because
        // the JSON carries billingPhone.
        assertEquals("4075551234", card.getBillingPhone().get().getNumber());
        assertEquals("MOBILE", card.getBillingPhone().get().getType());
        // an account whose card list is empty counts as no account
        assertNull(PaymentMethodCardParser.parsePaymentAccounts(new JSONObject(
                "{\"payment-accounts\": [{\"chargeAccountId\": \"CA-1\", \"chargeMethods\": {\"cards\": []}}]}")));
    }
}
