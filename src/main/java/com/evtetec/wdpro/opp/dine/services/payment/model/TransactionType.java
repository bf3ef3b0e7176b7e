/*
 * Plain holder for the originating system name and the purchase details of the transaction a
 * payment request pays for; both fields start null and the setters only assign them.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * The transaction that a payment request pays for.
 */
public final class TransactionType {

    public String originatingSystemName = null;
    public PurchaseDetailsType purchaseDetails = null;

    public void setOriginatingSystemName(final String originatingSystemName) {
        this.originatingSystemName = originatingSystemName;
    }

    public void setPurchaseDetails(final PurchaseDetailsType purchaseDetails) {
        this.purchaseDetails = purchaseDetails;
    }
}
