package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;

/**
 * Posted when creating the order of a form has ended; successful once the status was set to
 * {@link DataStatus#SUCCESS}.
 */
public class CreateTicketOrderEvent extends ResponseEvent<DataStatus> {

    private final long orderFormId;

    /**
     * @param order the form, or null when the call was refused before a form was known
     */
    public CreateTicketOrderEvent(final TicketOrderForm order, final DataStatus status) {
        this.orderFormId = order == null ? 0 : order.getFormId();
        this.payload = status;
    }

    /**
     * @return the id of the form, 0 when there was none
     */
    public long getOrderFormId() {
        return orderFormId;
    }
}
