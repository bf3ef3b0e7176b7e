/*
 * Drives ticket checkout against the booking services, passing state between steps through
 * BookingApiSessionStore, keyed by order form id. createTicketOrder creates the order and stores a
 * BookingApiSession. generateMonthlyContract and purchaseTicketOrder require that stored session
 * and refuse the form without it. A purchase writes the service response and booking status back
 * into the session; getOrderId, getPurchaseConfirmation and getCurrentBookingStatus then read only
 * the store. The three UI-event methods are synchronized on the manager, so on one instance they
 * run one at a time. They never throw: failures are attached to the returned event.
 */
package com.evtetec.wdpro.ticket_sales_managers;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.manager.TicketOrderFormImpl;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.manager.TicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiSession;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.models.ContractResponse;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.DataStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus.BOOKED;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus.IN_PROGRESS;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus.PENDED;
import static com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse.getLastSegment;

/**
 * Implementation of {@link GeneralTicketSalesCheckoutManager} on the booking services. The product
 * assembler, remote configuration and list service clients are kept for the checkout managers
 * built on this one.
 */
public class GeneralTicketSalesCheckoutManagerImpl extends TicketSalesCheckoutManagerImpl
        implements GeneralTicketSalesCheckoutManager {

    /**
     * Together with WAIT_TIME this bounds polling to 8 × 4 = 32 seconds of sleeping, plus the time
     * of each fetch.
     */
    private static final int MAX_POLLING_ATTEMPTS = 8;
    /**
     * Slept before every fetch, including the first one.
     */
    private static final int WAIT_TIME = 4; // seconds

    protected final Context appContext;
    /**
     * Every booking service call in this class goes through creator.bookingApiClient.
     */
    protected final Creator creator;
    /**
     * The only state shared between checkout steps: the session of each form.
     */
    protected final BookingApiSessionStore sessionStore;
    protected final CrashHelper crashHelper;
    protected final ProductAssemblerApiClient productAssemblerApiClient;
    protected final RemoteConfigApiClient remoteConfigApiClient;
    protected final ListServiceApiClient listServiceApiClient;

    /**
     * Value object holding the clients used by {@link GeneralTicketSalesCheckoutManagerImpl}.
     */
    public static final class Creator {
        final BookingApiClient bookingApiClient;

        public Creator(BookingApiClient bookingApiClient) {
            this.bookingApiClient = bookingApiClient;
        }
    }

    public GeneralTicketSalesCheckoutManagerImpl(Context appContext, Creator creator, BookingApiSessionStore sessionStore,
                                                 CrashHelper crashHelper, ProductAssemblerApiClient productAssemblerApiClient,
                                                 RemoteConfigApiClient remoteConfigApiClient,
                                                 ListServiceApiClient listServiceApiClient) {
        this.appContext = appContext;
        this.creator = creator;
        this.sessionStore = sessionStore;
        this.crashHelper = crashHelper;
        this.productAssemblerApiClient = productAssemblerApiClient;
        this.remoteConfigApiClient = remoteConfigApiClient;
        this.listServiceApiClient = listServiceApiClient;
    }

    @Override
    public final boolean cancelOldOrders(String sessionId, Calendar sellableOnDate) {
        try {
            // The keys are copied into an immutable list first, so the loop works on a fixed
            // snapshot of the preferences.
            List<String> keys = ImmutableList.copyOf(sessionStore.getPreferences().getAll().keySet());
            for (String key : keys) {
                BookingApiSession session = sessionStore.readApiSession(key);
                // A missing or unreadable session is logged and skipped; the remaining sessions
                // are still cancelled.
                if (session == null) {
                    DLog.e("session to cancel does not exist");
                } else if (sessionId != null) {
                    try {
                        // The same sessionId and date are sent for every stored session; only the
                        // session object changes.
                        creator.bookingApiClient.cancelOrder(sessionId, sellableOnDate, session);
                    } catch (IOException e) {
                        // An IOException fails only this session's cancellation, and the loop goes
                        // on.
                        crashHelper.logHandledException(e);
                        DLog.e(e, "IO Exception from server");
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure ends the loop early but still reaches the clear.
            crashHelper.logHandledException(e);
            DLog.e(e, "session store contains unreadable data");
        }
        // The store is emptied and true is returned whether or not any cancellation succeeded.
        sessionStore.clear();
        return true;
    }

    @Override
    public final void removeSessionFromStorage(long formId) {
        sessionStore.removeSession(formId);
    }

    @UIEvent
    @Override
    public synchronized CreateTicketOrderEvent createTicketOrder(TicketOrderForm newTicketOrderForm) {
        CreateTicketOrderEvent event;
        try {
            Preconditions.checkNotNull(newTicketOrderForm, "order must not be null");
            Preconditions.checkArgument(newTicketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
            // The event starts as FAIL and becomes SUCCESS only once the order is matched and
            // stored.
            event = new CreateTicketOrderEvent(newTicketOrderForm, DataStatus.FAIL);
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "createOrder - invalid parameters");
            // An invalid form yields an event without a form id.
            event = new CreateTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        TicketOrderResponse createOrderResponse = null;
        try {
            // Any exception is logged and attached to the event, and control then falls through to
            // the null check.
            createOrderResponse = creator.bookingApiClient.createOrderWithProducts(newTicketOrderForm);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to create the order");
            event.setException(e);
        }
        // A thrown exception and a null response both end here with a FAIL event.
        if (createOrderResponse == null) {
            DLog.e("Failed to created order: createOrderResponse == null");
            return event;
        }

        BookingApiSession session = new BookingApiSession(createOrderResponse, newTicketOrderForm);
        HashMap<Integer, TicketOrderResponse.OrderItem> orderItemMap = matchOrderItems(newTicketOrderForm, createOrderResponse);
        // A mismatch stores nothing and returns FAIL with no exception attached.
        if (orderItemMap == null) {
            DLog.e("Order did not return the expected tickets");
        } else {
            session.orderItemMap = orderItemMap;
            // The session is written before SUCCESS is set, so later contract and purchase calls
            // for this form can find it.
            sessionStore.writeApiSession(session.formId, session);
            event.setResult(DataStatus.SUCCESS);
        }
        return event;
    }

    /**
     * Gives each form ticket, by index, an order item whose products carry the ticket's product
     * instance; an item serves as many tickets as its quantity.
     *
     * @return the map, or null when the order holds another number of tickets than the form or a
     * ticket finds no item
     */
    static HashMap<Integer, TicketOrderResponse.OrderItem> matchOrderItems(TicketOrderForm form,
                                                                            TicketOrderResponse response) {
        // First pass: sums the product quantities of all items. For example, items with quantities
        // 2 and 1 give 3, so a 3-ticket form goes on to matching and a 4-ticket form returns null
        // at once.
        int orderedTickets = 0;
        for (TicketOrderResponse.OrderItem item : response.getOrderItems()) {
            for (TicketOrderResponse.ProductComponents.Ticket.ProductEntry product : item.getProducts()) {
                orderedTickets += product.quantity;
            }
        }
        if (orderedTickets != form.getTicketCount()) {
            return null;
        }
        HashMap<Integer, TicketOrderResponse.OrderItem> map = Maps.newHashMap();
        // Counts the tickets given to each item, keyed by object identity, so two items that are
        // equal by equals are still counted separately.
        Map<TicketOrderResponse.OrderItem, Integer> uses = Maps.newIdentityHashMap();
        // Tickets are matched in index order. Each takes the first item that carries its product
        // instance and still has quantity left.
        for (int i = 0; i < form.getTicketCount(); i++) {
            TicketItem ticket = form.getTicket(i);
            for (TicketOrderResponse.OrderItem item : response.getOrderItems()) {
                int quantity = 0;
                boolean matches = false;
                for (TicketOrderResponse.ProductComponents.Ticket.ProductEntry product : item.getProducts()) {
                    quantity += product.quantity;
                    // A product without a product instance link or href can never match.
                    Optional<String> href = product.getLinks().getProductInstance().isPresent()
                            ? product.getLinks().getProductInstance().get().getHref() : Optional.<String>absent();
                    // The last segment of the product instance link is compared with the ticket's
                    // productInstanceId.
                    if (href.isPresent() && getLastSegment(href.get()).equals(ticket.productInstanceId)) {
                        matches = true;
                    }
                }
                int used = uses.containsKey(item) ? uses.get(item) : 0;
                // For example, an item with quantity 2 for instance "a" serves tickets 0 and 1
                // (uses 1, then 2). A third "a" ticket finds it full and moves on to later items.
                if (matches && used < quantity) {
                    map.put(i, item);
                    uses.put(item, used + 1);
                    break;
                }
            }
            // One unmatched ticket fails the whole match.
            if (!map.containsKey(i)) {
                return null;
            }
        }
        return map;
    }

    @UIEvent
    @Override
    public synchronized MonthlyContractEvent generateMonthlyContract(TicketOrderForm ticketOrderForm,
                                                                     Set<SupportedPaymentType> supportedPaymentTypes) {
        // The event carries the form id even on failure whenever a form was given.
        MonthlyContractEvent event = new MonthlyContractEvent(ticketOrderForm == null ? null : ticketOrderForm.getFormId());
        try {
            // Failed checks throw inside the try, so they are reported on the event exactly like
            // service failures.
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Set<TicketOrderForm.ValidationReasons> invalidReasons =
                    ticketOrderForm.validateForContractGeneration(supportedPaymentTypes);
            Preconditions.checkArgument(invalidReasons.isEmpty(), "Validation Error(s): " + invalidReasons);
            BookingApiSession session = sessionStore.readApiSession(ticketOrderForm.getFormId());
            // The order must have been created first, because the contract is generated from the
            // stored session.
            Preconditions.checkArgument(session != null, "Order was not created");
            ContractResponse contract = creator.bookingApiClient.generateMonthlyContract(ticketOrderForm, session);
            if (contract == null) {
                // A missing contract is turned into an IOException so that it is reported like a
                // failed call.
                throw new IOException("No contract in the response");
            }
            event.setResult(contract);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to generate the monthly contract");
            // On failure the event has no result, only the exception.
            event.setException(e);
        }
        return event;
    }

    @UIEvent
    @Override
    public synchronized PurchaseTicketOrderEvent purchaseTicketOrder(TicketOrderForm newTicketOrderForm,
                                                                     HashMap<SupportedPaymentType, Class<?>> typeToCheckOutPaymentTypeMap) {
        PurchaseTicketOrderEvent event;
        BookingApiSession session;
        try {
            Preconditions.checkNotNull(newTicketOrderForm, "order must not be null");
            Preconditions.checkArgument(newTicketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
            // Any validation reason refuses the purchase before anything is sent.
            Set<TicketOrderForm.ValidationReasons> invalidReasons =
                    newTicketOrderForm.validateForPurchase(typeToCheckOutPaymentTypeMap.keySet());
            Preconditions.checkArgument(invalidReasons.isEmpty(), "Validation Error(s): " + invalidReasons);
            session = sessionStore.readApiSession(newTicketOrderForm.getFormId());
            Preconditions.checkArgument(session != null, "Order was not created");
            // The event is created only after every check has passed. A failed check returns an
            // event without a form id.
            event = new PurchaseTicketOrderEvent(newTicketOrderForm, DataStatus.FAIL);
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "purchase order - invalid parameters");
            event = new PurchaseTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        String countryCode = "";
        try {
            // The ISO3 country of the configuration locale. With no context, or on any failure, it
            // stays an empty string.
            countryCode = appContext == null ? "" : appContext.getResources().getConfiguration().locale.getISO3Country();
        } catch (Exception ignored) {
        }
        TicketOrderResponse response = null;
        try {
            response = creator.bookingApiClient.expressCheckout(newTicketOrderForm, session, countryCode);
        } catch (SocketTimeoutException e) {
            crashHelper.logHandledException(e);
            // The order may still have gone through: its status is fetched.
            response = tryPollingAfterTimeout(newTicketOrderForm.getSessionId(), session.orderId,
                    newTicketOrderForm.getSellableOnDate().orNull());
            if (response == null) {
                event.setException(e);
            }
        } catch (UnSuccessStatusException e) {
            crashHelper.logHandledException(e);
            if (e.statusCode == 409) { // concurrency error: the order may exist, fetch its status
                response = tryPollingAfterTimeout(newTicketOrderForm.getSessionId(), session.orderId,
                        newTicketOrderForm.getSellableOnDate().orNull());
            }
            if (response == null) {
                event.setException(e);
            }
        } catch (Exception e) {
            // Any other failure is not retried.
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order");
            event.setException(e);
        }

        if (response == null) {
            DLog.e("Failed to purchase ticket order: purchaseTicketOrderResponse == null");
        } else {
            // The response and its status are stored so that getPurchaseConfirmation and
            // getCurrentBookingStatus can read them later without calling the services. SUCCESS
            // here means a response was obtained; the outcome of the booking is in its status.
            session.purchaseTicketOrderResponse = response;
            session.bookingStatus = response.bookingStatus;
            sessionStore.writeApiSession(session.formId, session);
            event.setResult(DataStatus.SUCCESS);
        }
        return event;
    }

    /**
     * Fetches the order until its status is other than IN_PROGRESS, at most MAX_POLLING_ATTEMPTS
     * times, WAIT_TIME seconds apart.
     *
     * @return the response with the final status, or null if all attempts fail
     */
    private TicketOrderResponse tryPollingAfterTimeout(String sessionId, String orderId, Calendar sellableOnDate) {
        TicketOrderResponse response = null;
        int tries = 0;
        // Ends at the first response whose status is not IN_PROGRESS, or after eight tries. For
        // example, IN_PROGRESS on tries 1 to 3 and BOOKED on try 4 returns after about 16 seconds
        // of sleep.
        while (tries < MAX_POLLING_ATTEMPTS && response == null) {
            tries++;
            try {
                TimeUnit.SECONDS.sleep(WAIT_TIME);
                TicketOrderResponse tempResponse = creator.bookingApiClient.fetchOrder(sessionId, orderId, sellableOnDate);
                // A null or IN_PROGRESS response uses up an attempt.
                if (tempResponse != null && tempResponse.getBookingStatus() != IN_PROGRESS) {
                    response = tempResponse;
                }
            } catch (InterruptedException ex) {
                crashHelper.logHandledException(ex);
                // The interrupt flag is restored and polling stops. The result is null, because a
                // non-null response would already have ended the loop.
                Thread.currentThread().interrupt();
                break;
            } catch (Exception ex) {
                // Other fetch failures use up an attempt, but polling continues.
                crashHelper.logHandledException(ex);
                DLog.e(ex, "Failed to fetch order status");
            }
        }
        return response;
    }

    @Override
    public final String getOrderId(Long ticketOrderFormId) throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        BookingApiSession session = sessionStore.readApiSession(ticketOrderFormId);
        if (session == null) {
            throw new IllegalArgumentException(BookingApiSession.class.getSimpleName() + " was not found");
        }
        // The order id comes from the session stored when the order was created.
        return session.orderId;
    }

    @Override
    public final PurchaseConfirmation getPurchaseConfirmation(Long ticketOrderFormId) throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        BookingApiSession session = sessionStore.readApiSession(ticketOrderFormId);
        // A confirmation is built only for BOOKED or PENDED orders.
        if (session == null || session.purchaseTicketOrderResponse == null
                || (session.bookingStatus != BOOKED && session.bookingStatus != PENDED)) {
            throw new IllegalArgumentException("Order was not found or Booking status was neither booked nor pended");
        }
        // This is the response that purchaseTicketOrder stored.
        TicketOrderResponse response = session.purchaseTicketOrderResponse;
        PurchaseConfirmation.Builder builder = new PurchaseConfirmation.Builder();
        builder.withSelectedDeliveryOption(Optional.fromNullable(response.selectedDeliveryOption));
        builder.withOrderId(session.orderId);
        builder.withPaymentCard(Optional.fromNullable(response.paymentUsedMasked));
        // The amount is null when the response carries no pricing.
        builder.withAmountPaid(response.pricing == null ? null : response.pricing.total);
        // Falls back to the current time when the response has no booking date.
        builder.withBookingDate(response.bookingDate != null ? response.bookingDate : Calendar.getInstance());
        builder.withBookingStatus(session.bookingStatus);
        // A null or empty entitlement list becomes absent.
        builder.withTicketEntitlements(response.getTicketEntitlements() != null && !response.getTicketEntitlements().isEmpty()
                ? Optional.of(ImmutableList.copyOf(response.getTicketEntitlements()))
                : Optional.<ImmutableList<TicketOrderResponse.TicketEntitlement>>absent());
        builder.withConfirmationEmail(response.confirmationEmail);
        builder.withTieredTicketCalendarMap(Optional.fromNullable(response.tieredTicketCalendarMap));
        builder.withCalendarNamesMap(Optional.fromNullable(response.calendarNames));
        builder.withOrderItems(ImmutableList.copyOf(response.getOrderItems()));
        return builder.build();
    }

    @Override
    public final BookingStatus getCurrentBookingStatus(TicketOrderForm ticketOrderForm) throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderForm, "TicketOrderForm == null");
        BookingApiSession session = sessionStore.readApiSession(ticketOrderForm.getFormId());
        if (session == null) {
            throw new IllegalArgumentException("Order was not found.");
        }
        // Returns whatever the stored session holds. This class sets the status only when a
        // purchase response is stored.
        return session.bookingStatus;
    }
}
