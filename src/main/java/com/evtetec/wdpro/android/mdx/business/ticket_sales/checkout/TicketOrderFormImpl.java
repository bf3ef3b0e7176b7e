/*
 * Holds one ticket checkout in memory: a fixed list of ticket items made through the nested
 * Builder, the profile each ticket is assigned to, the chosen payment, the purchaser and the terms
 * flag. Assignments live in two structures, a profile-to-tickets multimap and a ticket-to-profile
 * map, and assignTicket updates both together so each ticket belongs to at most one profile.
 * validateForPurchase reads all of this state and returns every reason the form is not ready,
 * rather than stopping at the first one.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.PaymentCard;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TicketOrderFormImpl implements TicketOrderForm {
	private static final long serialVersionUID = 1L;
	private final List<TicketItem> tickets;
	private final WebStoreId webStoreId;
	
	private long formId;
	private PaymentReference paymentReference;
	private PaymentCard paymentCard;
	private Profile purchaser;

	private boolean termsAndConditionsAccepted;

	/**
	 * Both assignment structures must change together: validateForPurchase counts the multimap,
	 * while lookups by ticket use the map. TicketItem keeps Object equality, so two tickets with
	 * the same product-instance-id are still separate keys.
	 */
	private Multimap<Profile, TicketItem> profileToAssignedTicketsMultimap;
	private Map<TicketItem, Profile> ticketToProfileMap;

	TicketOrderFormImpl(List<TicketItem> tickets, WebStoreId webStoreId) {
		this.tickets = tickets;
		// The id is the construction time in milliseconds and stays fixed for the life of the
		// form.
		this.formId = System.currentTimeMillis();
		this.profileToAssignedTicketsMultimap = ArrayListMultimap.create();
		this.ticketToProfileMap = Maps.newHashMap();
		this.webStoreId = webStoreId;
	}
	@Override
	public long getFormId() {
		return formId;
	}

	@Override
	public WebStoreId getWebStoreId() {
		return webStoreId;
	}

	@Override
	public int getTicketCount() {
		return tickets.size();
	}
	
	TicketItem getTicket(final int ticketIndex) {
		return tickets.get(ticketIndex);
	}
	
	@Override
	public void assignTicket(final int ticketIndex, final Profile profile) {
		// Dropping the ticket from both structures before re-adding it makes reassignment move the
		// ticket: assigning ticket 0 to A and then to B leaves A with no tickets and B with one.
		Preconditions.checkElementIndex(ticketIndex, tickets.size(), "Ticket index does not exist");
		TicketItem ticket = tickets.get(ticketIndex);
		profileToAssignedTicketsMultimap.values().remove(ticket);
		ticketToProfileMap.remove(ticket);
		
		profileToAssignedTicketsMultimap.put(profile, ticket);
		ticketToProfileMap.put(ticket, profile);
	}
	
	@Override
	public Profile getProfileForTicketIndex(int ticketIndex) {
		// An index outside the list throws from get, and a ticket that was never assigned yields
		// null.
		final TicketItem ticketItem = tickets.get(ticketIndex);
		return ticketToProfileMap.get(ticketItem);
	}
	
	@Override
	public ImmutableList<Profile> getProfilesWithAssignedTickets() {
		return ImmutableList.copyOf(profileToAssignedTicketsMultimap.keySet());
	}
	
	/**
	 * Returns a snapshot, so later assignments don't change it; a profile with no tickets gives an
	 * empty list.
	 */
	ImmutableList<TicketItem> getTicketsAssignedToProfile(final Profile profile) {
		Collection<TicketItem> collection = profileToAssignedTicketsMultimap.get(profile);	
		if(collection == null) {
			collection = Collections.emptyList();
		}
		return ImmutableList.copyOf(collection);
	}
	
	@Override
	public int getTicketCountAssignedToProfile(Profile profile) {
		// A profile with no assignments counts as 0.
		Collection<TicketItem> collection = profileToAssignedTicketsMultimap.get(profile);	
		return collection == null ? 0 : collection.size();
	}
	
	@Override
	public void setPayment(PaymentReference paymentReference, Optional<String> cvv) {
		Preconditions.checkNotNull(paymentReference, "missing paymentReference");
		// Card and reference are exclusive: clearing first means setting one always drops the
		// other, so getPaymentCard and getPaymentReference are never both present.
		clearPayments();
		this.paymentReference = PaymentReference.copy(paymentReference);
		// An absent cvv leaves the stored reference's CVV2 as it is, and validateForPurchase then
		// checks that value.
		if (cvv.isPresent()) {
			this.paymentReference.setCvv2(cvv.get());
		}
	}

	@Override
	public void setPayment(PaymentCard card) {
		Preconditions.checkNotNull(card, "missing paymentCard");
		clearPayments();
		this.paymentCard = card;
	}
	
	@Override
	public void clearPayments() {
		this.paymentCard = null;
		this.paymentReference = null;
	}

	@Override
	public Optional<PaymentReference> getPaymentReference() {
		return Optional.fromNullable(paymentReference);
	}

	@Override
	public Optional<PaymentCard> getPaymentCard() {
		return Optional.fromNullable(paymentCard);
	}

	@Override
	public void setPurchaser(Profile purchaser) {
		this.purchaser = purchaser;
	}

	@Override
	public Optional<Profile> getPurchaser() {
		return Optional.fromNullable(purchaser);
	}

	@Override
	public void acceptTermsAndConditions(boolean accept) {
		this.termsAndConditionsAccepted = accept;
	}

	@Override
	public boolean hasTermsAndConditionsBeenAccepted() {
		return termsAndConditionsAccepted;
	}

	@Override
	public Set<TicketOrderForm.ValidationReasons> validateForPurchase(PaymentMethodCardParser.PaymentAccounts paymentAccounts) {
		
		ImmutableSet.Builder<TicketOrderForm.ValidationReasons> builder = ImmutableSet.builder();
		
		// Each ticket sits in the multimap at most once, so its size is the number of assigned
		// tickets: with 3 tickets and 2 assigned, 2 != 3 adds TICKETS_NOT_ASSIGNED. A form with no
		// tickets passes this check.
		if (profileToAssignedTicketsMultimap.size() != getTicketCount()) {
			builder.add(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED);
		}
		
		if (!getPaymentCard().isPresent() && !getPaymentReference().isPresent()) {
			builder.add(TicketOrderForm.ValidationReasons.PAYMENT_MISSING);
		}
		
		// Only a stored payment reference has its security code checked; a PaymentCard is accepted
		// as is. Codes of 3 or 4 characters pass, so "12" and "12345" fail, as do null and empty.
		if (getPaymentReference().isPresent()) {
			final PaymentReference paymentReference = getPaymentReference().get();

			final String cvv = paymentReference.getCvv2();
			if (TextUtils.isEmpty(cvv)) {
				builder.add(TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE);

			} else if (cvv.length() < 3 || cvv.length() > 4) {
				builder.add(TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE);
			}
		}
		
		if (!termsAndConditionsAccepted) {
			builder.add(TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED);
		}
		
		return builder.build();
	}
	
	static class Builder implements TicketSalesCheckoutManager.TicketOrderFormBuilder {
		
		 /**
		  * Counts tickets across all addTicket calls so each TicketItem gets the next local id:
		  * adding 2 of "A" and then 1 of "B" gives ids 0, 1 and 2.
		  */
		 private int addedItemCount = 0;
		 private final ImmutableList.Builder<TicketItem> listBuilder = new ImmutableList.Builder<TicketItem>();
		 private WebStoreId webStoreId;

		 @Override
		 public Builder addTicket(final String productInstanceId, final String dtiStoreId) {
			 addTicket(productInstanceId, 1, dtiStoreId);
			 return this;
		 }

		@Override
		public Builder addTicket(final String productInstanceId, final int quantity, final String dtiStoreId) {
			// A zero or negative quantity throws IllegalArgumentException before anything is
			// added.
			Preconditions.checkArgument(quantity > 0, "ticket quantity should be > 0");
			for (int i=0; i<quantity; i++) {
				final TicketItem ticket = new TicketItem(addedItemCount, productInstanceId, dtiStoreId);
				listBuilder.add(ticket);
				addedItemCount++;	
			}
			return this;
		}

		@Override
		public Builder setWebStoreId(final WebStoreId webStoreId) {
			this.webStoreId = webStoreId;
			return this;
		}

		@Override
		public TicketOrderFormImpl build() {
			 // webStoreId is null if setWebStoreId was never called.
			 return new TicketOrderFormImpl(listBuilder.build(), webStoreId);
		}
	}
	
	/**
	 * internal data object to track which ticket was selected from pre-existing tickets based on their product-instance-ids
	 */
	static class TicketItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String productInstanceId;
		private final int localId;
		private final String dtiStoreId;

		TicketItem(final int localId, final String productInstanceId, final String dtiStoreId) {
			// A null or empty product-instance-id throws, while dtiStoreId is stored without any
			// check.
			Preconditions.checkArgument(!Strings.isNullOrEmpty(productInstanceId), "ProductInstanceId needed");
			this.productInstanceId = productInstanceId;
			this.localId = localId;
			this.dtiStoreId = dtiStoreId;
		}
		
		int getLocalId() {
			return localId;
		}
		
		String getProductInstanceId() {
			return productInstanceId;
		}

		public String getDtiStoreId() {
			return dtiStoreId;
		}
	}
}
