package com.evtetec.wdpro.ticket_sales_managers;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticket_sales_base_lib.TicketSalesFragmentDataEvent;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesFragmentDataRequestParameters;

/**
 * Loads what a ticket selection screen shows: the remote configuration and the ticket products.
 */
public interface TicketSalesFragmentDataManager {

    /**
     * Runs off the UI thread through the manager's proxy; the event carries the request id, the
     * remote configuration (null when it could not be fetched) and the products or the exception.
     */
    @UIEvent
    TicketSalesFragmentDataEvent loadTicketSalesFragmentData(TicketSalesFragmentDataRequestParameters params);
}
