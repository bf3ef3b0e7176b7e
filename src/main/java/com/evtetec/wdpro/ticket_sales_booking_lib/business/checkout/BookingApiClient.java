package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.models.ContractResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Calendar;

/**
 * Calls of the booking services that create, pay for, fetch and cancel ticket orders, and that
 * generate the contract of an order paid monthly.
 */
public interface BookingApiClient {

    /**
     * Creates an order holding the form's tickets.
     */
    TicketOrderResponse createOrderWithProducts(TicketOrderForm ticketOrderForm) throws IOException, JsonParseException;

    /**
     * Pays for the session's order with the form's payment and assigns its tickets to the form's
     * guests.
     */
    TicketOrderResponse expressCheckout(TicketOrderForm ticketOrderForm, BookingApiSession session, String countryCode)
            throws IOException, JsonParseException;

    /**
     * Fetches an order, e.g. to learn its status after a timed out checkout.
     */
    TicketOrderResponse fetchOrder(String sessionId, String orderId, Calendar sellableOnDate)
            throws IOException, JsonParseException;

    /**
     * Cancels the session's order.
     */
    void cancelOrder(String sessionId, Calendar sellableOnDate, BookingApiSession session) throws IOException;

    /**
     * Generates the monthly payment contract of the session's order for the form's purchaser.
     */
    ContractResponse generateMonthlyContract(TicketOrderForm ticketOrderForm, BookingApiSession session)
            throws IOException, JsonParseException;
}
