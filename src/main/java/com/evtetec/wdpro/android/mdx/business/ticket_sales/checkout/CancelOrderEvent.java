package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;

/**
 * Posted once an order was cancelled; a failed cancellation posts no event.
 */
public class CancelOrderEvent extends ResponseEvent<Void> {

    public CancelOrderEvent() {
        setSuccess();
    }
}
