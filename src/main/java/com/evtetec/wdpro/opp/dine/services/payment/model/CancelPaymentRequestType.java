/*
 * Request body for voiding a payment. It pairs request metadata with the original payment's
 * confirmation and a reason, and it carries the request type CANCELLATION, which has no setter.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Class for call Payment platform to void payments.
 */
public final class CancelPaymentRequestType {

    private static final String CANCELLATION = "CANCELLATION";

    public RequestMetadataType metadata;
    public PaymentConfirmationType originalPaymentConfirmation;
    public String reason;
    private String requestType = CANCELLATION;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and nested objects use their own toString, so a
        // null reason prints as reason='null'.
        return "CancelPaymentRequestType{" +
                "metadata=" + metadata +
                ", originalPaymentConfirmation=" + originalPaymentConfirmation +
                ", reason='" + reason + '\'' +
                ", requestType='" + requestType + '\'' +
                '}';
    }

    public void setMetadata(final RequestMetadataType metadata) {
        this.metadata = metadata;
    }

    public void setOriginalPaymentConfirmation(final PaymentConfirmationType originalPaymentConfirmation) {
        this.originalPaymentConfirmation = originalPaymentConfirmation;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }
}
