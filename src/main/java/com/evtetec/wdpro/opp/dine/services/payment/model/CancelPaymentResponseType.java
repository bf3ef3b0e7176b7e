package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Response class of the Payment platform service call to cancel payments.
 */
public class CancelPaymentResponseType {

    private ResponseMetadataType metadata;
    private PaymentConfirmationType voidConfirmation;

    @Override
    public String toString() {
        // Nested objects print through their own toString; a null field prints as null.
        return "CancelPaymentResponseType{" +
                "metadata=" + metadata +
                ", voidConfirmation=" + voidConfirmation +
                '}';
    }
}
