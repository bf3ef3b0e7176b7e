package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * The payments of a request and the transaction they pay for.
 */
public final class PaymentDataType {

    public PaymentsType payments = null;
    public TransactionType transactionDetails = null;

    public void setPayments(final PaymentsType payments) {
        this.payments = payments;
    }

    public void setTransactionDetails(final TransactionType transactionDetails) {
        this.transactionDetails = transactionDetails;
    }
}
