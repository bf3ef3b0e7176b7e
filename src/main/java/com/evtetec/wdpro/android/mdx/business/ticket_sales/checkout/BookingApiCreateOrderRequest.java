/*
 * Builds the request body that creates an order: a web store, a destination and one item per
 * ticket, each item with quantity 1. The builder takes fields and tickets in any order. build
 * checks that there is at least one ticket and a non-empty web store id before the private
 * constructor takes over the builder's fields.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.models.DestinationId;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the create order call: {"storeId", "destinationId", "items": [{"productInstanceId",
 * "storeId", "quantity": 1}]}, one item per ticket.
 */
class BookingApiCreateOrderRequest {

	private final String storeId;
	private final DestinationId destinationId;
	private final List<Item> items;

	private BookingApiCreateOrderRequest(final Builder builder) {
		this.storeId = builder.webStoreId;
		this.destinationId = builder.destinationId;
		// The request keeps the builder's own list, not a copy, so tickets added to the builder
		// after build also appear in this request.
		this.items = builder.items;
	}

	static Builder builder() {
		return new Builder();
	}

	static class Item {
		private final String productInstanceId;
		private final String storeId;
		/**
		 * Each item stands for a single ticket, so two tickets of the same product become two
		 * items rather than one item of quantity 2.
		 */
		private final int quantity = 1;

		Item(final String productInstanceId, final String dtiStoreId) {
			this.productInstanceId = productInstanceId;
			this.storeId = dtiStoreId;
		}
	}

	static class Builder {
		private String webStoreId;
		private DestinationId destinationId;
		private final List<Item> items = new ArrayList<Item>();

		Builder addTicketProduct(final String productInstanceId, final String dtiStoreId) {
			Preconditions.checkArgument(!Strings.isNullOrEmpty(productInstanceId), "productInstanceId is empty");
			items.add(new Item(productInstanceId, dtiStoreId));
			return this;
		}

		Builder setDestinationId(final DestinationId destinationId) {
			this.destinationId = destinationId;
			return this;
		}

		Builder setWebStoreId(final String webStoreId) {
			this.webStoreId = webStoreId;
			return this;
		}

		/**
		 * @throws IllegalStateException without tickets or web store
		 */
		BookingApiCreateOrderRequest build() {
			Preconditions.checkState(!items.isEmpty(), "order has no tickets");
			Preconditions.checkState(!Strings.isNullOrEmpty(webStoreId), "webStoreId is empty");
			return new BookingApiCreateOrderRequest(this);
		}
	}
}
