package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.PaymentCard;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Set;

/**
 * A ticket order being checked out: its tickets, fixed when the form is built, the profile each
 * ticket is assigned to, the payment, the purchaser and the acceptance of the terms. The form id
 * identifies the order's stored booking session.
 */
public interface TicketOrderForm extends Serializable {

	/**
	 * Reasons a form is not ready for purchase.
	 */
	enum ValidationReasons {
		TICKETS_NOT_ASSIGNED,
		PAYMENT_MISSING,
		INVALID_SECURITY_CODE,
		TERMS_AND_CONDITIONS_NOT_CONFIRMED
	}

	long getFormId();

	WebStoreId getWebStoreId();

	int getTicketCount();

	/**
	 * Assigns the ticket at the index to the profile, taking it from any profile it had.
	 */
	void assignTicket(int ticketIndex, Profile profile);

	/**
	 * @return the profile of the ticket at the index, or null when it is not assigned
	 */
	Profile getProfileForTicketIndex(int ticketIndex);

	ImmutableList<Profile> getProfilesWithAssignedTickets();

	int getTicketCountAssignedToProfile(Profile profile);

	/**
	 * Pays with a stored card, with the security code the guest entered; clears a card payment.
	 */
	void setPayment(PaymentReference paymentReference, Optional<String> cvv);

	/**
	 * Pays with a new card; clears a stored card payment.
	 */
	void setPayment(PaymentCard card);

	void clearPayments();

	Optional<PaymentReference> getPaymentReference();

	Optional<PaymentCard> getPaymentCard();

	void setPurchaser(Profile purchaser);

	Optional<Profile> getPurchaser();

	void acceptTermsAndConditions(boolean accept);

	boolean hasTermsAndConditionsBeenAccepted();

	/**
	 * @param paymentAccounts the guest's payment accounts, may be null
	 * @return every reason the form cannot be purchased yet; empty when it can
	 */
	Set<ValidationReasons> validateForPurchase(PaymentMethodCardParser.PaymentAccounts paymentAccounts);
}
