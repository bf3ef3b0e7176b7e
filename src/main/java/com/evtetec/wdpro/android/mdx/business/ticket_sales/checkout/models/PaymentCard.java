/*
 * Makes a PaymentCard from an existing Card by writing the card to JSON with Gson, reading that
 * JSON back as a PaymentCard and then setting the billing name. Only fields that Gson serializes
 * by default carry over, and a null card or name throws NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.service.model.PersonName;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

/**
 * A card with an added billing name.
 */
public class PaymentCard extends Card {

	private PersonName billingName;

	/**
	 * Required for reflection.
	 */
	private PaymentCard() {
	}

	public PersonName getBillingName() {
		return billingName;
	}

	public static PaymentCard createFromCard(final Card card, final PersonName billingName) {
		Preconditions.checkNotNull(card, "card == null");
		Preconditions.checkNotNull(billingName, "billingName == null");

		final Gson gson = new Gson();

		final String cardStr = gson.toJson(card);
		final PaymentCard paymentCard = gson.fromJson(cardStr, PaymentCard.class);
		paymentCard.billingName = billingName;

		return paymentCard;
	}
}
