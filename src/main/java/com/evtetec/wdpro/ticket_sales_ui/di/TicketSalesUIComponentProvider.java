package com.evtetec.wdpro.ticket_sales_ui.di;

/**
 * Implemented by the application to hand the ticket sales screens their component.
 */
public interface TicketSalesUIComponentProvider {

    TicketSalesUIComponent getTicketSalesUIComponent();
}
