package com.evtetec.wdpro.base_sales_ui_lib.di;

/**
 * Implemented by the application to hand the sales screens their component.
 */
public interface TicketSalesUIComponentProvider {

    TicketSalesUIComponent getTicketSalesUIComponent();
}
