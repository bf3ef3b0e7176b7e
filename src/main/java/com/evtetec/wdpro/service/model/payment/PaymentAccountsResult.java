package com.evtetec.wdpro.service.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The payment accounts of a guest or of a charge account.
 */
public class PaymentAccountsResult {

    /**
     * The service sends the accounts under "payment-accounts", as the host's card parser reads them.
     */
    @SerializedName("payment-accounts")
    private List<PaymentAccount> paymentAccounts;

    public PaymentAccountsResult(List<PaymentAccount> paymentAccounts) {
        this.paymentAccounts = paymentAccounts;
    }

    public List<PaymentAccount> getPaymentAccounts() {
        return paymentAccounts;
    }
}
