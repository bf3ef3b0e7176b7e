package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * The result of one payment of a request.
 */
public final class PaymentResultType {

    public PaymentDetailsType paymentDetails = null;
    public PaymentConfirmationType paymentConfirmation = null;
}
