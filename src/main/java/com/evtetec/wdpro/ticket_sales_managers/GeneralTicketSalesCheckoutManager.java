package com.evtetec.wdpro.ticket_sales_managers;

import com.evtetec.wdpro.base_sales_ui_lib.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

/**
 * Checks out a ticket order on the booking services. The {@link UIEvent} calls run off the UI
 * thread through the manager's proxy and post their event on the bus; the other calls read what the
 * stored sessions hold.
 */
public interface GeneralTicketSalesCheckoutManager extends TicketSalesCheckoutManager {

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
     * Generates the monthly payment contract of the form's created order. A form that is not ready
     * for a contract is refused before anything is sent.
     */
    @UIEvent
    MonthlyContractEvent generateMonthlyContract(TicketOrderForm ticketOrderForm,
                                                 Set<SupportedPaymentType> supportedPaymentTypes);

    /**
     * Pays for the created order. A form that fails validation for the offered payment types is
     * refused before anything is sent.
     */
    @UIEvent
    PurchaseTicketOrderEvent purchaseTicketOrder(TicketOrderForm newTicketOrderForm,
                                                 HashMap<SupportedPaymentType, Class<?>> typeToCheckOutPaymentTypeMap);

    /**
     * @return the confirmation of a booked or pended order
     * @throws IllegalArgumentException when the order is unknown or neither booked nor pended
     */
    PurchaseConfirmation getPurchaseConfirmation(Long ticketOrderFormId) throws IllegalArgumentException;

    BookingStatus getCurrentBookingStatus(TicketOrderForm ticketOrderForm) throws IllegalArgumentException;
}
