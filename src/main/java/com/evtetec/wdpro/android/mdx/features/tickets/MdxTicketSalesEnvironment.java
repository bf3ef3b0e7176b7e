/*
 * Adapts the base library's ticket sales environment to the older library's interface by
 * forwarding each address getter to the wrapped instance, unchanged.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;

/**
 * The service addresses of the ticket sales screens (ticket_sales_ui): those of the app's selected
 * environment, which the newer sales screens use as well.
 */
public final class MdxTicketSalesEnvironment implements TicketSalesEnvironment {

    /**
     * Every getter reads through this reference, so a null environment makes each call throw a
     * NullPointerException.
     */
    private final com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment environment;

    public MdxTicketSalesEnvironment(final com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public String getTicketSalesProductServiceUrl() {
        // Nothing is cached here; each call asks the wrapped environment again.
        return environment.getTicketSalesProductServiceUrl();
    }

    @Override
    public String getTicketSalesCreateOrderUrl() {
        return environment.getTicketSalesCreateOrderUrl();
    }

    @Override
    public String getTicketSalesCancelOrderUrl() {
        return environment.getTicketSalesCancelOrderUrl();
    }

    @Override
    public String getTicketSalesLexVASUrl() {
        return environment.getTicketSalesLexVASUrl();
    }

    @Override
    public String getTicketSalesExpressCheckoutUrl() {
        // Same forwarding as the other getters; it returns null if the wrapped environment does.
        return environment.getTicketSalesExpressCheckoutUrl();
    }
}
