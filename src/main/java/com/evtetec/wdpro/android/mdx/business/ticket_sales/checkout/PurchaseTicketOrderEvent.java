package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;

/**
 * Posted when the purchase of a form's order has ended; successful once the status was set to
 * {@link DataStatus#SUCCESS}.
 */
public class PurchaseTicketOrderEvent extends ResponseEvent<DataStatus> {

    private final long ticketOrderFormId;

    /**
     * @param order the form, or null when the call was refused before a form was known
     */
    public PurchaseTicketOrderEvent(final TicketOrderForm order, final DataStatus status) {
        this.ticketOrderFormId = order == null ? 0 : order.getFormId();
        this.payload = status;
    }

    /**
     * @return the id of the form, 0 when there was none
     */
    public long getTicketOrderFormId() {
        return ticketOrderFormId;
    }
}
