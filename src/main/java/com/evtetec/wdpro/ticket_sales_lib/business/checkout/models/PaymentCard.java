package com.evtetec.wdpro.ticket_sales_lib.business.checkout.models;

import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.PersonName;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

/**
 * A card with an added billing name.
 */
public class PaymentCard extends Card {

    private static final long serialVersionUID = 1L;

    /**
     * Set only through createFromCard.
     */
    private PersonName billingName;

    /**
     * Required for reflection.
     */
    private PaymentCard() {
    }

    public PersonName getBillingName() {
        return billingName;
    }

    /**
     * Copies the card by a Gson JSON round trip into a new PaymentCard, leaving the passed card
     * unchanged.
     */
    public static PaymentCard createFromCard(final Card card, final PersonName billingName) {
        Preconditions.checkNotNull(card, "card == null");
        Preconditions.checkNotNull(billingName, "billingName == null");
        final Gson gson = new Gson();
        final PaymentCard paymentCard = gson.fromJson(gson.toJson(card), PaymentCard.class);
        paymentCard.billingName = billingName;
        return paymentCard;
    }
}
