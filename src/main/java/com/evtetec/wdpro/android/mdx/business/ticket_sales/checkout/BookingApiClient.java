/*
 * Declares the ticket checkout calls: creating an order from the chosen products, finishing it by
 * express checkout against a session, fetching an order by id, and cancelling the session's order.
 * Each call throws IOException when the request fails.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TicketOrderResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;

public interface BookingApiClient {

    TicketOrderResponse createOrderWithProducts(TicketOrderFormImpl ticketOrderForm) throws IOException, JsonParseException;
    TicketOrderResponse expressCheckout(TicketOrderFormImpl ticketOrderForm, BookingApiSession bookingApiSession,
                                        String googleCountryCode) throws IOException, JsonParseException;
    TicketOrderResponse fetchOrder(String orderId, boolean usePollingTimeout) throws IOException;
    /**
     * Returns an event, not an order, so the caller learns only that the delete request finished
     * without throwing.
     */
    @AsyncMethod CancelOrderEvent cancelOrder(BookingApiSession bookingApiSession) throws IOException;
}
