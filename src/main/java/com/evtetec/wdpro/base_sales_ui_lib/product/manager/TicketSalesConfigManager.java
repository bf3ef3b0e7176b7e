/*
 * Read-only source of the age thresholds and the default ticket and day counts that ticket sales
 * start from, each returned as an int.
 */
package com.evtetec.wdpro.base_sales_ui_lib.product.manager;

/**
 * Provides ticket sales config support.
 */
public interface TicketSalesConfigManager {

    int getLowerBoundForChildAge();

    int getUpperBoundForChildAge();

    int getLowerBoundForAdultAge();

    int getLowerBoundForSeniorAge();

    int getDefaultNumberOfAdultTickets();

    int getDefaultNumberOfChildTickets();

    int getDefaultNumberOfSeniorTickets();

    int getDefaultNumberOfDays();

}
