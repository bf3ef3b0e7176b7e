package com.evtetec.wdpro.ticket_sales_ui.product.manager;

/**
 * Provides ticket sales config support: age and height bounds of the age groups and the default
 * party and number of days.
 */
public interface TicketSalesConfigManager {

    /**
     * Bounds are whole years. Each value is read separately and is not checked against the others.
     */
    int getLowerBoundForChildAge();

    int getUpperBoundForChildAge();

    /**
     * Height bounds are texts in meters, as shown.
     */
    String getLowerBoundForChildHeightMeters();

    String getUpperBoundForChildHeightMeters();

    int getLowerBoundForAdultAge();

    String getLowerBoundForAdultHeightMeters();

    int getLowerBoundForSeniorAge();

    int getDefaultNumberOfAdultTickets();

    int getDefaultNumberOfChildTickets();

    int getDefaultNumberOfSeniorTickets();

    int getDefaultNumberOfDays();
}
