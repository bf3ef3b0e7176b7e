/*
 * Runs TicketSalesCheckoutManagerImpl against a fake booking client and a real
 * BookingApiSessionStore over the Robolectric application. Each form holds two adult tickets and
 * one child ticket. createTicketOrder stores a booking session under the form id, and getOrderId,
 * purchase, confirmation and cancel work from that session, so they follow a successful create.
 * The fake client decodes canned create and purchase bodies and records the item ids and order ids
 * it receives. Stores persist sessions beyond a manager, so tearDown deletes those of every form
 * built here.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The checkout of the older ticket sales screens: an order is created for the form's tickets, each
 * ticket is matched with an order item of the created order, the purchase pays for it and the
 * confirmation is read back from the booking session stored for the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketSalesCheckoutManagerImplTest {

    /**
     * Three order items: 11 for the child product instance, 12 and 13 for the adult one, each
     * linking to its instance by an href ending in that id; the total 319.50 and terms id tc-7 are
     * read back later.
     */
    private static final String CREATE_RESPONSE = "{\"orderId\": \"order-1\", \"bookingStatus\": \"IN_PROGRESS\","
            + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"300.00\"},"
            + " \"total\": {\"currency\": \"USD\", \"value\": \"319.50\"}},"
            + " \"termsAndConditions\": {\"bookingTermsAndConditions\": \"tc-7\", \"policies\": []},"
            + " \"orderItems\": ["
            + item("11", "pi-child") + ", " + item("12", "pi-adult") + ", " + item("13", "pi-adult") + "]}";

    /**
     * Booked answer in which items 12 and 13 share confirmation C-1 and item 11 has C-2, so the
     * confirmation shows two distinct numbers.
     */
    private static final String PURCHASE_RESPONSE = "{\"orderId\": \"order-1\", \"bookingStatus\": \"BOOKED\","
            + " \"bookingDate\": \"2016-06-16T14:30:00.000-04:00\","
            + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"300.00\"},"
            + " \"total\": {\"currency\": \"USD\", \"value\": \"319.50\"}},"
            + " \"paymentUsed\": {\"maskedCardNumber\": \"XXXX1111\", \"cardSubType\": \"VISA\"},"
            + " \"selectedDeliveryOption\": {\"id\": \"MC004\", \"displayDeliveryMethodDescription\":"
            + " {\"header\": \"Pick up at will call\", \"body\": \"Show {CONFIRMATION_NUMBER}\"}},"
            + " \"orderItems\": [{\"id\": \"11\", \"confirmationNumber\": \"C-2\"},"
            + " {\"id\": \"12\", \"confirmationNumber\": \"C-1\"}, {\"id\": \"13\", \"confirmationNumber\": \"C-1\"}]}";

    private FakeBookingApiClient bookingApiClient;
    private BookingApiSessionStore sessionStore;
    private TicketSalesCheckoutManagerImpl manager;
    /**
     * Ids of each form built by newForm, walked by tearDown to delete their stored sessions.
     */
    private final List<Long> formIds = new ArrayList<Long>();

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.application;
        bookingApiClient = new FakeBookingApiClient();
        sessionStore = new BookingApiSessionStore(context);
        // The same store instance is kept by the test so it can check what the manager wrote or
        // deleted.
        manager = new TicketSalesCheckoutManagerImpl(context, new TicketSalesCheckoutManagerImpl.Creator(bookingApiClient),
                null, sessionStore, new CrashHelper(context));
    }

    @After
    public void tearDown() {
        for (Long formId : formIds) {
            sessionStore.deleteAPISession(formId);
        }
    }

    @Test
    public void createsAndPurchasesAnOrderAndConfirmsIt() {
        TicketOrderForm form = newForm();
        CreateTicketOrderEvent created = manager.createTicketOrder(form);

        assertTrue(created.isSuccess());
        assertEquals(form.getFormId(), created.getOrderFormId());
        assertEquals("order-1", manager.getOrderId(form));
        assertEquals("tc-7", manager.getTermsAndConditions(form).getBookingTermsAndConditionsId());
        assertEquals(BookingStatus.IN_PROGRESS, manager.getCurrentBookingStatus(form));

        Profile purchaser = profile("{SWID-1}");
        Profile friend = profile("{SWID-2}");
        // Tickets 0 and 1 are the adults and ticket 2 the child, in the order newForm added them.
        form.assignTicket(0, purchaser);
        form.assignTicket(1, purchaser);
        form.assignTicket(2, friend);
        form.setPurchaser(purchaser);
        form.setPayment(new PaymentReference("key", "ref-1", "XXXX1111"), Optional.of("123"));
        form.acceptTermsAndConditions(true);

        PurchaseTicketOrderEvent purchased = manager.purchaseTicketOrder(form);

        assertTrue(purchased.isSuccess());
        assertEquals(form.getFormId(), purchased.getTicketOrderFormId());
        // each ticket went to the order item created for its product, each item used once
        assertEquals("12", bookingApiClient.remoteItemIds.get(0));
        assertEquals("13", bookingApiClient.remoteItemIds.get(1));
        assertEquals("11", bookingApiClient.remoteItemIds.get(2));
        assertEquals(BookingStatus.BOOKED, manager.getCurrentBookingStatus(form));

        PurchaseConfirmation confirmation = manager.getPurchaseConfirmation(form);
        // Confirmation numbers form a set, so C-1 shared by items 12 and 13 appears once.
        assertEquals(ImmutableSet.of("C-1", "C-2"), confirmation.getConfirmationNumber());
        // compareTo ignores BigDecimal scale; the display price renders 319.50 USD as $319.50.
        assertEquals(0, new BigDecimal("319.50").compareTo(confirmation.getAmountPaid().getValue()));
        assertEquals("$319.50", confirmation.getAmountPaid().getDisplayPrice());
        assertEquals("XXXX1111", confirmation.getPaymentUsed().get().getMaskedCardNumber());
        assertEquals("Pick up at will call", confirmation.getWillCallDeliveryMethodDescription().getHeader().get());
        // The booking date is parsed from the purchase body's timestamp with its offset.
        assertEquals(2016, confirmation.getBookingDate().get(Calendar.YEAR));

        // the session outlives the manager: another store reads it back
        assertEquals("order-1", new BookingApiSessionStore(RuntimeEnvironment.application)
                .readApiSession(form.getFormId()).getOrderId());
    }

    @Test
    public void createFailsWhenTheOrderItemsDoNotMatchTheTickets() {
        // Two items for three tickets: one adult ticket finds no item, so create must fail with
        // DataStatus.FAIL.
        bookingApiClient.createResponse = "{\"orderId\": \"order-2\", \"bookingStatus\": \"IN_PROGRESS\","
                + " \"orderItems\": [" + item("11", "pi-child") + ", " + item("12", "pi-adult") + "]}";
        TicketOrderForm form = newForm();

        CreateTicketOrderEvent created = manager.createTicketOrder(form);

        assertFalse(created.isSuccess());
        assertEquals(DataStatus.FAIL, created.getPayload());
    }

    @Test
    public void purchaseOfAnIncompleteFormIsRefusedBeforeAnyCall() {
        TicketOrderForm form = newForm();
        manager.createTicketOrder(form);
        // One of three tickets assigned, no payment and no accepted terms: purchase is refused
        // with IllegalArgumentException before expressCheckout, so the fake's counter stays 0.
        form.assignTicket(0, profile("{SWID-1}"));

        PurchaseTicketOrderEvent purchased = manager.purchaseTicketOrder(form);

        assertFalse(purchased.isSuccess());
        assertTrue(purchased.getThrowable() instanceof IllegalArgumentException);
        assertEquals(0, bookingApiClient.expressCheckoutCalls);
        // validateForPurchase returns every failing reason together rather than the first one
        // found.
        assertEquals(ImmutableSet.of(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED,
                TicketOrderForm.ValidationReasons.PAYMENT_MISSING,
                TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED), form.validateForPurchase(null));
    }

    @Test
    public void aConflictingPurchaseIsPolledUntilTheOrderIsNoLongerInProgress() {
        // expressCheckout answers 409; the manager then fetches the order, and the fake returns
        // the booked body, so the purchase ends as booked.
        bookingApiClient.expressCheckoutFailure = new UnSuccessStatusException(409, "Conflict", null);
        TicketOrderForm form = newCompleteForm();
        manager.createTicketOrder(form);

        PurchaseTicketOrderEvent purchased = manager.purchaseTicketOrder(form);

        assertTrue(purchased.isSuccess());
        assertEquals("order-1", bookingApiClient.fetchedOrderId);
        assertEquals(BookingStatus.BOOKED, manager.getCurrentBookingStatus(form));
    }

    @Test
    public void cancelDropsTheStoredSessionAndOnlyCancelsKnownOrders() {
        TicketOrderForm form = newForm();
        // No session is stored for this form yet, so cancel returns false.
        assertFalse(manager.cancelTicketOrder(form));

        manager.createTicketOrder(form);
        assertTrue(manager.cancelTicketOrder(form));

        assertEquals("order-1", bookingApiClient.cancelledOrderId);
        // Cancel also deletes the stored session, so nothing is read back for the form id.
        assertNull(sessionStore.readApiSession(form.getFormId()));
    }

    private TicketOrderForm newForm() {
        // Two adult tickets and one child ticket under one dti id for the mobile web store; the
        // form id is kept for cleanup.
        TicketOrderForm form = manager.newTicketOrderFormBuilder()
                .addTicket("pi-adult", 2, "dti-1")
                .addTicket("pi-child", "dti-1")
                .setWebStoreId(WebStoreId.WDW_MOBILE)
                .build();
        formIds.add(form.getFormId());
        return form;
    }

    private TicketOrderForm newCompleteForm() {
        // All tickets go to one purchaser, with payment and accepted terms, clearing the three
        // reasons the incomplete form reports.
        TicketOrderForm form = newForm();
        Profile purchaser = profile("{SWID-1}");
        for (int i = 0; i < form.getTicketCount(); i++) {
            form.assignTicket(i, purchaser);
        }
        form.setPurchaser(purchaser);
        form.setPayment(new PaymentReference("key", "ref-1", "XXXX1111"), Optional.of("1234"));
        form.acceptTermsAndConditions(true);
        return form;
    }

    private static Profile profile(String swid) {
        Profile profile = new Profile();
        profile.setSwid(swid);
        profile.setEmail("guest@example.com");
        return profile;
    }

    private static String item(String id, String productInstanceId) {
        // JSON for one order item holding a single product of quantity 1 that links to the given
        // product instance.
        return "{\"id\": \"" + id + "\", \"ticket\": {\"products\": [{\"quantity\": 1, \"links\": {\"productInstance\":"
                + " {\"href\": \"https://localhost/instances/" + productInstanceId + "\"}}}]}}";
    }

    private static TicketOrderResponse decode(String json) throws IOException {
        // Uses the response's own decoder, so canned bodies are parsed as a real service answer
        // would be.
        return (TicketOrderResponse) TicketOrderResponse.getDecoder()
                .decode(new ByteArrayInputStream(json.getBytes(Charsets.UTF_8)), TicketOrderResponse.class);
    }

    /**
     * Answers with parsed booking service bodies and records what the manager sent.
     */
    private static class FakeBookingApiClient implements BookingApiClient {
        String createResponse = CREATE_RESPONSE;
        /**
         * When set, expressCheckout throws it after counting the call.
         */
        UnSuccessStatusException expressCheckoutFailure;
        int expressCheckoutCalls;
        final List<String> remoteItemIds = new ArrayList<String>();
        String fetchedOrderId;
        String cancelledOrderId;

        @Override
        public TicketOrderResponse createOrderWithProducts(TicketOrderFormImpl ticketOrderForm) throws IOException {
            return decode(createResponse);
        }

        @Override
        public TicketOrderResponse expressCheckout(TicketOrderFormImpl form, BookingApiSession session, String countryCode)
                throws IOException {
            expressCheckoutCalls++;
            if (expressCheckoutFailure != null) {
                throw expressCheckoutFailure;
            }
            // Records, per ticket in form order, the remote order item the session matched it to.
            for (int i = 0; i < form.getTicketCount(); i++) {
                remoteItemIds.add(session.getRemoteOrderItemIdForLocalTicketItem(form.getTicket(i)));
            }
            // Purchase must find the terms the create response stored in the session.
            assertNotNull(session.getTermsAndConditions());
            return decode(PURCHASE_RESPONSE);
        }

        @Override
        public TicketOrderResponse fetchOrder(String orderId, boolean usePollingTimeout) throws IOException {
            // The polling flag is ignored; every fetch returns the booked body.
            fetchedOrderId = orderId;
            return decode(PURCHASE_RESPONSE);
        }

        @Override
        public CancelOrderEvent cancelOrder(BookingApiSession bookingApiSession) {
            // Keeps the order id of the session handed over, so the test can see which order was
            // cancelled.
            cancelledOrderId = bookingApiSession.getOrderId();
            return new CancelOrderEvent();
        }
    }
}
