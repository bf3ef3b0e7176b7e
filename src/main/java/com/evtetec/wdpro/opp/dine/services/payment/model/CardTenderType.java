/*
 * Groups the parts of a card payment: the authorization info, the card-on-file flag, the holder
 * profile and the card details. The object fields start null and the flag starts false until their
 * setters run.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * A payment made with a card.
 */
public final class CardTenderType {

    public AuthorizationDetailsType authorizationInfo = null;
    public boolean cardOnFileIndicator;
    public CardHolderProfileType cardHolderProfile = null;
    /**
     * The encrypted descriptor and the token of the card are held in PaymentCardType.
     */
    public PaymentCardType cardDetails = null;

    public void setAuthorizationInfo(final AuthorizationDetailsType authorizationInfo) {
        this.authorizationInfo = authorizationInfo;
    }

    public void setCardOnFileIndicator(final boolean cardOnFileIndicator) {
        this.cardOnFileIndicator = cardOnFileIndicator;
    }

    public void setCardHolderProfile(final CardHolderProfileType cardHolderProfile) {
        this.cardHolderProfile = cardHolderProfile;
    }

    public void setCardDetails(final PaymentCardType cardDetails) {
        this.cardDetails = cardDetails;
    }
}
