/*
 * Holds the body of the create-order call. TosApiClientImpl fills a Builder field by field, builds
 * createOrderList from createOrderListBuilder, then passes the Builder to the constructor, which
 * copies the finished values into final fields. Gson writes those fields as JSON, with
 * bookingStoreId named storeId.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.CreateOrderItem;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

final class TosApiCreateOrderRequest {

    public static final String PAY_CHANNEL_APP = "APP";

	// create order request items
	private final ImmutableList<CreateOrderItem> items;

	@SerializedName( "storeId" )
	private final String bookingStoreId;

	private final int freezeId;

    private final Contact contact;
    private final PaymentDetail paymentDetail;

    private final ImmutableSet<String> legal;

    /**
     * Copies createOrderList and not createOrderListBuilder, so items stay null unless the list
     * was built first; skuToCreateOrderItemMap is not copied and so never reaches the body.
     */
    TosApiCreateOrderRequest(Builder createOrderRequestBuilder) {

        this.items = createOrderRequestBuilder.createOrderList;
		this.bookingStoreId = createOrderRequestBuilder.bookingStoreId;
		this.freezeId = createOrderRequestBuilder.freezeId;
		this.contact = createOrderRequestBuilder.contact;
		this.paymentDetail = createOrderRequestBuilder.paymentDetail;
		this.legal = createOrderRequestBuilder.legal;
	}

	final static class Builder {

        ImmutableList<CreateOrderItem> createOrderList;
		String bookingStoreId;
		int freezeId;
		Contact contact;
		PaymentDetail paymentDetail;
        ImmutableSet<String> legal;

        // Create order list builder
		final ImmutableList.Builder<CreateOrderItem> createOrderListBuilder
			= ImmutableList.builder();

        final Map<String, CreateOrderItem> skuToCreateOrderItemMap
                = Maps.newHashMap();
	}
    /**
     * Region, pay channel and pay option for the order; it is also posted on its own as the
     * payment-transaction body.
     */
    public static final class PaymentDetail {

        private final String region;
        private final String payChannel;
        private final String payOption;

        public PaymentDetail(final String region, final String payChannel, final String payOption) {

            this.region = region;
            this.payChannel = payChannel;
            this.payOption = payOption;
        }
    }
}
