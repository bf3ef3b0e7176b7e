package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * How a payment card of a response is displayed: its masked number and its expiration date.
 */
public final class PaymentCardDisplayDetailsType {

    public PaymentCardDisplayNumber displayNumber = null;
    public String expirationDate = null;
}
