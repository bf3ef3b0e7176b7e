package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * A payment card: sent encrypted and tokenized in a request, described for display in a response.
 */
public final class PaymentCardType {

    public String encryptedCardDescriptor = null;
    public String issuerName = null;
    public String cardType = null;
    public TokenType cardToken = null;
    public PaymentCardDisplayDetailsType displayDetails = null;

    public void setEncryptedCardDescriptor(final String encryptedCardDescriptor) {
        this.encryptedCardDescriptor = encryptedCardDescriptor;
    }

    public void setIssuerName(final String issuerName) {
        this.issuerName = issuerName;
    }

    public void setCardType(final String cardType) {
        this.cardType = cardType;
    }

    public void setCardToken(final TokenType cardToken) {
        this.cardToken = cardToken;
    }
}
