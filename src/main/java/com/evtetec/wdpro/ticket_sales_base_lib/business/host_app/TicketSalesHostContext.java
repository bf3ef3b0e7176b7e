package com.evtetec.wdpro.ticket_sales_base_lib.business.host_app;

/**
 * Implemented by the host app to give the library resort-specific values.
 */
public interface TicketSalesHostContext {
    /**
     * @return Formatted phone number for help desk at the specific resort.
     */
    String getHelpDeskPhoneNumber();

    /**
     * @return the mobile web page where tickets can be bought when the app cannot sell them.
     */
    String getMobileWebTicketsUrl();

    /**
     * @return Formatted phone number for the annual pass renewals help desk.
     */
    String getAPRenewalsHelpDeskPhoneNumber();
}
