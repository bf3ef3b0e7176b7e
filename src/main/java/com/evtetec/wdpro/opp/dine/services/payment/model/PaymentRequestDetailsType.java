package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Details section of a payment request: the payment data and the fraud descriptor.
 */
public final class PaymentRequestDetailsType {

    public PaymentDataType paymentData = null;
    public FraudDescriptorType fraudDescriptor = null;

    public void setPaymentData(final PaymentDataType paymentData) {
        this.paymentData = paymentData;
    }

    public void setFraudDescriptor(final FraudDescriptorType fraudDescriptor) {
        this.fraudDescriptor = fraudDescriptor;
    }
}
