package com.evtetec.wdpro.service.model.payment;

/**
 * Encapsulates the result of an add card payment method call.
 */
public final class AddCardResult {

    /**
     * Both values are set once in the constructor and have no setters. The constructor takes the
     * reference result first and the charge account id second.
     */
    private String chargeAccountId;

    private PaymentReferenceResult paymentReference;

    /**
     * constructor for the {@link AddCardResult} with the {@link PaymentReferenceResult} and chargeAccountId
     * 
     * @param referenceResult
     * @param chargeAccountId
     */
    public AddCardResult(PaymentReferenceResult referenceResult, String chargeAccountId) {
        this.chargeAccountId = chargeAccountId;
        this.paymentReference = referenceResult;
    }

    /**
     * @return the {@link PaymentReferenceResult} of the added card
     */
    public final PaymentReferenceResult getPaymentReference() {
        return paymentReference;
    }

    /**
     * @return the chargeAccountId for the added card
     */
    public final String getChargeAccountId() {
        return chargeAccountId;
    }

}
