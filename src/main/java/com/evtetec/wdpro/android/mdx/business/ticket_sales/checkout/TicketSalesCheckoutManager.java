package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TermsAndConditions;

import java.util.Set;

/**
 * Entry point for building ticket order forms and for creating, purchasing, cancelling and
 * querying ticket orders.
 */
public interface TicketSalesCheckoutManager {

	public interface TicketOrderFormBuilder {
		/**
		 * Add a ticket from the given product-instance-id
		 * 
		 * @param productInstanceId product-instance-id of a preexisting ticket
		 */
		public TicketOrderFormBuilder addTicket(String productInstanceId, String storeId);

		/**
		 * Add a ticket from the given list of product-instance-ids
		 * 
		 * @param productInstanceId product-instance-id of a preexisting ticket
		 * @param quantity number of tickets to add with given products ids
		 */
		public TicketOrderFormBuilder addTicket(String productInstanceId, int quantity, String storeId);
		
		/**
		 * WebStore ID for these tickets.
		 * @return this builder
		 */
		public TicketOrderFormBuilder setWebStoreId(WebStoreId webStoreId);
		
		public TicketOrderForm build();
	}

	/**
	 * Flow: add tickets and the web store id, build the form, then assign every ticket to a
	 * profile and set payment, purchaser and terms acceptance before purchasing.
	 */
	TicketOrderFormBuilder newTicketOrderFormBuilder();

	/**
	 * asynchronous creation of a ticket booking.
	 */
	@AsyncMethod
	public CreateTicketOrderEvent createTicketOrder(TicketOrderForm order);

	/**
	 * asynchronous creation and completion of ticket purchase.
	 */
	@AsyncMethod
	PurchaseTicketOrderEvent purchaseTicketOrder(TicketOrderForm order);

	/** 
	 * @param reasons validation reasons found for an order form
	 * @return validation error for the given reasons
	 */
	public ValidationError getValidationError(Set<TicketOrderForm.ValidationReasons> reasons);

	public BookingStatus getCurrentBookingStatus(TicketOrderForm order) throws IllegalArgumentException;

	public String getOrderId(final TicketOrderForm ticketOrderForm) throws IllegalArgumentException;
	
	public boolean cancelTicketOrder(TicketOrderForm order);

	public TermsAndConditions getTermsAndConditions(TicketOrderForm order) throws IllegalArgumentException;
	
	public PurchaseConfirmation getPurchaseConfirmation(TicketOrderForm order);
	
}
