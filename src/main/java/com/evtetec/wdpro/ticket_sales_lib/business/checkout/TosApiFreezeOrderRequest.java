/*
 * Holds the body of the freeze call: the freeze entries, plus the booking store id serialized as
 * storeId. The Builder is filled and its list built before the constructor copies it.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

import com.google.common.collect.ImmutableList;
import com.google.gson.annotations.SerializedName;

final class TosApiFreezeOrderRequest {

	// freeze order request items
	private final ImmutableList<FreezeEntry> items;

	@SerializedName( "storeId" )
	private final String bookingStoreId;

	TosApiFreezeOrderRequest(Builder freezeOrderRequestBuilder) {
        this.items = freezeOrderRequestBuilder.freezeEntryList;
		this.bookingStoreId = freezeOrderRequestBuilder.bookingStoreId;
	}

	final static class Builder {

        ImmutableList<FreezeEntry> freezeEntryList;
		String bookingStoreId;

        // Freeze order list builder
		final ImmutableList.Builder<FreezeEntry> freezeEntryListBuilder
			= ImmutableList.builder();
	}

	static final class FreezeEntry {

		private final String sku;
		private final String startDateTime;
		private final String quantity;

		FreezeEntry( String sku, String startDateTime, int quantity ) {

			this.sku = sku;
			this.startDateTime = startDateTime;
			// The quantity is kept as text, so a count of 3 is sent as "3" rather than as a
			// number.
			this.quantity = Integer.toString( quantity );
		}
	}
}
