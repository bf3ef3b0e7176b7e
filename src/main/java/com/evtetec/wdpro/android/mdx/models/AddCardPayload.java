/*
 * Immutable value that carries a payment reference and a charge account id together as one
 * argument; the constructor takes the reference first and the account id second.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;

public class AddCardPayload {

    private final String chargeAccountId;
    private final PaymentReference paymentReference;

    public AddCardPayload(final PaymentReference paymentReference, final String chargeAccountId) {
        this.chargeAccountId = chargeAccountId;
        this.paymentReference = paymentReference;
    }

    public PaymentReference getPaymentReference() {
        return paymentReference;
    }

    public String getChargeAccountId() {
        return chargeAccountId;
    }

}
