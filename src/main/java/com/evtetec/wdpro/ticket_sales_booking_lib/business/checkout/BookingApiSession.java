package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What the booking services returned for one order form, kept between the checkout steps. Only
 * the form id and the created order are fixed when the session is made.
 */
public final class BookingApiSession implements Serializable {

    private static final long serialVersionUID = 1L;

    public final long formId;
    public final String orderId;
    public final TicketOrderResponse createTicketOrderResponse;
    public BookingStatus bookingStatus;
    /**
     * Order items by the index of the form ticket they were created for.
     */
    public HashMap<Integer, TicketOrderResponse.OrderItem> orderItemMap;
    public TicketOrderResponse purchaseTicketOrderResponse;

    public BookingApiSession(final TicketOrderResponse createTicketOrderResponse, final TicketOrderForm form) {
        this.createTicketOrderResponse = Preconditions.checkNotNull(createTicketOrderResponse, "response == null");
        this.formId = form.getFormId();
        this.orderId = createTicketOrderResponse.orderId;
        this.bookingStatus = createTicketOrderResponse.bookingStatus;
    }
}
