package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.SupportedDeliveryOption;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TermsAndConditions;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * What the booking service returned for one order form, kept between the checkout steps: the
 * created order, the order item of each local ticket, the purchase response and the current
 * booking status.
 */
public class BookingApiSession implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long formId;
	private final String orderId;
	private final TicketOrderResponse createOrderResponse;
	private BookingStatus currentBookingStatus;
	private TicketOrderResponse purchaseTicketOrderResponse;
	/**
	 * Remote order item ids by the local id of the form's tickets.
	 */
	private final HashMap<Integer, String> remoteOrderItemIds = Maps.newHashMap();

	public BookingApiSession(final TicketOrderResponse createOrderResponse, final TicketOrderForm form) {
		this.createOrderResponse = Preconditions.checkNotNull(createOrderResponse, "createOrderResponse == null");
		this.formId = form.getFormId();
		this.orderId = createOrderResponse.getOrderId();
		this.currentBookingStatus = createOrderResponse.getBookingStatus();
	}

	public long getFormId() {
		return formId;
	}

	public String getOrderId() {
		return orderId;
	}

	public TicketOrderResponse getCreateOrderResponse() {
		return createOrderResponse;
	}

	/**
	 * The terms of the created order.
	 */
	public TermsAndConditions getTermsAndConditions() {
		return createOrderResponse.getTermsAndConditions();
	}

	public BookingStatus getCurrentBookingStatus() {
		return currentBookingStatus;
	}

	public void setCurrentBookingStatus(final BookingStatus currentBookingStatus) {
		this.currentBookingStatus = currentBookingStatus;
	}

	public TicketOrderResponse getPurchaseTicketOrderResponse() {
		return purchaseTicketOrderResponse;
	}

	public void setPurchaseTicketOrderResponse(final TicketOrderResponse purchaseTicketOrderResponse) {
		this.purchaseTicketOrderResponse = purchaseTicketOrderResponse;
	}

	/**
	 * The delivery option of the purchased order, or null before the purchase or when the service
	 * sent none.
	 */
	public SupportedDeliveryOption getSelectedDeliveryOption() {
		return purchaseTicketOrderResponse == null ? null : purchaseTicketOrderResponse.getSelectedDeliveryOption();
	}

	/**
	 * Matches each ticket of the form, in index order, with an order item of the created order
	 * holding the same product instance, each order item ticket used once.
	 *
	 * @return true when every ticket found its own order item and no order item ticket is left
	 * over; false leaves the earlier mapping in place
	 */
	boolean mapOrderItemsToLocalTickets(final TicketOrderFormImpl form) {
		final Map<String, List<String>> itemIdsByProductInstance = Maps.newHashMap();
		for (TicketOrderResponse.OrderItem orderItem : createOrderResponse.getOrderItems()) {
			for (String productInstanceId : orderItem.getProductInstanceIds()) {
				List<String> itemIds = itemIdsByProductInstance.get(productInstanceId);
				if (itemIds == null) {
					itemIds = new LinkedList<String>();
					itemIdsByProductInstance.put(productInstanceId, itemIds);
				}
				itemIds.add(orderItem.getId());
			}
		}
		final Map<Integer, String> mapping = Maps.newHashMap();
		for (int i = 0; i < form.getTicketCount(); i++) {
			final TicketOrderFormImpl.TicketItem ticket = form.getTicket(i);
			final List<String> itemIds = itemIdsByProductInstance.get(ticket.getProductInstanceId());
			if (itemIds == null || itemIds.isEmpty()) {
				return false;
			}
			final Iterator<String> next = itemIds.iterator();
			mapping.put(ticket.getLocalId(), next.next());
			next.remove();
		}
		for (List<String> left : itemIdsByProductInstance.values()) {
			if (!left.isEmpty()) {
				return false;
			}
		}
		remoteOrderItemIds.clear();
		remoteOrderItemIds.putAll(mapping);
		return true;
	}

	/**
	 * @throws IllegalStateException when the ticket was not matched with an order item
	 */
	String getRemoteOrderItemIdForLocalTicketItem(final TicketOrderFormImpl.TicketItem ticket) {
		final String itemId = remoteOrderItemIds.get(ticket.getLocalId());
		Preconditions.checkState(itemId != null, "No order item for ticket %s", ticket.getLocalId());
		return itemId;
	}
}
