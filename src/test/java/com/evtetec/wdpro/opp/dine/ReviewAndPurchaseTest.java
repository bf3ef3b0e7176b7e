/*
 * Each test starts a fresh local backend and SDK, gives the server canned answers for the stand
 * menu, the cart total, the payment and the order, and builds a session whose cart holds two of
 * one menu product. The test then drives the review presenter through a recording view in two
 * waits: first for the review details, checked against the total answer, then for the placed
 * order. The recorded request bodies and their order show what was charged and ordered. tearDown
 * stops the backend, so no answers, requests or SDK timers carry over into the next test.
 */
package com.evtetec.wdpro.opp.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.payment.OppDinePaymentInfo;
import com.evtetec.wdpro.opp.dine.review.PlaceOrderArguments;
import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchasePresenterImpl;
import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchaseView;
import com.evtetec.wdpro.opp.dine.review.util.ImHereCampaignNotificationStrings;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManager;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.services.order.VnApiClient;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNCart2Wrapper;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClientImpl;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformConfiguration;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformEnvironment;
import com.evtetec.wdpro.opp.dine.ui.model.ReviewAndPurchaseViewModel;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.StickyEventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Review and purchase shows the total that the venue service computes for the cart; placing the
 * order charges the card through the payment platform and then places the order with the venue
 * service, which the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewAndPurchaseTest {

    /**
     * The 200 answer of the payment request: a success status and one result with the card's
     * display details and a payment confirmation with two processor confirmations.
     */
    private static final String PAYMENT_ANSWER = "{\"metadata\":{\"status\":{\"statusCode\":\"200\",\"statusMessage\":\"SUCCESS\"}},"
            + "\"results\":[{\"paymentDetails\":{\"tenderDetails\":{\"paymentCardDetails\":{\"cardDetails\":{"
            + "\"issuerName\":\"VIS\",\"cardType\":\"CREDIT_CARD\",\"displayDetails\":{\"expirationDate\":\"1230\","
            + "\"displayNumber\":{\"displayNumber\":\"XXXXXXXXXXXX1111\"}}}}}},"
            + "\"paymentConfirmation\":{\"issuerAuthCode\":\"A1\",\"approvalDetails\":{\"statusCode\":\"APPROVED\"},"
            + "\"processorConfirmation\":[{\"processorName\":\"STRATUS\",\"confirmationCode\":\"rrn-9\","
            + "\"futureRetrievalKeys\":[{\"name\":\"key\",\"value\":\"rrn-key-9\"}]},"
            + "{\"processorName\":\"PP\",\"processorTransactionID\":\"pp-77\"}]}}]}";

    /**
     * Created anew for each test; its requests and bodies are what the assertions read to see what
     * the code under test sent.
     */
    private OppTestBackend backend;
    /**
     * The same bus goes to the proxied managers and to the presenter, so events that the proxies
     * post reach the presenter.
     */
    private StickyEventBus bus;
    private VnManager vnManager;
    private OppSession session;

    @Before
    public void setUp() throws Exception {
        backend = new OppTestBackend();
        // The SDK must start before the requests, because its stored environment names this server
        // as the venue host; answers may be set any time before their request.
        backend.startSdk();
        // Answers are keyed by method and path only, because the server builds its key from the
        // URI's path, so a query string would not change which answer is given.
        backend.answer("GET /v5/stands/stand-7/stand_menus.json", 200, OppTestBackend.resource("stand.json"));
        // These 918 and 68 cents are what the review must show, and 918 is also the amount the
        // payment must charge.
        backend.answer("POST /v2/orders/total.json", 200, "{\"total_amount_in_cents\":918,\"tax_amount_in_cents\":68}");
        backend.answer("POST /payments/pay", 200, PAYMENT_ANSWER);
        // The uuid "o-9" of this 201 answer is what the placed order must carry.
        backend.answer("POST /v2/orders.json", 201, "{\"uuid\":\"o-9\",\"state\":\"queued\",\"stand_uuid\":\"stand-7\","
                + "\"stand_name\":\"Lakeside Grill\",\"total_price_in_cents\":918,\"user_can_submit\":true,"
                + "\"state_description\":\"Order placed\",\"state_instructions\":\"Order ${order}\","
                + "\"order_submission_result\":{\"success\":true,\"order_number\":\"9\"}}");
        bus = new StickyEventBus();
        // A Recorder with no answers, so every configuration method returns the default of its
        // return type: null, false or 0.
        vnManager = backend.vnManager(bus, Recorder.of(OppConfiguration.class, new Recorder()));

        // The session of the flow: the stand's menu and two lemonades in the cart.
        final Facility facility = backend.call(new Callable<Facility>() {
            @Override
            public Facility call() {
                return new VnApiClient().fetchFacilityAndMenu("stand-7").get();
            }
        });
        session = new OppSession();
        session.facility = facility;
        session.facilityMenu = facility.facilityMenu;
        session.cart.facility = facility;
        session.cart.facilityMenu = facility.facilityMenu;
        // The wrapper is built from the cart's order uuid, the stand and the menu, so it must
        // exist before any entry is added.
        session.cart.vnCart2Wrapper = new VNCart2Wrapper(session.cart.orderUuid, facility.vnStand, facility.facilityMenu.vnMenu);
        // Picks the first product of the second category of the stand resource; the order
        // assertion below expects its menu item uuid to be "lemonade", so reordering the resource
        // breaks the test.
        MenuProduct lemonade = facility.facilityMenu.menuCategories.get(1).productList.get(0);
        CartEntry entry = new CartEntry(lemonade, new HashMap<String, com.evtetec.wdpro.opp.dine.services.order.model.CartEntryModifier>());
        // Set before the entry is added, so both the wrapper and the review's item count see 2.
        entry.quantity = 2;
        // The wrapper must return an absent value for the entry to count as added; a present one
        // fails the setup.
        assertTrue(!session.cart.vnCart2Wrapper.addEntry(entry).isPresent());
        // The entry is also kept in the cart's map under its id, besides the wrapper.
        session.cart.cartEntryHashMap.put(entry.id, entry);
    }

    @After
    public void tearDown() throws Exception {
        // Unbinds the manager built by vnManager, stops the worker and server, and clears the
        // SDK's orders so their poll timer cannot post into the next test.
        backend.stop();
    }

    /**
     * Builds the payment manager as the app would, but with its base URL on this server, so a
     * charge arrives as "POST /payments/pay".
     */
    private PaymentPlatformManager paymentPlatform(AuthenticationManager authenticationManager, HttpApiClient httpApiClient)
            throws Exception {
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit RSA pair on each call; only its public key goes to the client.
        keys.initialize(1024);
        PaymentPlatformEnvironment environment = new PaymentPlatformEnvironment() {
            @Override
            public String getCertificateFileName() {
                // No certificate file name is given.
                return null;
            }

            @Override
            public String getPaymentPlatformBaseUrl() {
                return backend.host + "payments";
            }
        };
        // Only the company code and source name are answered; every other method returns its
        // type's default.
        PaymentPlatformConfiguration configuration = Recorder.of(PaymentPlatformConfiguration.class,
                new Recorder().answer("getCompanyCode", "WDW").answer("getSourceName", "OPP"));
        PaymentPlatformApiClientImpl client = new PaymentPlatformApiClientImpl(keys.generateKeyPair().getPublic(),
                new OAuthApiClient(authenticationManager, httpApiClient), environment, configuration, new Gson());
        // Proxied over the same bus, so its calls run off the main thread and its events reach the
        // presenter.
        return OppTestBackend.proxy(bus, new PaymentPlatformManagerImpl(client));
    }

    @Test
    public void reviewShowsTheServerTotalAndPlacingTheOrderPaysAndPlacesIt() throws Exception {
        // A real OkHttp client, so the payment and authentication requests go over HTTP to this
        // server.
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, backend.host, "public-1");
        // Stores a guest token for the account under the guest token type before any request is
        // signed.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(), Constants.GUEST_AUTH_TOKEN_TYPE, "guest-1");

        // The campaign and view recorders are kept so their calls can be read; every other
        // collaborator gets a recorder that is never read.
        Recorder campaigns = new Recorder();
        Recorder view = new Recorder();
        // Only the notification strings get an answer, its header value; every other collaborator
        // method returns defaults.
        ReviewAndPurchasePresenterImpl presenter = new ReviewAndPurchasePresenterImpl(bus, authenticationManager,
                Recorder.of(ProfileManager.class, new Recorder()), paymentPlatform(authenticationManager, httpApiClient), vnManager,
                Recorder.of(OppDataStorageManager.class, new Recorder()), OppTestBackend.analytics(new Recorder()), new Time(),
                Recorder.of(LocationMonitor.class, new Recorder()), Recorder.of(OppCampaignManager.class, campaigns),
                Recorder.of(ImHereCampaignNotificationStrings.class, new Recorder().answer("getNotificationHeaderValue", "You're here")));
        presenter.setView(Recorder.of(ReviewAndPurchaseView.class, view));

        // The profile's first name must appear in the order body; the one-time card and its
        // reference are what the payment uses.
        OppDinePaymentInfo payment = new OppDinePaymentInfo();
        payment.userProfile = new Profile(null, "ana", null, null, "ana@example.com", null, null, "US",
                new PersonName(null, "Ana", null, "Lopez", null), null, null, null, "2015-04-01T10:00:00.000Z",
                null, null, null, null, null, null, null);
        payment.profilePaymentAccount = new PaymentAccount();
        payment.oneTimeCard = new Card("Ana Lopez", null, null, "4111111111111111", "12", "2030", "CREDIT_CARD", "Visa");
        payment.oneTimePaymentReference = new PaymentReference("ref-1", "ref-key-1");
        payment.billingPhone = "4075551234";

        // The total request runs off the main thread, so the test waits for the view call below
        // instead of asserting at once.
        presenter.fetchOrderDetails(session, payment);
        presenter.onResume();
        // Idles the main looper every 5 ms for up to 10 seconds until the view got that call, and
        // fails otherwise.
        OppTestBackend.idleUntil(view.called("displayReviewAndPurchaseDetails"));
        // The last call's arguments; index 0 is the view model.
        ReviewAndPurchaseViewModel review = (ReviewAndPurchaseViewModel) view.last("displayReviewAndPurchaseDetails")[0];
        assertEquals(918, review.paymentSummaryRecyclerModel.totalAmountDue);
        assertEquals(68, review.paymentSummaryRecyclerModel.taxAmount);
        // Two items, the quantity of the single cart entry.
        assertEquals(2, review.paymentSummaryRecyclerModel.totalNoOfItems);

        presenter.placeOrder(new PlaceOrderArguments.Builder().tmxSessionId("tmx-1").deviceId("device-1")
                .ipAddress("127.0.0.1").osVersion("15").deviceMake("Test").build());
        // Placing pays first and then orders, and only the order's display ends this wait.
        OppTestBackend.idleUntil(view.called("showOrderDetails"));

        OppOrder placed = (OppOrder) view.last("showOrderDetails")[0];
        assertEquals("o-9", placed.id);
        // The state read from the "queued" answer.
        assertEquals(1, placed.orderState);
        // The card was charged for the server's total before the order was placed.
        JSONObject pay = new JSONObject(backend.bodies.get("POST /payments/pay"));
        // The 918 cents of the total answer become 9.18 in the payment body; the delta of 0.001
        // absorbs floating point.
        assertEquals(9.18, pay.getJSONObject("requestDetails").getJSONObject("paymentData").getJSONObject("payments")
                .getJSONArray("payment").getJSONObject(0).getJSONObject("amount").getDouble("amount"), 0.001);
        // indexOf gives the first occurrence of each key; if the order request never came it gives
        // -1 and this fails.
        assertTrue(backend.requests.indexOf("POST /payments/pay") < backend.requests.indexOf("POST /v2/orders.json"));
        // bodies holds the last body sent under each key, here the single order request.
        JSONObject order = new JSONObject(backend.bodies.get("POST /v2/orders.json"));
        assertEquals("Ana", order.getString("first_name"));
        // "lemonade" is the product picked in setUp, and 2 is its quantity.
        assertEquals("lemonade", order.getJSONArray("order_menu_items").getJSONObject(0).getString("menu_item_uuid"));
        assertEquals(2, order.getJSONArray("order_menu_items").getJSONObject(0).getInt("quantity"));
        // The "I'm here" notification of the order is set up for its stand.
        assertEquals(1, campaigns.calls("storeOppOrderCampaign").size());
    }
}
