/*
 * Drives TicketSalesCheckoutManagerImpl through order creation and checkout against a LocalServer.
 * Setup wires a booking API client with a guest token to an Environment whose URLs all point at
 * that server, and registers the create-order answer, which returns order ORDER-9 with a total of
 * 191.70. Each test first creates an order through createdOrder, which also checks the create
 * request, then fills in the form and calls purchaseTicketOrder. The complete form is paid and its
 * confirmation read back by form id; the form with no payment must fail without any checkout
 * request reaching the server.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.SettablePersonName;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.BookingApiClientImpl;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;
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

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * The order summary of the ticket purchase screens creates the order, pays for it only when the
 * form is complete, and confirms the booked order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketSalesCheckoutTest {

    private static final String ORDERS_PATH = "/booking/orders";
    /**
     * The order id in this path is the one the create-order answer returns, so the checkout URL
     * template in Environment resolves to it after creation.
     */
    private static final String CHECKOUT_PATH = "/booking/orders/ORDER-9/checkout";

    private LocalServer server;
    private TicketSalesCheckoutManagerImpl manager;
    /**
     * Supported payment types passed to purchaseTicketOrder; only the key set is meaningful to
     * this test, which is why CREDIT_CARD maps to null.
     */
    private final HashMap<SupportedPaymentType, Class<?>> creditCard = new HashMap<>();

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // Puts a guest token on the account so the OAuth client has a token to attach to booking
        // requests.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        BookingApiClientImpl bookingApiClient = new BookingApiClientImpl(
                new OAuthApiClient(authenticationManager, httpApiClient), new Environment(server.url()));
        Application context = RuntimeEnvironment.getApplication();
        // Both session stores use the Robolectric application context, and NoCrashReports turns
        // crash reporting into no-ops during the test.
        manager = new TicketSalesCheckoutManagerImpl(context,
                new TicketSalesCheckoutManagerImpl.Creator(bookingApiClient, null),
                new BookingApiSessionStore(context), new TosApiSessionStore(context), new NoCrashReports());
        creditCard.put(SupportedPaymentType.CREDIT_CARD, null);
        server.answer(ORDERS_PATH, 200, "{\"orderId\": \"ORDER-9\", \"bookingStatus\": \"IN_PROGRESS\","
                + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"180.00\"},"
                + " \"total\": {\"currency\": \"USD\", \"value\": \"191.70\"}},"
                + " \"orderItems\": [{\"id\": \"OI-1\", \"ticket\": {\"products\": [{\"quantity\": 2,"
                + " \"links\": {\"productInstance\": {\"href\": \"https://example.com/products/PI-A\"}}}]}}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void completeFormIsPaidAndConfirmed() {
        // Registered per test, so the failure test has no checkout answer and any checkout request
        // it sent would still be recorded and caught by assertNull.
        server.answer(CHECKOUT_PATH, 200, "{\"orderId\": \"ORDER-9\", \"bookingStatus\": \"BOOKED\","
                + " \"confirmationEmail\": \"ann@example.com\","
                + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"180.00\"},"
                + " \"total\": {\"currency\": \"USD\", \"value\": \"191.70\"}}}");
        TicketOrderForm form = createdOrder();
        UserDataContainer ann = guest();
        // The order holds two tickets, indexes 0 and 1, and both go to the same guest who is also
        // the purchaser.
        form.assignTicket(0, ann);
        form.assignTicket(1, ann);
        form.setPurchaser(ann);
        form.setPayment(new CardPaymentMethod(new Card("Ann Lee", null, null, "4111111111111111", "12", "2030",
                "CreditCard", "Visa"), "PM-1", "KEY-1", "REF-1"), "123");
        // Server terms must be accepted for the form to be complete; leaving this out would make
        // the purchase fail for a reason other than the payment.
        form.acceptServerTermsAndConditions(true);

        assertTrue(manager.purchaseTicketOrder(form, creditCard).isSuccess());

        JsonObject checkout = new JsonParser().parse(server.last(CHECKOUT_PATH).body).getAsJsonObject();
        // The amount sent is the order total, 191.70, which is 2 × 95.85, the unit total of the
        // two adult tickets, and matches the total in the create-order answer.
        assertEquals("191.70", checkout.getAsJsonObject("payment").get("amount").getAsString());
        // The confirmation is looked up by the form's id, so it must be the same form that was
        // purchased.
        PurchaseConfirmation confirmation = manager.getPurchaseConfirmation(form.getFormId());
        assertEquals("ORDER-9", confirmation.orderId);
        assertEquals(BookingStatus.BOOKED, confirmation.bookingStatus);
        assertEquals("ann@example.com", confirmation.confirmationEmail);
    }

    @Test
    public void formWithoutCardIsRefusedAndNothingIsSent() {
        TicketOrderForm form = createdOrder();
        UserDataContainer ann = guest();
        form.assignTicket(0, ann);
        form.assignTicket(1, ann);
        form.setPurchaser(ann);
        form.acceptServerTermsAndConditions(true);

        // This form is complete except for a payment method, so the manager has to refuse it
        // before calling the checkout URL.
        PurchaseTicketOrderEvent event = manager.purchaseTicketOrder(form, creditCard);

        assertFalse(event.isSuccess());
        assertNull(server.last(CHECKOUT_PATH));
    }

    private TicketOrderForm createdOrder() {
        // Subtotal 90.00 plus tax 5.85 gives the 95.85 total per ticket.
        Pricing adult = new Pricing(new Price(new BigDecimal("90.00"), "USD"), new Price(new BigDecimal("5.85"), "USD"),
                new Price(new BigDecimal("95.85"), "USD"));
        TicketOrderForm form = manager.newTicketOrderFormBuilder()
                .addTicket("PI-A", "SKU-A", adult, null, 2, "DTI-1")
                .setWebStoreId(WebStoreId.WDW_MOBILE)
                .setDestinationId(new DestinationId("80007798"))
                .setSessionId("session-9")
                .setPurchaserSwid("SWID-1")
                .setProductCategoryType(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS)
                .build();
        // Creation must succeed here, since the purchase step needs the order the server answered
        // with.
        assertTrue(manager.createTicketOrder(form).isSuccess());
        assertEquals(2, new JsonParser().parse(server.last(ORDERS_PATH).body).getAsJsonObject()
                .getAsJsonArray("items").size());
        return form;
    }

    private static UserDataContainer guest() {
        UserDataContainer.UserDataContainerBuilder builder = UserDataContainer.newBuilder();
        // Same SWID the order form names as purchaser, so the guest and purchaser match.
        builder.swid = "SWID-1";
        builder.email = "ann@example.com";
        builder.personName = new SettablePersonName(null, "Ann", null, "Lee", null);
        return builder.build();
    }

    /**
     * Routes every ticket sales URL to the LocalServer; the checkout URL is a format template
     * whose %s takes the order id, giving CHECKOUT_PATH for ORDER-9.
     */
    private static final class Environment implements TicketSalesEnvironment {
        private final String baseUrl;

        Environment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public String getTicketSalesProductServiceUrl() {
            return baseUrl + "/assembler/products";
        }

        @Override
        public String getTicketSalesCreateOrderUrl() {
            return baseUrl + ORDERS_PATH;
        }

        @Override
        public String getTicketSalesCancelOrderUrl() {
            return baseUrl + ORDERS_PATH + "/cancel";
        }

        @Override
        public String getTicketSalesLexVASUrl() {
            return baseUrl + "/lexvas";
        }

        @Override
        public String getTicketSalesExpressCheckoutUrl() {
            return baseUrl + "/booking/orders/%s/checkout";
        }
    }

    /**
     * Crash reporting with every method a no-op, so failures the manager reports go nowhere.
     */
    private static final class NoCrashReports implements CrashHelper {
        @Override
        public void init() {
        }

        @Override
        public void sendBreadcrumb(String message) {
        }

        @Override
        public void logHandledException(Throwable throwable) {
        }
    }
}
