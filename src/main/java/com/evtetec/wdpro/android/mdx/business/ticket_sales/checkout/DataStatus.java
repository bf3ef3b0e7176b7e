package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

/**
 * Outcome of a checkout step.
 */
public enum DataStatus {
    SUCCESS,
    FAIL
}
