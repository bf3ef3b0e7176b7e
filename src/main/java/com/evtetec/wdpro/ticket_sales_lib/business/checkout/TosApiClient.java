/*
 * Declares the ticket order service calls, kept apart from BookingApiClient. Apart from
 * freezeOrder, each call takes a TosApiSession as well as the form, and every call may throw
 * IOException or JsonParseException.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Calls of the ticket order service: freeze the tickets, create and fetch the order, and start
 * its payment transaction.
 */
public interface TosApiClient {

    TicketFreezeOrderResponse freezeOrder(TicketOrderForm ticketOrderForm) throws IOException, JsonParseException;

    TosTicketCreateOrderResponse createOrderWithTos(TicketOrderForm ticketOrderForm, TosApiSession session)
            throws IOException, JsonParseException;

    TosTicketCreateOrderResponse getOrderWithTos(TicketOrderForm ticketOrderForm, TosApiSession session)
            throws IOException, JsonParseException;

    /**
     * Returns only the payment session's redirect info, not an order.
     */
    PaymentSession.RedirectInfo createPaymentTransactionWithPMW(TicketOrderForm ticketOrderForm, TosApiSession tosApiSession)
            throws IOException, JsonParseException;
}
