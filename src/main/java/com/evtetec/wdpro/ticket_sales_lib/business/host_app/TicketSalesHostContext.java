package com.evtetec.wdpro.ticket_sales_lib.business.host_app;

/**
 * Implemented by the host app to give the library resort-specific values.
 */
public interface TicketSalesHostContext {
    /**
     * @return Formatted phone number for help desk at the specific resort.
     */
    String getHelpDeskPhoneNumber();
}
