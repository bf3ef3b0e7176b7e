package com.evtetec.wdpro.service.model.payment;

import com.evtetec.wdpro.service.model.Card;

/**
 * Wraps a {@link PaymentMethodInfo} together with its charge account id and payment method id.
 */
public final class PaymentMethodInfoWrapper {

    private String chargeAccountId;
    private String paymentMethodId;
    private PaymentMethodInfo paymentMethodInfo;

    /**
     * Contructor for the PaymentMethodInfoWrapper
     * @param card {@link Card} object
     * @param paymentRefNumberKey - refrence number key
     * @param paymentRefNumber - payment refrence number
     * @param maskedCardNumber - masked card number
     * @param chargeAccountId - charge account id
     * @param paymentMethodId - payment method id
     */
    public PaymentMethodInfoWrapper(Card card, String paymentRefNumberKey, String paymentRefNumber, String maskedCardNumber, String chargeAccountId, String paymentMethodId) {
        // Building the info can throw, for example on a missing billing address or a non-numeric
        // expiration year; then no wrapper is created.
        this.paymentMethodInfo = new PaymentMethodInfo(card, paymentRefNumberKey, paymentRefNumber, maskedCardNumber);
        // The two ids are stored as given, with no check, and are not part of the wrapped
        // PaymentMethodInfo.
        this.chargeAccountId = chargeAccountId;
        this.paymentMethodId = paymentMethodId;
    }

    /**
     * This maintains a payment method info object
     * @return {@link PaymentMethodInfo}
     */
    public final PaymentMethodInfo getPaymentMethodInfo() {
        return paymentMethodInfo;
    }

    /**
     * @return charge account id
     */
    public final String getChargeAccountId() {
        return chargeAccountId;
    }

    /**
     * @return the payment method id of the card added
     */
    public final String getPaymentMethodId() {
        return paymentMethodId;
    }

}
