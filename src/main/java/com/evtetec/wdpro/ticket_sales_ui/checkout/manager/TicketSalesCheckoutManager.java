package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.ValidationError;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

/**
 * Checks out a ticket order. The {@link UIEvent} calls run off the UI thread through the manager's
 * proxy and post their event on the bus; the other calls read what the stored sessions hold.
 */
public interface TicketSalesCheckoutManager {

    /**
     * @return a builder of the forms this manager accepts
     */
    TicketOrderFormBuilder newTicketOrderFormBuilder();

    /**
     * Cancels the orders of all stored sessions and clears them.
     */
    boolean cancelOldOrders(String sessionId, Calendar sellableOnDate);

    void removeSessionFromStorage(long formId);

    /**
     * Creates the order of the form's tickets on the booking services.
     */
    @UIEvent
    CreateTicketOrderEvent createTicketOrder(TicketOrderForm newTicketOrderForm);

    /**
     * Freezes the form's tickets on the ticket order service.
     */
    @UIEvent
    FreezeTicketOrderEvent freezeTicketOrder(TicketOrderForm ticketOrderForm);

    @UIEvent
    TosCreateTicketOrderEvent createTosTicketOrder(TicketOrderForm ticketOrderForm);

    @UIEvent
    TosGetTicketOrderEvent getOrderWithTos(TicketOrderForm ticketOrderForm);

    @UIEvent
    PmwPaymentTransactionEvent createPaymentTransactionWithPMW(TicketOrderForm ticketOrderForm);

    /**
     * Pays for the created order. A form that fails validation for the offered payment types is
     * refused before anything is sent.
     */
    @UIEvent
    PurchaseTicketOrderEvent purchaseTicketOrder(TicketOrderForm newTicketOrderForm,
                                                 HashMap<SupportedPaymentType, Class<?>> typeToCheckOutPaymentTypeMap);

    /**
     * @return the error to show for the reasons, or null when there is none for them
     */
    ValidationError getValidationError(Set<TicketOrderForm.ValidationReasons> invalidReasons);

    PaymentSession.RedirectInfoParam getRedirectInfoParam(TicketOrderForm ticketOrderForm) throws IllegalArgumentException;

    TosTicketCreateOrderResponse getGetOrderResponseInfoParam(TicketOrderForm ticketOrderForm)
            throws IllegalArgumentException;

    String getOrderId(Long ticketOrderFormId) throws IllegalArgumentException;

    /**
     * Like getOrderId, but null instead of an exception.
     */
    String getSafeOrderId(Long ticketOrderFormId);

    PurchaseConfirmation getPurchaseConfirmation(Long ticketOrderFormId) throws IllegalArgumentException;

    BookingStatus getCurrentBookingStatus(TicketOrderForm ticketOrderForm) throws IllegalArgumentException;
}
