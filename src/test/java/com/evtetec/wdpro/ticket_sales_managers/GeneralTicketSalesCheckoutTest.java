/*
 * Runs GeneralTicketSalesCheckoutManagerImpl against a LocalServer that answers the booking order
 * and checkout paths with fixed JSON. setUp builds the HTTP stack and stores a guest auth token
 * for the signed client. It points a BookingApiClientImpl at the server through Environment and
 * builds the manager with a session store and a crash helper that does nothing. Each test builds a
 * form for two adult tickets and one child and creates the order. Some tests then fill in the
 * guests, card and terms and purchase. Assertions read both the manager's results and the request
 * bodies the server received.
 */
package com.evtetec.wdpro.ticket_sales_managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
import com.evtetec.wdpro.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_base_lib.business.SettablePersonName;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClientImpl;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.google.gson.JsonArray;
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
 * Checkout builds the order from the guest's selection, creates it on the booking services, refuses
 * a form that is not ready to pay, and confirms a paid order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralTicketSalesCheckoutTest {

    /**
     * The path the server answers for order creation; Environment builds the create URL from it.
     */
    private static final String ORDERS_PATH = "/booking/orders";
    /**
     * The checkout URL template with ORDER-1, the id returned by createdOrder, filled in.
     */
    private static final String CHECKOUT_PATH = "/booking/orders/ORDER-1/checkout";

    private LocalServer server;
    private GeneralTicketSalesCheckoutManagerImpl manager;
    /**
     * The payment types handed to purchaseTicketOrder; CREDIT_CARD is the only key, and its class
     * value is null.
     */
    private final HashMap<SupportedPaymentType, Class<?>> creditCard = new HashMap<>();

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // A guest token is stored on the account beforehand, so the OAuth client finds one already
        // in place when it signs requests.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        BookingApiClientImpl bookingApiClient = new BookingApiClientImpl(
                new OAuthApiClient(authenticationManager, httpApiClient), new Environment(server.url()));
        // The last three constructor arguments are null; these tests call only create, purchase
        // and the lookups.
        manager = new GeneralTicketSalesCheckoutManagerImpl(RuntimeEnvironment.getApplication(),
                new GeneralTicketSalesCheckoutManagerImpl.Creator(bookingApiClient),
                new BookingApiSessionStore(RuntimeEnvironment.getApplication()), new NoCrashReports(), null, null, null);
        creditCard.put(SupportedPaymentType.CREDIT_CARD, null);
    }

    @After
    public void tearDown() {
        // The server is stopped after each test, so each test starts with a fresh server and fresh
        // answers.
        server.stop();
    }

    @Test
    public void orderIsBuiltFromTheSelectionAndCreated() {
        // The order answered has 2 tickets in its adult item, which matches the form's two adults.
        server.answer(ORDERS_PATH, 200, createdOrder(2));
        TicketOrderForm form = formForTwoAdultsAndAChild();

        CreateTicketOrderEvent event = manager.createTicketOrder(form);

        assertTrue(event.isSuccess());
        // getOrderId finds the created order by the form's id.
        assertEquals("ORDER-1", manager.getOrderId(form.getFormId()));
        JsonObject body = new JsonParser().parse(server.last(ORDERS_PATH).body).getAsJsonObject();
        // The WDW_MOBILE store id is sent as wdw_mobile.
        assertEquals("wdw_mobile", body.get("storeId").getAsString());
        JsonArray items = body.getAsJsonArray("items");
        // One item per ticket, in put order: the two PI-A puts become two items, then the child.
        assertEquals(3, items.size());
        assertEquals("PI-A", items.get(0).getAsJsonObject().get("productInstanceId").getAsString());
        assertEquals("PI-A", items.get(1).getAsJsonObject().get("productInstanceId").getAsString());
        assertEquals("PI-C", items.get(2).getAsJsonObject().get("productInstanceId").getAsString());
        // Each item carries the dtiStoreId given on the selection.
        assertEquals("DTI-1", items.get(2).getAsJsonObject().get("storeId").getAsString());
    }

    @Test
    public void orderThatHoldsFewerTicketsThanTheFormFails() {
        // The adult item of the server's order holds only 1 ticket while the form asks for 2, so
        // creation is reported as failed.
        server.answer(ORDERS_PATH, 200, createdOrder(1));
        TicketOrderForm form = formForTwoAdultsAndAChild();

        assertFalse(manager.createTicketOrder(form).isSuccess());
        // getSafeOrderId returns null here: no order was kept for the form.
        assertNull(manager.getSafeOrderId(form.getFormId()));
    }

    @Test
    public void formWithoutCardOrAssignedTicketsIsRefusedBeforeAnythingIsSent() {
        server.answer(ORDERS_PATH, 200, createdOrder(2));
        TicketOrderForm form = formForTwoAdultsAndAChild();
        // The order exists, but no ticket is assigned and no card is set; terms are accepted, so
        // only those gaps remain.
        manager.createTicketOrder(form);
        form.acceptServerTermsAndConditions(true);

        PurchaseTicketOrderEvent event = manager.purchaseTicketOrder(form, creditCard);

        assertFalse(event.isSuccess());
        assertTrue(event.getThrowable() instanceof IllegalArgumentException);
        // The message names the missing credit card and also serves as the assertion message.
        assertTrue(event.getThrowable().getMessage(), event.getThrowable().getMessage().contains("CREDIT_CARD_MISSING"));
        // Nothing reached the checkout path, so the form was refused before any request was sent.
        assertNull(server.last(CHECKOUT_PATH));
    }

    @Test
    public void paidOrderIsConfirmed() {
        server.answer(ORDERS_PATH, 200, createdOrder(2));
        // Checkout answers BOOKED with the order's pricing and one ticket entitlement.
        server.answer(CHECKOUT_PATH, 200, "{\"orderId\": \"ORDER-1\", \"bookingStatus\": \"BOOKED\","
                + " \"confirmationEmail\": \"ann@example.com\","
                + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"280.00\"},"
                + " \"total\": {\"currency\": \"USD\", \"value\": \"298.20\"}},"
                + " \"tickets\": [{\"entitlementId\": \"E-1\", \"confirmationNumber\": \"C-1\"}]}");
        TicketOrderForm form = readyToPay();

        PurchaseTicketOrderEvent event = manager.purchaseTicketOrder(form, creditCard);

        assertTrue(event.isSuccess());
        JsonObject checkout = new JsonParser().parse(server.last(CHECKOUT_PATH).body).getAsJsonObject();
        // The amount sent is 298.20, which equals the order's total and also 2 × 106.50 + 85.20;
        // the security code is the one given to setPayment.
        assertEquals("298.20", checkout.getAsJsonObject("payment").get("amount").getAsString());
        assertEquals("123", checkout.getAsJsonObject("payment").get("securityCode").getAsString());
        // All three tickets go to the same guest, so one guest entry holds all three order item
        // ids.
        assertEquals(1, checkout.getAsJsonArray("guests").size());
        assertEquals(3, checkout.getAsJsonArray("guests").get(0).getAsJsonObject().getAsJsonArray("orderItemIds").size());
        PurchaseConfirmation confirmation = manager.getPurchaseConfirmation(form.getFormId());
        assertEquals("ORDER-1", confirmation.orderId);
        assertEquals(BookingStatus.BOOKED, confirmation.bookingStatus);
        // amountPaid comes from the total in the checkout answer and is compared by value.
        assertEquals(0, new BigDecimal("298.20").compareTo(confirmation.amountPaid.value));
        // ticketEntitlements is optional; here it holds the single ticket from the answer.
        assertEquals("E-1", confirmation.ticketEntitlements.get().get(0).entitlementId);
    }

    @Test
    public void orderStillInProgressHasNoConfirmation() {
        server.answer(ORDERS_PATH, 200, createdOrder(2));
        // Checkout answers IN_PROGRESS, with no pricing and no tickets.
        server.answer(CHECKOUT_PATH, 200, "{\"orderId\": \"ORDER-1\", \"bookingStatus\": \"IN_PROGRESS\"}");
        TicketOrderForm form = readyToPay();

        // The purchase call succeeds, yet the status stays IN_PROGRESS, and asking for a
        // confirmation throws IllegalArgumentException.
        assertTrue(manager.purchaseTicketOrder(form, creditCard).isSuccess());
        assertEquals(BookingStatus.IN_PROGRESS, manager.getCurrentBookingStatus(form));
        try {
            manager.getPurchaseConfirmation(form.getFormId());
            fail("an order in progress has no confirmation");
        } catch (IllegalArgumentException expected) {
            // expected
        }
    }

    /**
     * Creates the two-adults-and-a-child order, then fills in everything purchase needs: every
     * ticket assigned to one guest, that guest as purchaser, a card payment with security code
     * 123, and terms accepted. The server must already answer ORDERS_PATH.
     */
    private TicketOrderForm readyToPay() {
        TicketOrderForm form = formForTwoAdultsAndAChild();
        assertTrue(manager.createTicketOrder(form).isSuccess());
        UserDataContainer.UserDataContainerBuilder guest = UserDataContainer.newBuilder();
        // Only the first and last name parts are set; the other parts are null.
        guest.personName = new SettablePersonName(null, "Ann", null, "Lee", null);
        guest.email = "ann@example.com";
        guest.setSwid("SWID-1");
        UserDataContainer ann = guest.build();
        // Assigns each ticket of the form, three here, to the same guest.
        for (int i = 0; i < form.getTicketCount(); i++) {
            form.assignTicket(i, ann);
        }
        form.setPurchaser(ann);
        Card card = new Card("Ann Lee", null, null, "4111111111111111", "12", "2030", "CreditCard", "Visa");
        form.setPayment(new CardPaymentMethod(card, "PM-1", null, null), "123");
        form.acceptServerTermsAndConditions(true);
        return form;
    }

    /**
     * Builds a selection with store ids, a session, a destination and one selected day, then lets
     * the manager fill its own form builder from it for guest SWID-1.
     */
    private TicketOrderForm formForTwoAdultsAndAChild() {
        SelectedTicketProducts.Builder selection = new SelectedTicketProducts.Builder()
                .productCategoryType(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS)
                .webStoreId(WebStoreId.WDW_MOBILE)
                .destinationId(new DestinationId("80007798"))
                .sessionId("session-1")
                .dtiStoreId("DTI-1")
                .numberOfSelectedDays(1);
        SelectedTicketProducts.SelectedTicketProduct adult = new SelectedTicketProducts.SelectedTicketProduct.Builder()
                .productInstanceId("PI-A").sku("SKU-A").ageGroup(AgeGroup.ADULT)
                .ticketPricing(pricing("100.00", "6.50", "106.50")).build();
        SelectedTicketProducts.SelectedTicketProduct child = new SelectedTicketProducts.SelectedTicketProduct.Builder()
                .productInstanceId("PI-C").sku("SKU-C").ageGroup(AgeGroup.CHILD)
                .ticketPricing(pricing("80.00", "5.20", "85.20")).build();
        // Putting PI-A twice gives two adult tickets, followed by one child.
        selection.ticketProductsBuilder.put("PI-A", adult).put("PI-A", adult).put("PI-C", child);
        TicketOrderFormBuilder builder = manager.newTicketOrderFormBuilder();
        manager.populateOrderBuilder(builder, selection.build(), "SWID-1");
        return builder.build();
    }

    private static Pricing pricing(String subtotal, String tax, String total) {
        return new Pricing(new Price(new BigDecimal(subtotal), "USD"), new Price(new BigDecimal(tax), "USD"),
                new Price(new BigDecimal(total), "USD"));
    }

    /**
     * The created order: one item for the adults (as many tickets as given) and one for the child.
     */
    private static String createdOrder(int adultTickets) {
        // The subtotal 280.00 is 2 × 100 + 80, and the total 298.20 adds 18.20 of tax. Each item's
        // product links to its instance through an href that ends in the instance id.
        return "{\"orderId\": \"ORDER-1\", \"bookingStatus\": \"IN_PROGRESS\","
                + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"280.00\"},"
                + " \"total\": {\"currency\": \"USD\", \"value\": \"298.20\"}},"
                + " \"orderItems\": ["
                + "{\"id\": \"OI-A\", \"ticket\": {\"products\": [{\"quantity\": " + adultTickets + ","
                + " \"links\": {\"productInstance\": {\"href\": \"https://example.com/products/PI-A\"}}}]}},"
                + "{\"id\": \"OI-C\", \"ticket\": {\"products\": [{\"quantity\": 1,"
                + " \"links\": {\"productInstance\": {\"href\": \"https://example.com/products/PI-C\"}}}]}}]}";
    }

    /**
     * Points every ticket sales URL at the local server. The checkout and contract URLs keep a %s
     * for the order id, so ORDER-1 turns the checkout URL into CHECKOUT_PATH.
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

        @Override
        public String getTicketSalesMonthlyContractUrl() {
            return baseUrl + "/booking/orders/%s/contract";
        }
    }

    /**
     * A crash helper whose methods do nothing, so failures show only through the events returned.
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
