/*
 * Runs ticket checkout against a booking API: it creates a server order for a local order form,
 * purchases it, cancels it, and reports its state. Every step keys a BookingApiSession by the form
 * id in the session store; createTicketOrder writes it, purchaseTicketOrder reads and updates it,
 * and the getters only read it, throwing IllegalArgumentException when none exists. Purchase and
 * the confirmation getters therefore depend on an earlier successful create. The create and
 * purchase calls are synchronized on the manager and report failure by leaving their event at FAIL
 * with any caught exception attached.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.DeliveryOption;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketOrderForm.ValidationReasons;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.SupportedDeliveryOption;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.SupportedDeliveryOptions;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TermsAndConditions;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TicketOrderResponse.OrderItem;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TicketSalesCheckoutManagerImpl implements TicketSalesCheckoutManager {

    /**
     * Maps an exact set of validation failures to the title and message resources shown; built
     * once when the class loads.
     */
    private static final Map<Set<ValidationReasons>, ValidationError> validationReasonsToInfoMap = createValidationReasonsInfoMap();

    /**
     * Holds only WILL_CALL.
     */
    private static final EnumSet<DeliveryOption> DELIVERY_OPTIONS_SUPPORTED_IN_APP = EnumSet.of(DeliveryOption.WILL_CALL);
    
    /**
     * With the 4 second sleep before each fetch, 8 attempts spend at least 32 seconds sleeping
     * before polling gives up.
     */
    private static final int MAX_POLLING_ATTEMPTS = 8;

    private final Context appContext;
    private final Creator creator;
    private final OAuthApiClient httpApiClient;
    private final BookingApiSessionStore sessionStore;
    private final CrashHelper crashHelper;

    /**
     * Stores the collaborators as given, with no null checks.
     */
    @Inject
    public TicketSalesCheckoutManagerImpl(final Context appContext, final Creator creator,
            final OAuthApiClient httpApiClient, final BookingApiSessionStore sessionStore, final CrashHelper crashHelper) {
        this.appContext = appContext;
        this.creator = creator;
        this.httpApiClient = httpApiClient;
        this.sessionStore = sessionStore;
        this.crashHelper = crashHelper;
    }
    
    @Override
    public TicketOrderFormBuilder newTicketOrderFormBuilder() {
        // Each call returns a new builder; createTicketOrder and purchaseTicketOrder accept only
        // forms that are TicketOrderFormImpl.
        return new TicketOrderFormImpl.Builder();
    }

    @Override
    public boolean cancelTicketOrder(final TicketOrderForm order) {
        // A null order throws NullPointerException here instead of returning false.
        checkNotNull(order, "order == null");

        boolean success;
        // Returns false only when nothing is stored for this form id, for example when create
        // never stored a session or a cancel already removed it.
        final BookingApiSession session = sessionStore.readApiSession(order.getFormId());
        if (session == null) {
            DLog.e("session to cancel does not exist");
            success = false;
        } else {
            // we are going to fire and forget here
            // we will not fail the process if the cancellation fails
            // we will not attempt to retry
            sessionStore.deleteAPISession(order.getFormId());
            // The session is deleted before the server call, so later reads for this form find
            // nothing even if the cancel request fails. Only IOException is caught; any other
            // exception from cancelOrder propagates after the deletion.
            final BookingApiClient bookingApiClient = creator.getBookingApiClient();
            try {
                bookingApiClient.cancelOrder(session);
            } catch (final IOException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "IO Exception from server");
            }
            // True means the local session was removed, not that the server confirmed the
            // cancellation.
            success = true;
        }

        return success;
    }
    
    @AsyncMethod
    @Override
    public synchronized CreateTicketOrderEvent createTicketOrder(final TicketOrderForm order) {

        // perform sanity checks and return appropriate error
        CreateTicketOrderEvent event;
        // Guava's checks throw NullPointerException or IllegalArgumentException; both become a
        // FAIL event with no order and the exception attached, instead of reaching the async
        // caller.
        try {
            checkNotNull(order, "order must not be null");
            checkArgument(order instanceof TicketOrderFormImpl, "Unexpected order type");
        } catch (final RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "createOrder - invalid parameters");
            event = creator.newCreateTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        final TicketOrderFormImpl orderImpl = (TicketOrderFormImpl) order;
        // From here the event carries the order and stays FAIL unless the ticket mapping below
        // succeeds.
        event = creator.newCreateTicketOrderEvent(orderImpl, DataStatus.FAIL);

        // call the API
        final BookingApiClient bookingApiClient = creator.getBookingApiClient();
        TicketOrderResponse createOrderResponse = null;
        try {
            // Every exception is caught and attached to the event, leaving the response null so
            // the branch below only logs; JsonParseException and IOException precede Exception so
            // they get their own messages.
            createOrderResponse = bookingApiClient.createOrderWithProducts(orderImpl);
        } catch (final JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: createOrderResponse");
            event.setException(e);
        } catch (final IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: createOrderResponse");
            event.setException(e);
        } catch (final Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: createOrderResponse");
            event.setException(e);
        }

        if (createOrderResponse == null) {
            DLog.e("Failed to created order: createOrderResponse == null");
        } else {
            final BookingApiSession session = new BookingApiSession(createOrderResponse, orderImpl);
            // store the session with its booking status before checking the returned order items
            session.setCurrentBookingStatus(createOrderResponse.getBookingStatus());
            // This first write keeps the session even if mapping fails, so cancelTicketOrder can
            // still find and remove it.
            sessionStore.writeApiSession(session.getFormId(), session);

            // the order items returned by the server must match the local tickets
            final boolean assignedCorrectly = session.mapOrderItemsToLocalTickets(orderImpl);
            // On a mismatch the event stays FAIL with no exception attached, while the session
            // remains stored.
            if (!assignedCorrectly) {
                DLog.e("Order did not return the expected tickets");
            } else {
                // Written again after mapOrderItemsToLocalTickets has run on the session, so the
                // store holds it as it stands after matching.
                sessionStore.writeApiSession(session.getFormId(), session);
                event.setResult(DataStatus.SUCCESS);
            }
        }

        return event;
    }
    
    /**
     * Returns true at the first in-app option whose id appears among the supported options; null
     * input or no match gives false.
     */
    private boolean validateDeliveryOptionsSupportedInApp(final SupportedDeliveryOptions supportedDeliveryOptions){
        if (supportedDeliveryOptions != null){
            for(final DeliveryOption deliveryOption: DELIVERY_OPTIONS_SUPPORTED_IN_APP){
                if(supportedDeliveryOptions.getSupportedDeliveryOption(deliveryOption.getId()) != null){
                    return true;
                }
            }
        }
        
        return false;
    }

    @AsyncMethod
    @Override
    public synchronized PurchaseTicketOrderEvent purchaseTicketOrder(final TicketOrderForm order) {

        // perform sanity checks and return appropriate error
        PurchaseTicketOrderEvent event;
        try {
            checkNotNull(order, "order must not be null");
            checkArgument(order instanceof TicketOrderFormImpl, "Unexpected order type");
            // Any validation reason rejects the purchase before the network is touched, with the
            // reasons listed in the exception message.
            Set<TicketOrderForm.ValidationReasons> invalidReasons = order.validateForPurchase(null);
            checkArgument(invalidReasons.isEmpty(), "Validation Error(s): " + invalidReasons.toString());
        } catch (final RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "purchase order - invalid parameters");
            event = creator.newPurchaseTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        final TicketOrderFormImpl orderImpl = (TicketOrderFormImpl) order;
        // May be null if create never stored a session for this form; it supplies the order id for
        // polling and receives the result.
        final BookingApiSession session = sessionStore.readApiSession(orderImpl.getFormId());
        event = creator.newPurchaseTicketOrderEvent(order, DataStatus.FAIL);

        // call the API
        final BookingApiClient bookingApiClient = creator.getBookingApiClient();
        TicketOrderResponse purchaseTicketOrderResponse = null;
        
        String country = "";
        
        try {
        	// getISO3Country throws MissingResourceException when the locale has no three-letter
        	// code, which leaves the empty string in place.
        	country = appContext.getResources().getConfiguration().locale.getISO3Country();
        }
        catch(final Exception e){
        	// fall back to an empty country code
        }
        
        try {
            purchaseTicketOrderResponse = bookingApiClient.expressCheckout(orderImpl, session, country);
        } catch (final JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order: Failed to parse json response from server: purchaseTicketOrderResponse");
            event.setException(e);
        } catch (final UnSuccessStatusException e){
            crashHelper.logHandledException(e);
            DLog.e(e, "UnSuccessStatusException: purchaseTicketOrderResponse");
            
            // A 409 Conflict starts polling the order by id. If polling returns a finished order,
            // no exception is attached and the flow below treats it as a success. Polling runs
            // inside this synchronized method, blocking other create or purchase calls on this
            // manager for at least 32 seconds.
            if (e.getStatusCode() == HttpURLConnection.HTTP_CONFLICT){
                purchaseTicketOrderResponse = tryPollingAfterTimeout(session.getOrderId());
            }            

            // Null here means either the status was not 409 or polling found no finished order, so
            // the exception is attached.
            if (purchaseTicketOrderResponse == null){            
                event.setException(e);
            }
        }catch (final IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order: IO Exception from server: purchaseTicketOrderResponse");
            event.setException(e);
        } catch (final Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order: Unexpected problem: purchaseTicketOrderResponse");
            event.setException(e);
        }

        if (purchaseTicketOrderResponse == null) {
            DLog.e("Failed to purchase ticket order: purchaseTicketOrderResponse == null");
        } else {
            // The response is saved so getPurchaseConfirmation can read it, and the new status
            // decides whether getSelectedDeliveryOption accepts the order.
            session.setPurchaseTicketOrderResponse(purchaseTicketOrderResponse);
            session.setCurrentBookingStatus(purchaseTicketOrderResponse.getBookingStatus());
            sessionStore.writeApiSession(session.getFormId(), session);
            event.setResult(DataStatus.SUCCESS);
        }

        return event;
    }

    @Override
    public ValidationError getValidationError(final Set<ValidationReasons> invalidReasons) {
        checkNotNull(invalidReasons, "invalidReasons == null");
        final ValidationError error;
        // Only an exact match of the whole set hits; Set equality compares elements, so any Set
        // with the same reasons matches the EnumSet keys. Anything else, including an empty set,
        // gets a generic try-again error and a warning.
        if (validationReasonsToInfoMap.containsKey(invalidReasons)) {
            error = validationReasonsToInfoMap.get(invalidReasons);
        } else {
            DLog.w("Could not understand the invalid reasons %s", invalidReasons);
            error = new ValidationError(R.string.ticket_sales_try_again_title,
                    R.string.ticket_sales_common_error_message);
        }
        return error;
    }
    
    /**
     * Returns the first fetched response whose status is not IN_PROGRESS, or null after 8 attempts
     * or an interrupt. An IOException is logged and the next attempt proceeds.
     */
    private TicketOrderResponse tryPollingAfterTimeout(final String orderId){
        TicketOrderResponse orderResponse = null;        
        final BookingApiClient bookingClient = creator.getBookingApiClient();
        
        for (int attemptCount = 0; attemptCount < MAX_POLLING_ATTEMPTS; attemptCount++) {
            if (orderResponse != null) {
                break;
            }
            try {
                // The sleep comes before each fetch, so even the first fetch waits 4 seconds. An
                // interrupt skips that attempt's fetch and ends polling.
                TimeUnit.SECONDS.sleep(4);
                final TicketOrderResponse response = bookingClient.fetchOrder(orderId, false);
                // A null response or one still IN_PROGRESS counts as unfinished, so the loop goes
                // on.
                if (response != null && response.getBookingStatus() != BookingStatus.IN_PROGRESS) {
                    // order is no longer in progress, save it
                    orderResponse = response;
                }
            } catch (final IOException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "Failed to fetch order status");
            } catch (InterruptedException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "interrupted trying to fetch order status");
                // Restores the interrupt flag so callers can still see it; the break returns
                // whatever was found, which is null at this point.
                Thread.currentThread().interrupt();
                break;
            }
        }
        
        return orderResponse;      
    }

    /**
     * Maps 14 of the 15 non-empty combinations of the four reasons; {TICKETS_NOT_ASSIGNED,
     * INVALID_SECURITY_CODE} is absent and falls to the generic error. For example,
     * {PAYMENT_MISSING, TERMS_AND_CONDITIONS_NOT_CONFIRMED, INVALID_SECURITY_CODE} gets the
     * payment-and-terms message.
     */
    private static Map<Set<ValidationReasons>, ValidationError> createValidationReasonsInfoMap() {
        final Map<Set<ValidationReasons>, ValidationError> map = Maps.newHashMap();

        final ValidationError ticketsNotAssigned = new ValidationError(R.string.ticket_sales_almost_there_title,
                R.string.ticket_sales_error_tickets_not_assigned_validation_message);

        final ValidationError termsAndConditionsNotAccepted = new ValidationError(R.string.ticket_sales_almost_there_title,
                R.string.ticket_sales_error_t_and_c_not_accepted_validation_message);

        final ValidationError paymentMissing = new ValidationError(R.string.ticket_sales_almost_there_title,
                R.string.ticket_sales_payment_validation_message);

        final ValidationError securityCodeInvalid = new ValidationError(R.string.ticket_sales_cvv_validation_title,
                R.string.ticket_sales_cvv_validation_message);

        final ValidationError paymentAndTCMissing = new ValidationError(R.string.ticket_sales_almost_there_title,
                R.string.ticket_sales_error_credit_card_t_and_c_not_accepted_validation_message);
        
        final ValidationError securityCodeAndTCMissing = new ValidationError(R.string.ticket_sales_almost_there_title,
                R.string.ticket_sales_cvv_t_and_c_not_accepted_validation_message);

        map.put(EnumSet.of(ValidationReasons.TICKETS_NOT_ASSIGNED), ticketsNotAssigned);
        map.put(EnumSet.of(ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED), termsAndConditionsNotAccepted);
        map.put(EnumSet.of(ValidationReasons.PAYMENT_MISSING), paymentMissing);
        map.put(EnumSet.of(ValidationReasons.INVALID_SECURITY_CODE), securityCodeInvalid);

        // Every combination listed from here that contains TICKETS_NOT_ASSIGNED maps to the
        // tickets-not-assigned error, so that reason outranks the others.
        map.put(EnumSet.of(ValidationReasons.TICKETS_NOT_ASSIGNED, ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                ticketsNotAssigned);
        map.put(EnumSet.of(ValidationReasons.TICKETS_NOT_ASSIGNED, ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                ValidationReasons.INVALID_SECURITY_CODE), ticketsNotAssigned);
        map.put(EnumSet.of(ValidationReasons.TICKETS_NOT_ASSIGNED, ValidationReasons.PAYMENT_MISSING,
                ValidationReasons.INVALID_SECURITY_CODE), ticketsNotAssigned);
        map.put(EnumSet.of(ValidationReasons.TICKETS_NOT_ASSIGNED, ValidationReasons.PAYMENT_MISSING),
                ticketsNotAssigned);
        map.put(EnumSet.of(ValidationReasons.TICKETS_NOT_ASSIGNED, ValidationReasons.PAYMENT_MISSING,
                ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED), ticketsNotAssigned);
        map.put(EnumSet.of(ValidationReasons.TICKETS_NOT_ASSIGNED, ValidationReasons.PAYMENT_MISSING,
                ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED, ValidationReasons.INVALID_SECURITY_CODE),
                ticketsNotAssigned);
        
        // Without unassigned tickets, missing payment plus unaccepted terms gets a combined
        // message. Missing payment with a bad security code reports only the missing payment.
        map.put(EnumSet.of(ValidationReasons.PAYMENT_MISSING, ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                paymentAndTCMissing);
        
        map.put(EnumSet.of(ValidationReasons.PAYMENT_MISSING, ValidationReasons.INVALID_SECURITY_CODE),
                paymentMissing);
        
        map.put(EnumSet.of(ValidationReasons.INVALID_SECURITY_CODE, ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                securityCodeAndTCMissing);

        map.put(EnumSet.of(ValidationReasons.PAYMENT_MISSING, ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED, ValidationReasons.INVALID_SECURITY_CODE),
                paymentAndTCMissing);
        
        return map;
    }

    @Override
    public TermsAndConditions getTermsAndConditions(final TicketOrderForm order) throws IllegalArgumentException {
        // A null order throws NullPointerException; a form with no stored session throws
        // IllegalArgumentException, as in the other getters below.
        checkNotNull(order, "TicketOrderForm == null");
        final BookingApiSession session = sessionStore.readApiSession(order.getFormId());
        if (session == null) {
            throw new IllegalArgumentException("BookingApiSession was not found");
        }

        return session.getTermsAndConditions();
    }

    @Override
    public String getOrderId(final TicketOrderForm order) throws IllegalArgumentException {
        checkNotNull(order, "TicketOrderForm == null");
        final BookingApiSession session = sessionStore.readApiSession(order.getFormId());
        if (session == null) {
            throw new IllegalArgumentException("BookingApiSession was not found");
        }

        return session.getOrderId();
    }

    @Override
    public PurchaseConfirmation getPurchaseConfirmation(final TicketOrderForm ticketOrderForm) throws IllegalArgumentException {

        checkNotNull(ticketOrderForm, "TicketOrderForm == null");

        final BookingApiSession session = sessionStore.readApiSession(ticketOrderForm.getFormId());

        if (session == null) {
            throw new IllegalArgumentException("Order was not found");
        }

        // Reads the response that purchaseTicketOrder stores only on success.
        final TicketOrderResponse purchaseResponse = session.getPurchaseTicketOrderResponse();

        final ImmutableList<OrderItem> orderItems = purchaseResponse.getOrderItems();

        final Set<String> uniqueConfirmationNumbers = Sets.newHashSet();

        // Confirmation numbers are de-duplicated and items without one are skipped; items carrying
        // A, A and none yield {A}.
        for (final OrderItem orderItem : orderItems) {
            if (orderItem.getConfirmationNumber().isPresent()) {
                uniqueConfirmationNumbers.add(orderItem.getConfirmationNumber().get());
            }
        }

        final Price price = purchaseResponse.getPricing().getTotal();

        // Falls back to the device's current date and time when the response has no booking date.
        final Calendar calendar = purchaseResponse.getBookingDate().isPresent() ? purchaseResponse.getBookingDate().get()
                : Calendar.getInstance();

        final BookingStatus bookingstatus = session.getCurrentBookingStatus();

        // getSelectedDeliveryOption throws unless the status is BOOKED or PENDED, so a
        // confirmation is built only for those two statuses.
        return new PurchaseConfirmation(getSelectedDeliveryOption(ticketOrderForm), uniqueConfirmationNumbers,
                purchaseResponse.getPaymentUsed(), price, calendar, bookingstatus);
    }

    public SupportedDeliveryOption getSelectedDeliveryOption(final TicketOrderForm order) throws IllegalArgumentException {
        checkNotNull(order, "TicketOrderForm == null");
        final BookingApiSession session = sessionStore.readApiSession(order.getFormId());
        
        // A session in any other status, IN_PROGRESS included, is rejected the same way as a
        // missing one.
        if (session == null || (session.getCurrentBookingStatus() != BookingStatus.BOOKED && session.getCurrentBookingStatus() != BookingStatus.PENDED)) {
            throw new IllegalArgumentException("Order was not found or Booking status was neither booked nor pended");
        }

        return session.getSelectedDeliveryOption();
    }
    
    @Override
    public BookingStatus getCurrentBookingStatus(final TicketOrderForm order) throws IllegalArgumentException {
        checkNotNull(order, "TicketOrderForm == null");
        final BookingApiSession session = sessionStore.readApiSession(order.getFormId());
        
        if (session == null) {
            throw new IllegalArgumentException("Order was not found.");
        }
        
        return session.getCurrentBookingStatus(); 
    }
    
    /**
     * Factory seam for the booking client and the event objects. The same BookingApiClient
     * instance is always returned, while the events are new on every call.
     */
    public static class Creator {

        private final BookingApiClient bookingApiClient;

        @Inject
        public Creator(final BookingApiClient bookingApiClient) {
            this.bookingApiClient = bookingApiClient;
        }

        public BookingApiClient getBookingApiClient() {
            return bookingApiClient;
        }

        /**
         * The order may be null, as on the failed sanity-check path of createTicketOrder.
         */
        public CreateTicketOrderEvent newCreateTicketOrderEvent(final TicketOrderForm order, final DataStatus status) {
            return new CreateTicketOrderEvent(order, status);
        }

        public PurchaseTicketOrderEvent newPurchaseTicketOrderEvent(final TicketOrderForm order, final DataStatus status) {
            return new PurchaseTicketOrderEvent(order, status);
        }

    }

}
