/*
 * Holds one shared default booking context identifier for ticket sales code.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales;

public class TicketSalesConsts {

    public static final String DEFAULT_VALUE_BOOKING_CONTEXT_ID = "progenstr";

    // avoid extension or instantiation
    private TicketSalesConsts() {
    }
}
