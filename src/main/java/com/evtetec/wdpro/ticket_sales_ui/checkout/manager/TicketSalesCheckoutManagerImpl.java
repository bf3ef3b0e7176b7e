/*
 * Runs a ticket checkout against two remote clients: a booking client that creates, purchases,
 * fetches and cancels orders, and a second client that freezes an order, creates and reads it, and
 * opens a payment transaction. Each checkout method checks its form, presets a result event to
 * FAIL, calls one client and, on a usable response, updates a per-form session, writes it back to
 * one of two stores keyed by form id and flips the event to SUCCESS. Later steps read the session
 * an earlier step stored: TOS creation, reading and payment use the session written by
 * freezeTicketOrder, and purchase uses the one written by createTicketOrder. The getters read
 * those sessions back for order ids, status, redirect parameters and the purchase confirmation,
 * and a prebuilt map turns sets of validation reasons into user-facing messages.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticket_sales_lib.business.DeliveryOptionType;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.BookingApiSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.BookingApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.DataStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TosApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.ValidationError;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.evtetec.wdpro.ticket_sales_lib.business.DeliveryOptionType.WILL_CALL;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus.BOOKED;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus.IN_PROGRESS;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus.PENDED;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse.getLastSegment;

/**
 * Implementation of {@link TicketSalesCheckoutManager}.
 */
public class TicketSalesCheckoutManagerImpl implements TicketSalesCheckoutManager {

    /**
     * Delivery option types allowed in the app; the set holds only WILL_CALL.
     */
    private static final EnumSet<DeliveryOptionType> DELIVERY_OPTIONS_SUPPORTED_IN_APP = EnumSet
            .of(WILL_CALL);
    /**
     * Upper bound for tryPollingAfterTimeout. Each try sleeps WAIT_TIME before fetching, so a poll
     * that never sees a final status blocks the caller for at least 8 × 4 = 32 seconds, plus the
     * time of the fetches.
     */
    private static final int MAX_POLLING_ATTEMPTS = 8;
    private static final int WAIT_TIME = 4; // seconds

    private final Context appContext;
    /**
     * Booking sessions keyed by form id. createTicketOrder writes them, purchaseTicketOrder and
     * the getters read them, and cancelOldOrders empties the store.
     */
    private final BookingApiSessionStore sessionStore;
    /**
     * Sessions for the freeze flow keyed by form id. freezeTicketOrder clears the whole store
     * before writing, so sessions of earlier forms do not survive a new freeze.
     */
    private final TosApiSessionStore sessionTosStore;
    private final Creator creator;
    /**
     * Keyed by the exact set of reasons. Lookup uses set equality, so a combination the
     * constructor did not list maps to nothing.
     */
    private final Map<Set<TicketOrderForm.ValidationReasons>, ValidationError> validationReasonsToInfoMap;
    private final CrashHelper crashHelper;

    /**
     * Value object holding creators for objects used by {@link TicketSalesCheckoutManagerImpl}.
     */
    public static final class Creator {
        /**
         * The booking client handles create, purchase, fetch and cancel. The other client handles
         * freeze, TOS create and get, and the payment transaction.
         */
        final BookingApiClient bookingApiClient;
        final TosApiClient tosApiClient;

        public Creator(BookingApiClient bookingApiClient, TosApiClient tosApiClient) {
            this.bookingApiClient = bookingApiClient;
            this.tosApiClient = tosApiClient;
        }

        /**
         * Static factories for the result events. Each checkout method starts its event with
         * DataStatus.FAIL through one of these and sets SUCCESS only once the response passes its
         * checks.
         */
        public static CreateTicketOrderEvent newCreateTicketOrderEvent(TicketOrderForm form, DataStatus result) {
            return new CreateTicketOrderEvent(form, result);
        }

        public static FreezeTicketOrderEvent newFreezeTicketOrderEvent(TicketOrderForm form, DataStatus result) {
            return new FreezeTicketOrderEvent(form, result);
        }

        public static TosCreateTicketOrderEvent newTosCreateTicketOrderEvent(TicketOrderForm form, DataStatus result) {
            return new TosCreateTicketOrderEvent(form, result);
        }

        public static TosGetTicketOrderEvent newTosGetTicketOrderEvent(TicketOrderForm form, DataStatus result) {
            return new TosGetTicketOrderEvent(form, result);
        }

        public static PmwPaymentTransactionEvent newPmwPaymentTransactionEvent(TicketOrderForm form, DataStatus result) {
            return new PmwPaymentTransactionEvent(form, result);
        }

        public static PurchaseTicketOrderEvent newPurchaseTicketOrderEvent(TicketOrderForm form, DataStatus result) {
            return new PurchaseTicketOrderEvent(form, result);
        }

    }

    /**
     * Creates a new checkout manager.
     */
    public TicketSalesCheckoutManagerImpl(Context appContext, Creator creator, BookingApiSessionStore sessionStore,
                                          TosApiSessionStore sessionTosStore, CrashHelper crashHelper) {
        this.appContext = appContext;
        this.creator = creator;
        this.sessionStore = sessionStore;
        this.sessionTosStore = sessionTosStore;
        this.crashHelper = crashHelper;
        // Builds the lookup from reason sets to errors. Every entry shares the same title string
        // and differs only in the message resource, so the dialog title never depends on which
        // reasons were found.
        Map<Set<TicketOrderForm.ValidationReasons>, ValidationError> infoResourcesMap = Maps.newHashMap();
        Resources res = appContext.getResources();
        ValidationError ticketsNotAssignedError = new ValidationError(res
                .getString(R.string.ticket_sales_almost_there_title), res
                .getString(R.string.ticket_sales_error_tickets_not_assigned_validation_message));
        ValidationError govIdNotAssignedError = new ValidationError(res
                .getString(R.string.ticket_sales_almost_there_title), res
                .getString(R.string.ticket_sales_error_gov_id_not_assigned_validation_message));
        ValidationError termsNotAcceptedError = new ValidationError(res
                .getString(R.string.ticket_sales_almost_there_title), res
                .getString(R.string.ticket_sales_error_t_and_c_not_accepted_validation_message));
        ValidationError paymentValidationError = new ValidationError(res
                .getString(R.string.ticket_sales_almost_there_title), res
                .getString(R.string.ticket_sales_payment_validation_message));
        ValidationError securityCodeError = new ValidationError(res
                .getString(R.string.ticket_sales_almost_there_title), res
                .getString(R.string.ticket_sales_cvv_validation_message));
        ValidationError creditCardTermsError = new ValidationError(res
                .getString(R.string.ticket_sales_almost_there_title), res
                .getString(R.string.ticket_sales_error_credit_card_t_and_c_not_accepted_validation_message));
        ValidationError securityCodeTermsError = new ValidationError(res
                .getString(R.string.ticket_sales_almost_there_title), res
                .getString(R.string.ticket_sales_cvv_t_and_c_not_accepted_validation_message));

        // single validation checks
        infoResourcesMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED), ticketsNotAssignedError);
        infoResourcesMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED), govIdNotAssignedError);
        infoResourcesMap.put(EnumSet.of(TERMS_AND_CONDITIONS_NOT_CONFIRMED), termsNotAcceptedError);
        infoResourcesMap.put(EnumSet.of(CREDIT_CARD_MISSING), paymentValidationError);
        infoResourcesMap.put(EnumSet.of(INVALID_SECURITY_CODE), securityCodeError);

        // combined validation checks
        infoResourcesMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, TERMS_AND_CONDITIONS_NOT_CONFIRMED), ticketsNotAssignedError);
        // Every combination listed here that contains TICKETS_NOT_ASSIGNED resolves to the tickets
        // message, so that reason outranks card, security-code and terms problems. The pair
        // TICKETS_NOT_ASSIGNED with INVALID_SECURITY_CODE alone has no entry.
        infoResourcesMap
                .put(EnumSet.of(TICKETS_NOT_ASSIGNED, TERMS_AND_CONDITIONS_NOT_CONFIRMED, INVALID_SECURITY_CODE),
                     ticketsNotAssignedError);
        infoResourcesMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING, INVALID_SECURITY_CODE),
                             ticketsNotAssignedError);
        infoResourcesMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING), ticketsNotAssignedError);
        infoResourcesMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                             ticketsNotAssignedError);
        infoResourcesMap.put(EnumSet.of(TICKETS_NOT_ASSIGNED, CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                                        INVALID_SECURITY_CODE), ticketsNotAssignedError);

        // In the listed combinations, GOV_ID_NOT_ASSIGNED resolves to the government-ID message.
        // No entry pairs it with TICKETS_NOT_ASSIGNED, so a set holding both finds no error.
        infoResourcesMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, TERMS_AND_CONDITIONS_NOT_CONFIRMED), govIdNotAssignedError);
        infoResourcesMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, TERMS_AND_CONDITIONS_NOT_CONFIRMED, INVALID_SECURITY_CODE),
                             govIdNotAssignedError);
        infoResourcesMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, CREDIT_CARD_MISSING, INVALID_SECURITY_CODE),
                             govIdNotAssignedError);
        infoResourcesMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, CREDIT_CARD_MISSING), govIdNotAssignedError);
        infoResourcesMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                             govIdNotAssignedError);
        infoResourcesMap.put(EnumSet.of(GOV_ID_NOT_ASSIGNED, CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                                        INVALID_SECURITY_CODE), govIdNotAssignedError);
        // Without ticket or ID reasons, a missing card with unaccepted terms gets a combined
        // message, and the three-way set below reuses it. A missing card with a bad security code
        // reports only the payment message.
        infoResourcesMap.put(EnumSet.of(CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                             creditCardTermsError);
        infoResourcesMap.put(EnumSet.of(CREDIT_CARD_MISSING, INVALID_SECURITY_CODE),
                             paymentValidationError);
        // A bad security code with unaccepted terms uses its own combined message, distinct from
        // the security-code-only message.
        infoResourcesMap.put(EnumSet.of(INVALID_SECURITY_CODE, TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                             securityCodeTermsError);
        infoResourcesMap.put(
                EnumSet.of(CREDIT_CARD_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED, INVALID_SECURITY_CODE),
                creditCardTermsError);
        // The map is assigned only after every entry is in place, and nothing later adds to it.
        validationReasonsToInfoMap = infoResourcesMap;
    }

    @Override
    public final TicketOrderFormBuilder newTicketOrderFormBuilder() {
        // Forms built here are TicketOrderFormImpl instances, which is the only form type the
        // checkout methods accept past their precondition checks.
        return new TicketOrderFormImpl.Builder();
    }

    //region Helpers

    @Override
    public final boolean cancelOldOrders(String sessionId, Calendar sellableOnDate) {
        try {
            // Every key in the store's preferences is treated as a session entry. The keys are
            // copied into an immutable list first, so the loop walks a fixed snapshot of them.
            List<String> orderList = ImmutableList.copyOf(sessionStore.getPreferences().getAll().keySet()); // read all sessions
            for (String entry : orderList) { // for each session
                BookingApiSession session = sessionStore.readApiSession(entry);

                // A missing session is only logged. The loop moves on to the next key.
                if (session == null) {
                    DLog.e("session to cancel does not exist");
                }
                // The cancel request sends the caller's sessionId together with each stored
                // session. If sessionId is null, nothing is cancelled, but the store is still
                // cleared below.
                if (sessionId != null && session != null) {
                    try {
                        DLog.d("Cancel order sessionId=%s", sessionId);
                        creator.bookingApiClient.cancelOrder(sessionId, sellableOnDate, session);
                    } catch (IOException e) {
                        crashHelper.logHandledException(e);
                        DLog.e(e, "IO Exception from server");
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, including unreadable store data, abandons the remaining keys but
            // still falls through to the clear.
            crashHelper.logHandledException(e);
            DLog.e("session store contains unreadable data", e);
        }
        // Clearing runs on every path, and the method returns true whether or not any cancel
        // reached the server.
        sessionStore.clear();
        return true;
    }

    @Override
    public final void removeSessionFromStorage(long formId) {
        // Removes only the booking session for this form id. The TOS session store is left
        // untouched.
        sessionStore.removeSession(formId);
    }

    //endregion

    //region Check out

    @UIEvent
    @Override
    public final synchronized CreateTicketOrderEvent createTicketOrder(TicketOrderForm newTicketOrderForm) {
        // Synchronized like the other checkout steps, so calls on one manager run one at a time. A
        // null or foreign form type throws inside the try, and the method then returns a FAIL
        // event with a null form and the exception attached instead of throwing.
        CreateTicketOrderEvent event;
        try {
            Preconditions.checkNotNull(newTicketOrderForm, "order must not be null");
            Preconditions.checkArgument(newTicketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
            event = Creator.newCreateTicketOrderEvent(newTicketOrderForm, DataStatus.FAIL);
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "createOrder - invalid parameters");
            event = Creator.newCreateTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        TicketOrderResponse createOrderResponse = null;
        // call the Booking API
        try {
            // Every exception from the create call is logged and attached to the event. The method
            // then goes on with a null response and returns FAIL rather than throwing.
            createOrderResponse = creator.bookingApiClient.createOrderWithProducts(newTicketOrderForm);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: createOrderResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: createOrderResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: createOrderResponse");
            event.setException(e);
        }

        // validate the response
        if (createOrderResponse == null) {
            DLog.e("Failed to created order: createOrderResponse == null");
        } else {
            BookingApiSession session = new BookingApiSession(createOrderResponse, newTicketOrderForm);

            // The session is written right after it is built, before the ticket checks. A response
            // that later fails those checks therefore still leaves a stored session for this form
            // id. On success it is written again with the item map filled in.
            session.bookingStatus = createOrderResponse.bookingStatus;
            // save the session
            sessionStore.writeApiSession(session.formId, session);

            TicketOrderResponse orderResponse = session.createTicketOrderResponse;
            List<TicketOrderResponse.OrderItem> orderItems = ImmutableList.copyOf(orderResponse.getOrderItems());

            // check if no order items (but only if this was a successful response from server)
            boolean success;
            if (orderItems == null) {
                DLog.e("No tickets in response");
                success = false;
            } else {

                // check if returned number of order items  match requested number (but only if this was a successful response from server)
                int expectedTicketCount = newTicketOrderForm.getTicketCount();
                // Sums product quantities across all returned items and compares the total with
                // the number of ticket lines in the form. For example, a form with 3 lines matches
                // a response whose items carry quantities 2 and 1.
                int actualTicketCount = 0;
                for (TicketOrderResponse.OrderItem item : orderResponse.getOrderItems()) {
                    for (TicketOrderResponse.ProductComponents.Ticket.ProductEntry product : item.getProducts()) {
                        actualTicketCount += product.quantity;
                    }
                }
                if (expectedTicketCount != actualTicketCount) {
                    DLog.e("Tickets in response did not match requested tickets in order");
                    success = false;
                } else {

                    // fill in internal order item map:  maps localId to valid OrderItems
                    session.orderItemMap = Maps.newHashMap();
                    // For each ticket line, the first returned item whose product instance ids
                    // include the line's product instance id is mapped under the line's local id.
                    // Matched items stay in the list, so a later line can match the same item.
                    for (int i = 0; i < newTicketOrderForm.getTicketCount(); i++) { // cycle ticket lines
                        TicketItem ticket = newTicketOrderForm.getTicket(i);
                        int localId = ticket.getLocalId();
                        for (TicketOrderResponse.OrderItem item : orderItems) { // cycle items returned for this line
                            // Once a local id is mapped, the remaining items are skipped for it.
                            // This also stops a later line with the same local id from replacing
                            // the first match.
                            if (session.orderItemMap.containsKey(localId)) {
                                continue;
                            }

                            Set<String> productInstanceIds = new HashSet<>();
                            ImmutableList<TicketOrderResponse.ProductComponents.Ticket.ProductEntry> products = item
                                    .getTicket().getProducts();
                            // More than one product per item is only warned about. The ids of all
                            // products are still collected into the set.
                            if (products.size() > 1) {
                                DLog.w("We should (only) have one product per order item: "
                                               + "(getTicket().getProducts().size() != 1)");
                            }
                            for (TicketOrderResponse.ProductComponents.Ticket.ProductEntry value : products) {
                                String productInstanceId = null;
                                // A product without an instance link adds null to the set, so it
                                // can only match a ticket whose own product instance id is null.
                                if (value.getLinks().getProductInstance().isPresent() &&
                                        value.getLinks()
                                                .getProductInstance()
                                                .get()
                                                .getHref()
                                                .isPresent()) {
                                    Optional<String> href = value.getLinks()
                                            .getProductInstance()
                                            .get()
                                            .getHref();
                                    productInstanceId = getLastSegment(href.get());
                                } else {
                                    DLog.e("Product Instance ID Not Found");
                                }
                                productInstanceIds.add(productInstanceId);
                            }
                            if (productInstanceIds.contains(ticket.getProductInstanceId())) {
                                session.orderItemMap.put(localId, item);
                                break;
                            }
                        }
                    }
                    // Success needs one mapped entry per ticket line. With 3 lines and only 2
                    // matched, 2 != 3, so the event stays FAIL even though the quantities agreed.
                    success = session.orderItemMap.size() == expectedTicketCount;
                }
            }

            if (!success) {
                DLog.e("Order did not return the expected tickets");
            } else {
                // Second write, now carrying orderItemMap. Later steps read the session back from
                // the store by form id.
                sessionStore.writeApiSession(session.formId, session);
                event.setResult(DataStatus.SUCCESS);
            }
        }

        return event;
    }

    @UIEvent
    @Override
    public final synchronized FreezeTicketOrderEvent freezeTicketOrder(TicketOrderForm ticketOrderForm) {
        FreezeTicketOrderEvent event;
        try {
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
            event = Creator.newFreezeTicketOrderEvent(ticketOrderForm, DataStatus.FAIL);
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "freezeOrder - invalid parameters");
            event = Creator.newFreezeTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        TicketFreezeOrderResponse freezeOrderResponse = null;
        // call the freeze API
        try {
            // As with creation, any exception is logged and attached, and the method continues
            // with a null response.
            freezeOrderResponse = creator.tosApiClient.freezeOrder(ticketOrderForm);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: freezeOrderResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: freezeOrderResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: freezeOrderResponse");
            event.setException(e);
        }

        // validate the response
        if (freezeOrderResponse == null) {
            DLog.e("Failed to freeze order: freezeOrderResponse == null");
        } else {
            // drop previously stored sessions
            sessionTosStore.clear();

            // The store was cleared just above, before any checks. A freeze response that fails
            // validation therefore still drops earlier sessions, while nothing new is written.
            TosApiSession session = new TosApiSession(freezeOrderResponse, ticketOrderForm);
            TicketFreezeOrderResponse response = session.freezeOrderResponse;
            List<TicketFreezeOrderResponse.FreezeItem> orderItems = ImmutableList.copyOf(response.orderItems);

            // check if no freeze order items (but only if this was a successful response from server)
            boolean success;
            if (orderItems == null) {
                DLog.e("No freeze tickets in response");
                success = false;
            } else {

                // check if returned number of freeze order items match requested number
                // (but only if this was a successful response from server)
                int expectedTicketCount = ticketOrderForm.getTicketCount();
                // Freeze quantities must add up to the number of ticket lines. For example, 2
                // lines match either two items of quantity 1 or one item of quantity 2.
                int actualTicketCount = 0;
                for (TicketFreezeOrderResponse.FreezeItem item : ImmutableList.copyOf(response.orderItems)) {
                    actualTicketCount += item.quantity;
                }

                if (expectedTicketCount != actualTicketCount) {
                    DLog.e("Freeze tickets in response did not match requested freeze tickets in order");
                    success = false;
                } else {

                    // fill in internal freeze item map:  maps sku to returned freeze items
                    for (int i = 0; i < ticketOrderForm.getTicketCount(); i++) { // cycle ticket lines
                        // Entries are keyed by sku. A line whose sku is already mapped is skipped,
                        // so lines sharing a sku produce a single entry.
                        TicketItem ticket = ticketOrderForm.getTicket(i);
                        String sku = ticket.getSku();
                        if (session.freezeOrderItemMap.containsKey(sku)) {
                            continue;
                        }
                        for (TicketFreezeOrderResponse.FreezeItem orderItem : orderItems) {
                            // cycle freeze items returned for this line
                            if (orderItem.sku.equals(sku)) {
                                session.freezeOrderItemMap.put(orderItem.sku, orderItem);
                                break;
                            }
                        }
                    }
                    // Success compares the map size with the number of returned items, not with
                    // the ticket lines. Two lines of one sku with one returned item of quantity 2
                    // give 1 entry against 1 item, so the check passes.
                    success = session.freezeOrderItemMap.size() == orderItems.size();
                }
            }

            if (!success) {
                DLog.e("Freeze order did not return the expected tickets");
            } else {
                // Only a validated freeze is stored. TOS creation, reading and payment later read
                // this session by form id.
                sessionTosStore.writeApiSession(session.formId, session);
                event.setResult(DataStatus.SUCCESS);
            }
        }
        return event;
    }

    @UIEvent
    @Override
    public final synchronized TosCreateTicketOrderEvent createTosTicketOrder(TicketOrderForm ticketOrderForm) {
        TosCreateTicketOrderEvent event;
        try {
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
            event = Creator.newTosCreateTicketOrderEvent(ticketOrderForm, DataStatus.FAIL);
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "createTosOrder - invalid parameters");
            event = Creator.newTosCreateTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // Reads the session freezeTicketOrder stored for this form id. Both the client call and
        // the updates below use it.
        TosApiSession session = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        TosTicketCreateOrderResponse createOrderWithTosResponse = null;
        // call the TOS API
        try {
            // Exceptions are logged and attached as in the other steps. The session is changed
            // only when a response comes back.
            createOrderWithTosResponse = creator.tosApiClient.createOrderWithTos(ticketOrderForm, session);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: createOrderWithTosResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: createOrderWithTosResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: createOrderWithTosResponse");
            event.setException(e);
        }
        // validate the response
        if (createOrderWithTosResponse == null) {
            DLog.e("Failed to create order: createOrderWithTosResponse == null");
        } else {
            // On a response, the status, the full response and the redirect params from its
            // payment session are copied into the session. getRedirectInfoParam later returns
            // those params.
            session.bookingStatus = createOrderWithTosResponse.status;
            session.createOrderResponse = createOrderWithTosResponse;
            session.redirectInfoParam = createOrderWithTosResponse.paymentSession.redirectInfo.params;
            // save the session
            sessionTosStore.writeApiSession(session.formId, session);
            event.setResult(DataStatus.SUCCESS);
        }
        return event;
    }

    @UIEvent
    @Override
    public final synchronized TosGetTicketOrderEvent getOrderWithTos(TicketOrderForm ticketOrderForm) {
        TosGetTicketOrderEvent event;
        try {
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
            event = Creator.newTosGetTicketOrderEvent(ticketOrderForm, DataStatus.FAIL);
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "getTosOrder - invalid parameters");
            event = Creator.newTosGetTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // Same flow as TOS creation, working on the stored session for this form id.
        TosApiSession session = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        TosTicketCreateOrderResponse createOrderWithTosResponse = null;
        // call the TOS API
        try {
            createOrderWithTosResponse = creator.tosApiClient.getOrderWithTos(ticketOrderForm, session);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: getOrderWithTosResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: getOrderWithTosResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: getOrderWithTosResponse");
            event.setException(e);
        }
        // validate the response
        if (createOrderWithTosResponse == null) {
            DLog.e("Failed to create order: getOrderWithTosResponse == null");
        } else {
            // The response goes into getOrderResponse, which getGetOrderResponseInfoParam returns.
            // Redirect params from creation are left as they were.
            session.bookingStatus = createOrderWithTosResponse.status;
            session.getOrderResponse = createOrderWithTosResponse;
            // save the session
            sessionTosStore.writeApiSession(session.formId, session);
            event.setResult(DataStatus.SUCCESS);
        }

        return event;
    }

    @UIEvent
    @Override
    public final synchronized PmwPaymentTransactionEvent createPaymentTransactionWithPMW(TicketOrderForm ticketOrderForm) {
        PmwPaymentTransactionEvent event;
        try {
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
            event = Creator.newPmwPaymentTransactionEvent(ticketOrderForm, DataStatus.FAIL);
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Pmw transaction fail - invalid parameters");
            event = Creator.newPmwPaymentTransactionEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // The payment call also works on the stored session for this form id.
        TosApiSession session = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        PaymentSession.RedirectInfo redirectInfo = null;
        // call the TOS API
        try {
            redirectInfo = creator.tosApiClient.createPaymentTransactionWithPMW(ticketOrderForm, session);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: paymentTransactionWithPmwResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: paymentTransactionWithPmwResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: paymentTransactionWithPmwResponse");
            event.setException(e);
        }
        // validate the response
        if (redirectInfo == null) {
            DLog.e("Failed to create order: paymentTransactionWithPmwResponse == null");
        } else {
            // Only the redirect params are replaced. Booking status and the stored responses keep
            // their earlier values.
            session.redirectInfoParam = redirectInfo.params;
            // save the session
            sessionTosStore.writeApiSession(session.formId, session);
            event.setResult(DataStatus.SUCCESS);
        }
        return event;
    }

    @UIEvent
    @Override
    public synchronized PurchaseTicketOrderEvent purchaseTicketOrder(
            TicketOrderForm newTicketOrderForm,
            HashMap<SupportedPaymentType, Class<?>> typeToCheckOutPaymentTypeMap) {
        // Besides the type checks, the form must pass validateForPurchase for the payment types
        // given by the map's keys. Any reason makes checkArgument throw, and the method returns a
        // FAIL event whose exception message lists the reasons.
        PurchaseTicketOrderEvent event;

        try {
            Preconditions.checkNotNull(newTicketOrderForm, "order must not be null");
            Preconditions.checkArgument(newTicketOrderForm instanceof TicketOrderFormImpl,
                                        "Unexpected order type");

            Set<TicketOrderForm.ValidationReasons> invalidReasons =
                    newTicketOrderForm.validateForPurchase(typeToCheckOutPaymentTypeMap.keySet());
            Preconditions.checkArgument(invalidReasons.isEmpty(), "Validation Error(s): " + invalidReasons.toString());

            event = Creator.newPurchaseTicketOrderEvent(newTicketOrderForm, DataStatus.FAIL);
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "purchase order - invalid parameters");
            event = Creator.newPurchaseTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // The session createTicketOrder stored for this form id. Its orderId is needed for polling
        // below.
        BookingApiSession session = sessionStore.readApiSession(newTicketOrderForm.getFormId());

        TicketOrderResponse purchaseTicketOrderResponse = null;
        // call the Booking API
        String countryCode = "";
        try {
            // Country code is the app locale's ISO3 country. When the context is null, or the
            // lookup throws, the code stays empty and the purchase still goes ahead.
            countryCode = (appContext == null) ? "" : appContext.getResources().getConfiguration().locale
                    .getISO3Country();
        } catch (Exception ignored) {
        }
        try {
            // The express checkout call gets the form, the stored session and the country code.
            purchaseTicketOrderResponse =
                    creator.bookingApiClient.expressCheckout(newTicketOrderForm, session, countryCode);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order: Failed to parse json response from server: "
                    + "purchaseTicketOrderResponse");
            event.setException(e);
        } catch (SocketTimeoutException e) {
            crashHelper.logHandledException(e);
            // call fetch endpoint, and check booking status.
            // if other than IN_PROGRESS, return as a correct status either success or failure.
            // if still IN_PROGRESS, check again after a short wait, a limited number of times.
            DLog.e(e, "Failed to purchase ticket order. Server is taking a long time. Let's poll for the result.");
            // A polled result takes the place of the missing response, so the method can still
            // report SUCCESS. Here SUCCESS means a final status was obtained, and that status may
            // itself be a failed booking. The timeout is attached only if polling also yields
            // nothing.
            purchaseTicketOrderResponse = tryPollingAfterTimeout(newTicketOrderForm.getSessionId(),
                                                                 session.orderId, newTicketOrderForm
                                                                         .getSellableOnDate().orNull());
            if (purchaseTicketOrderResponse == null) {
                event.setException(e);
            }
        } catch (UnSuccessStatusException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "UnSuccessStatusException: purchaseTicketOrderResponse");

            if (e.statusCode == 409) { // 409: concurrency error: need to fetch status
                purchaseTicketOrderResponse =
                        tryPollingAfterTimeout(newTicketOrderForm.getSessionId(), session.orderId,
                                               newTicketOrderForm.getSellableOnDate().orNull());
            }
            // For status codes other than 409 no polling happens, so the response stays null and
            // the exception is attached.
            if (purchaseTicketOrderResponse == null) {
                event.setException(e);
            }
        } catch (IOException e) {
            // SocketTimeoutException is a subclass of IOException, so its catch has to come before
            // this one for timeouts to reach polling.
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order: IO Exception from server: purchaseTicketOrderResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order: Unexpected problem: purchaseTicketOrderResponse");
            event.setException(e);
        }

        // validate the response
        if (purchaseTicketOrderResponse == null) {
            DLog.e("Failed to purchase ticket order: purchaseTicketOrderResponse == null");
        } else {
            // Stores the purchase response and its booking status. getPurchaseConfirmation and
            // getCurrentBookingStatus read them back from this session.
            session.purchaseTicketOrderResponse = purchaseTicketOrderResponse;
            session.bookingStatus = purchaseTicketOrderResponse.bookingStatus;
            // save the session
            sessionStore.writeApiSession(session.formId, session);
            event.setResult(DataStatus.SUCCESS);
        }
        return event;
    }

    /**
     * Try polling as last resource, because the purchase call timed out or hit a conflict,
     * but keep trying to fetch while in progress. Just do it a certain amount of times,
     * until we get some status other than in progress. Give a 4 secs time before each new attempt to avoid hammering.
     *
     * @param sessionId     the session id
     * @param orderId       order id to fetch.
     * @param sellableOnDate in case the request is for a single day order, pass the sellableOnDate.
     * @return the new response with the new status, or null if all attempts fail.
     */
    private TicketOrderResponse tryPollingAfterTimeout(final String sessionId, final String orderId,
            final Calendar sellableOnDate) {
        // The loop ends at the first response whose status is not IN_PROGRESS, or after 8 tries.
        // The sleep comes before each fetch, so even a first-try answer arrives after 4 seconds. A
        // null or IN_PROGRESS fetch uses up a try.
        TicketOrderResponse response = null;
        int tries = 0;
        // keep looping, till we get a response with status other than in progress.
        // try 8 times: each after a 4 seconds wait.
        while (tries < MAX_POLLING_ATTEMPTS && response == null) {
            tries++;
            try {
                TimeUnit.SECONDS.sleep(WAIT_TIME); // wait four seconds
                TicketOrderResponse tempResponse =
                        creator.bookingApiClient.fetchOrder(sessionId, orderId, sellableOnDate);
                if (tempResponse != null && tempResponse.getBookingStatus() != IN_PROGRESS) {
                    // we got a status.
                    response = tempResponse;
                }
            } catch (IOException ioException) {
                // Failures inside one try are logged and swallowed, so they use up that try and
                // the loop still runs to its limit.
                crashHelper.logHandledException(ioException);
                // catch the exception here dont let the loop stop
                DLog.e(ioException, "Failed to fetch order status");
            } catch (InterruptedException ex) {
                // InterruptedException from sleep clears the thread's interrupt flag. Here it only
                // counts as a failed try, without a fetch for that round, and the loop keeps
                // going.
                crashHelper.logHandledException(ex);
                DLog.e(ex, "interrupted trying to fetch order status");
            } catch (Exception ex) {
                crashHelper.logHandledException(ex);
                DLog.e(ex, "Error while fetching the order status");
            }
        }
        // Null when all 8 tries failed or stayed IN_PROGRESS. Callers treat that as a failed
        // purchase.
        return response;
    }

    // region Validate Order
    @Override
    public final ValidationError getValidationError(
            Set<TicketOrderForm.ValidationReasons> invalidReasons) {
        // The exact set must be a key. For example, {CREDIT_CARD_MISSING, INVALID_SECURITY_CODE}
        // yields the payment message, while an empty set or an unlisted combination returns null.
        Preconditions.checkNotNull(invalidReasons, "invalidReasons == null");
        return validationReasonsToInfoMap.get(invalidReasons);
    }
    //endregion Validate Order

    //endregion

    //region Get Properties

    @Override
    public final PaymentSession.RedirectInfoParam getRedirectInfoParam(TicketOrderForm ticketOrderForm) throws IllegalArgumentException{
        Preconditions.checkNotNull(ticketOrderForm, "TicketOrderForm == null");
        // Reads the TOS session for this form. It throws when none is stored instead of returning
        // null, so callers can tell a missing session from missing params.
        final TosApiSession session = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        if (session != null) {
            return session.redirectInfoParam;
        } else {
            throw new IllegalArgumentException("TosApiSession was not found");
        }
    }

    @Override
    public final TosTicketCreateOrderResponse getGetOrderResponseInfoParam(TicketOrderForm ticketOrderForm)
            throws IllegalArgumentException{
        Preconditions.checkNotNull(ticketOrderForm, "TicketOrderForm == null");
        // Returns what getOrderWithTos stored. It throws when this form has no TOS session.
        final TosApiSession session = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        if (session != null) {
            return session.getOrderResponse;
        } else {
            throw new IllegalArgumentException(TosApiSession.class.getSimpleName() + " was not found");
        }
    }

    @Override
    public final String getOrderId(Long ticketOrderFormId) throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        // A booking session takes priority. Only when none exists is the freeze id of the TOS
        // session used, turned into text with String.valueOf.
        final BookingApiSession session = sessionStore.readApiSession(ticketOrderFormId);
        String result;
        if (session != null) {
            result = session.orderId;
        }else{
            final TosApiSession sessionTosApi = sessionTosStore.readApiSession(ticketOrderFormId);
            if (sessionTosApi != null) {
                result = String.valueOf(sessionTosApi.freezeOrderResponse.freezeId);
            } else {
                throw new IllegalArgumentException(BookingApiSession.class.getSimpleName() + " or " +
                                                           TosApiSession.class.getSimpleName() + " was not found");
            }
        }
        return result;
    }

    @Override
    public final String getSafeOrderId(Long ticketOrderFormId) {
        String result = null;
        // Any exception, including the null-id check and a missing session in both stores, becomes
        // a null result.
        try {
            result = getOrderId(ticketOrderFormId);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public final PurchaseConfirmation getPurchaseConfirmation(Long ticketOrderFormId) throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        // The session must hold a purchase response, which purchaseTicketOrder stores on success.
        final BookingApiSession session = sessionStore.readApiSession(ticketOrderFormId);
        if (session == null) {
            throw new IllegalArgumentException("Order was not found");
        } else {
            final TicketOrderResponse purchaseTicketOrderResponse = session.purchaseTicketOrderResponse;
            final Price amountPaid = purchaseTicketOrderResponse.pricing.total;
            // When the response has no booking date, the current time is used instead.
            final Calendar bookingDate = Optional.fromNullable(purchaseTicketOrderResponse.bookingDate).isPresent() ?
                    Optional.fromNullable(purchaseTicketOrderResponse.bookingDate).get() : Calendar.getInstance();
            final BookingStatus bookingStatus = session.bookingStatus;
            final String orderId = session.orderId;

            final PurchaseConfirmation.Builder builder = new PurchaseConfirmation.Builder();
            Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
            final BookingApiSession sessionApp = sessionStore.readApiSession(ticketOrderFormId);
            // Only BOOKED or PENDED sessions produce a confirmation. IN_PROGRESS or any other
            // status throws IllegalArgumentException.
            if ((sessionApp == null) || ((sessionApp.bookingStatus != BOOKED) && (sessionApp.bookingStatus != PENDED))) {
                throw new IllegalArgumentException("Order was not found or Booking status was neither booked nor pended");
            } else {
                // Optional fields are wrapped with fromNullable, so a null value in the response
                // becomes absent in the confirmation.
                builder.withSelectedDeliveryOption(Optional.fromNullable(
                        Optional.fromNullable(sessionApp.getPurchaseTicketOrderResponse().selectedDeliveryOption).orNull()));

                builder.withOrderId(orderId);
                builder.withPaymentCard(Optional.fromNullable(Optional.fromNullable(purchaseTicketOrderResponse.paymentUsedMasked).orNull()));
                builder.withAmountPaid(amountPaid);
                builder.withBookingDate(bookingDate);
                builder.withBookingStatus(bookingStatus);
                // Entitlements are absent when the list is null or empty. Otherwise they are
                // passed as an immutable copy.
                builder.withTicketEntitlements(
                        purchaseTicketOrderResponse.getTicketEntitlements() != null &&
                                !purchaseTicketOrderResponse.getTicketEntitlements().isEmpty() ?
                                Optional.of(ImmutableList.copyOf(purchaseTicketOrderResponse.getTicketEntitlements())) :
                                Optional.<ImmutableList<TicketOrderResponse.TicketEntitlement>>absent());
                builder.withConfirmationEmail(purchaseTicketOrderResponse.confirmationEmail);
                builder.withTieredTicketCalendarMap(
                        Optional.fromNullable(Optional.fromNullable(purchaseTicketOrderResponse.tieredTicketCalendarMap).orNull()));
                builder.withCalendarNamesMap(
                        Optional.fromNullable(Optional.fromNullable(purchaseTicketOrderResponse.calendarNames).orNull()));
                builder.withOrderItems(ImmutableList.copyOf(purchaseTicketOrderResponse.getOrderItems()));
                return builder.build();
            }
        }
    }

    @Override
    public final BookingStatus getCurrentBookingStatus(TicketOrderForm ticketOrderForm) throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderForm, "TicketOrderForm == null");
        // Looks in the booking store first and falls back to the TOS store. It throws only when
        // neither store has a session for this form id.
        BookingApiSession session = sessionStore.readApiSession(ticketOrderForm.getFormId());
        BookingStatus result;
        if (session != null) {
            result = session.bookingStatus;
        } else {
            final TosApiSession sessionTosApi = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
            if (sessionTosApi != null) {
                result = sessionTosApi.bookingStatus;
            } else {
                throw new IllegalArgumentException("Order was not found.");
            }
        }
        return result;
    }
    //endregion
}
