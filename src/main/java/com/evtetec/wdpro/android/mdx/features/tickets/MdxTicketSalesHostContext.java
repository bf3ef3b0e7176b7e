package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.ticket_sales_lib.business.host_app.TicketSalesHostContext;

/**
 * The host context of the ticket sales screens (ticket_sales_ui). It gives them the values the app
 * gives the newer sales screens, so both show the same help desk number.
 */
public final class MdxTicketSalesHostContext implements TicketSalesHostContext {

    private final com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext hostContext;

    public MdxTicketSalesHostContext(
            final com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext hostContext) {
        this.hostContext = hostContext;
    }

    @Override
    public String getHelpDeskPhoneNumber() {
        return hostContext.getHelpDeskPhoneNumber();
    }
}
