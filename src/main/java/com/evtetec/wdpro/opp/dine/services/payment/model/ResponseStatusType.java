package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * The status of a payment platform response; the message is "SUCCESS" for a payment made.
 */
public final class ResponseStatusType {

    public String statusCode = null;
    public String statusMessage = null;
}
