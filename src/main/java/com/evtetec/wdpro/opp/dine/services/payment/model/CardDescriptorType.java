package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * The card details that are sent encrypted (with the symmetric key) in a payment request.
 */
public final class CardDescriptorType {

    public AddressDetailsType billingAddress = null;
    public String cardExpiry = null;
    public String embossedName = null;

    public void setBillingAddress(final AddressDetailsType billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setCardExpiry(final String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public void setEmbossedName(final String embossedName) {
        this.embossedName = embossedName;
    }
}
