package com.evtetec.wdpro.ticket_sales_managers.di;

/**
 * Implemented by the application to hand out the ticket sales managers component.
 */
public interface TicketSalesManagersProvider {

    TicketSalesManagersComponent getTicketSalesManagersComponent();
}
