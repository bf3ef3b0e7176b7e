/*
 * Data holder for one payment that pairs an amount with its tender; both public fields start null,
 * and each setter only stores its argument.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * One payment: its amount and its tender.
 */
public final class PaymentDetailsType {

    public AmountType amount = null;
    public TenderType tenderDetails = null;

    public void setAmount(final AmountType amount) {
        this.amount = amount;
    }

    public void setTenderDetails(final TenderType tenderDetails) {
        this.tenderDetails = tenderDetails;
    }
}
