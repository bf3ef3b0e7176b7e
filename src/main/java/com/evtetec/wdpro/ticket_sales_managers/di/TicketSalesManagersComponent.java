package com.evtetec.wdpro.ticket_sales_managers.di;

import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManager;

/**
 * Hands the ticket sales screens their data and checkout managers.
 */
public interface TicketSalesManagersComponent {

    TicketSalesFragmentDataManager getTicketSalesFragmentDataManager();

    GeneralTicketSalesCheckoutManager getTicketSalesCheckoutManager();
}
