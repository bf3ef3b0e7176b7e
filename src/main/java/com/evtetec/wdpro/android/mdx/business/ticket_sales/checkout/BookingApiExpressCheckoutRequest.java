/*
 * Builds the request body that pays for a created order in one step. Guests are added one call at
 * a time, each with the order item ids assigned to them. addPayment builds a single payment from
 * either a new card or a stored payment reference, and the other setters fill in the emails, the
 * terms and the country. build requires at least one guest and a payment, and the encoder from
 * getEncoder writes the body with its Price adapter.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.PaymentCard;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.Encoder;
import com.evtetec.wdpro.service.model.PersonName;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the express checkout call: the guests with the order items assigned to them, the
 * payment of the order total, the purchaser's emails, the accepted terms and the country the guest
 * buys from.
 */
class BookingApiExpressCheckoutRequest {

	private final List<Guest> guests;
	private final Payment payment;
	private final String email;
	private final String confirmationEmail;
	private final String bookingTermsAndConditionsId;
	private final String geoLocationCountry;

	private BookingApiExpressCheckoutRequest(final Builder builder) {
		this.guests = builder.guests;
		this.payment = builder.payment;
		this.email = builder.email;
		this.confirmationEmail = builder.confirmationEmail;
		this.bookingTermsAndConditionsId = builder.bookingTermsAndConditionsId;
		this.geoLocationCountry = builder.geoLocationCountry;
	}

	static Builder builder() {
		return new Builder();
	}

	/**
	 * Writes prices as {"currency", "value"}.
	 */
	static Encoder getEncoder() {
		// Each call sets up a fresh Gson builder in which only Price gets a custom adapter; every
		// other field is written by Gson's field reflection.
		return new Encoder.GsonEncoder(new GsonBuilder().registerTypeAdapter(Price.class, new Price.PriceAdapter()));
	}

	static class Guest {
		private final String participantId;
		private final boolean primary;
		private final String swid;
		private final String firstName;
		private final String lastName;
		private final List<String> orderItemIds;

		/**
		 * The profile must not be null, since its swid and names are read here at once. The item
		 * id list is copied, so later changes to the caller's list do not reach the request.
		 */
		Guest(final Profile profile, final boolean primary, final String participantId, final List<String> orderItemIds) {
			this.participantId = participantId;
			this.primary = primary;
			this.swid = profile.getSwid();
			this.firstName = profile.getFirstName();
			this.lastName = profile.getLastName();
			this.orderItemIds = new ArrayList<String>(orderItemIds);
		}
	}

	/**
	 * A new card carries its number, a stored one its payment reference; both carry the security
	 * code.
	 */
	static class Payment {
		/**
		 * All fields start null. addPayment sets amount and email, then only the fields of the
		 * source it picked.
		 */
		private Price amount;
		private String email;
		private String cardNumber;
		private String cardHolderName;
		private String cardType;
		private String expirationMonth;
		private String expirationYear;
		private String securityCode;
		private String billingFirstName;
		private String billingLastName;
		private String paymentReferenceId;
		private String paymentReferenceKey;
		private String maskedCardNumber;
	}

	static class Builder {
		private final List<Guest> guests = new ArrayList<Guest>();
		private Payment payment;
		private String email;
		private String confirmationEmail;
		private String bookingTermsAndConditionsId;
		private String geoLocationCountry;

		/**
		 * Guests are kept in the order they are added, and the primary flag is passed through as
		 * given.
		 */
		Builder addGuest(final Profile profile, final boolean isPrimary, final String participantId,
						 final List<String> orderItemIds) {
			guests.add(new Guest(profile, isPrimary, participantId, orderItemIds));
			return this;
		}

		/**
		 * Pays the amount with the card, or else with the stored card of the payment reference.
		 */
		Builder addPayment(final PaymentCard paymentCard, final PaymentReference paymentReference, final String email,
						   final Price amount) {
			// A new Payment is built on each call and replaces any earlier one, so only the last
			// call's source is sent.
			final Payment newPayment = new Payment();
			newPayment.amount = amount;
			newPayment.email = email;
			// When both are given, the card is used and the payment reference is ignored.
			if (paymentCard != null) {
				newPayment.cardNumber = paymentCard.getCardNumber();
				newPayment.cardHolderName = paymentCard.getCardHolderName();
				newPayment.cardType = paymentCard.getCardType();
				newPayment.expirationMonth = paymentCard.getExpirationMonth();
				newPayment.expirationYear = paymentCard.getExpirationYear();
				newPayment.securityCode = paymentCard.getCvv2();
				final PersonName billingName = paymentCard.getBillingName();
				if (billingName != null) {
					// The card's billing name parts are Optional values, unwrapped to null when
					// absent.
					newPayment.billingFirstName = billingName.getFirstName().orNull();
					newPayment.billingLastName = billingName.getLastName().orNull();
				}
			} else if (paymentReference != null) {
				newPayment.paymentReferenceId = paymentReference.getId();
				newPayment.paymentReferenceKey = paymentReference.getKey();
				newPayment.maskedCardNumber = paymentReference.getMaskedCardNumber();
				newPayment.cardType = paymentReference.getCardType();
				newPayment.securityCode = paymentReference.getCvv2();
				// The stored card's billing name parts are plain strings and are copied as they
				// are.
				if (paymentReference.getBillingName() != null) {
					newPayment.billingFirstName = paymentReference.getBillingName().getFirstName();
					newPayment.billingLastName = paymentReference.getBillingName().getLastName();
				}
			}
			this.payment = newPayment;
			return this;
		}

		Builder addEmail(final String email, final String confirmationEmail) {
			this.email = email;
			this.confirmationEmail = confirmationEmail;
			return this;
		}

		Builder setBookingTermsAndConditions(final String bookingTermsAndConditionsId) {
			this.bookingTermsAndConditionsId = bookingTermsAndConditionsId;
			return this;
		}

		Builder setGeoLocationCountry(final String geoLocationCountry) {
			this.geoLocationCountry = geoLocationCountry;
			return this;
		}

		/**
		 * @throws IllegalStateException without guests or payment
		 */
		BookingApiExpressCheckoutRequest build() {
			// Emails, terms and country are not checked here and may still be null.
			Preconditions.checkState(!guests.isEmpty(), "no guests");
			Preconditions.checkState(payment != null, "no payment");
			return new BookingApiExpressCheckoutRequest(this);
		}
	}
}
