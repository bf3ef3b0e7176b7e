package com.evtetec.wdpro.service.model.payment;

/**
 * The answer to a charge account creation: the new account's id.
 */
public class CreateChargeAccountResponse {

    private String chargeAccountId;

    public String getChargeAccountId() {
        return chargeAccountId;
    }
}
