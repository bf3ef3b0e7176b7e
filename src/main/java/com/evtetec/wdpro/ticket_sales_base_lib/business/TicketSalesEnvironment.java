package com.evtetec.wdpro.ticket_sales_base_lib.business;

/**
 * Ticket sales environment interface to be implemented by hosting apps.
 */

public interface TicketSalesEnvironment {

    /**
     * @return the URL to retrieve the products
     */
    String getTicketSalesProductServiceUrl();

    /**
     * @return the URL to create an order
     */
    String getTicketSalesCreateOrderUrl();

    /**
     * @return the URL to cancel an order in progress
     */
    String getTicketSalesCancelOrderUrl();

    /**
     * @return the URL for the Lex VAS service
     */
    String getTicketSalesLexVASUrl();

    /**
     * @return the URL for the express checkout
     */
    String getTicketSalesExpressCheckoutUrl();

    /**
     * @return the URL for the monthly payment contract of an order
     */
    String getTicketSalesMonthlyContractUrl();
}
