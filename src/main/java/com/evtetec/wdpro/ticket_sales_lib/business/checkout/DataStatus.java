package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

/**
 * Outcome of a checkout step.
 */
public enum DataStatus {
    SUCCESS,
    FAIL
}
