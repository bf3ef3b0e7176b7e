/*
 * Mutable per-checkout holder that ties a freeze-order response to the id of the order form it
 * belongs to, with public slots for booking status, create and get order responses, the decoded
 * redirect parameter and a freeze-item map. Only formId is fixed at construction; every other
 * field can be replaced later.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.HashMap;

public class TosApiSession implements Serializable {

    private static final long serialVersionUID = 1L;
    public BookingStatus bookingStatus;
    public TosTicketCreateOrderResponse createOrderResponse;
    public TosTicketCreateOrderResponse getOrderResponse;
    private String orderId;
    public PaymentSession.RedirectInfoParam redirectInfoParam;
    public TicketFreezeOrderResponse freezeOrderResponse;
    public final long formId;
    public HashMap<String, TicketFreezeOrderResponse.FreezeItem> freezeOrderItemMap;

    public TosApiSession(TicketFreezeOrderResponse freezeOrderResponse, TicketOrderForm form) {
        this.freezeOrderResponse = freezeOrderResponse;
        // The form must be non-null; only its id is kept, not the form itself.
        this.formId = form.getFormId();
        // Starts empty, not null; nothing in this class adds entries.
        this.freezeOrderItemMap = Maps.newHashMap();

    }
}
