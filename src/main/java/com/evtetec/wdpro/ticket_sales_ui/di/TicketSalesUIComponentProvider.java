package com.evtetec.wdpro.ticket_sales_ui.di;

/**
 * Implemented by the application to hand the ticket sales screens their component. The method has
 * a name of its own, so that the application can also hand the newer sales screens theirs
 * (base_sales_ui_lib.di.TicketSalesUIComponentProvider).
 */
public interface TicketSalesUIComponentProvider {

    TicketSalesUIComponent getTicketSalesUiComponent();
}
