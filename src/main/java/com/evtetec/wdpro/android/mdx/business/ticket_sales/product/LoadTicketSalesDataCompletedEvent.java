package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;

/**
 * Posted when the ticket products were loaded; the payload is the response to pass back to
 * {@link TicketSalesProductDataManager}.
 */
public class LoadTicketSalesDataCompletedEvent extends ResponseEvent<TicketProductServiceResponse> {
}
