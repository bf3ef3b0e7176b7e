/*
 * Groups the order, payment, device and shipping parts with a product list for one payment
 * request, with no key, card descriptor or time. The nested Builder gathers them and build()
 * passes them through the public constructor to the private one; nothing is checked, so unset
 * parts are null.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity class containing relevant details related to a payment transaction and can be considered as composite map for payment service request.
 */
@SuppressWarnings("ImmutableField")
public final class PaymentRequestParams {
	
	public final OrderInfo orderInfo;
	public final PaymentInfo paymentInfo;
	public final DeviceInfo deviceInfo;
	public final ShippingInfo shippingInfo;
	public final List<ProductDetailInfo> productDetailInfoList;

	// The trailing byte only distinguishes this constructor from the private one.
	public PaymentRequestParams(OrderInfo orderInfo, PaymentInfo paymentInfo,
							DeviceInfo deviceInfo, ShippingInfo shippingInfo,
							List<ProductDetailInfo> productDetailInfoList, byte unused) {
		this(orderInfo, paymentInfo, deviceInfo, shippingInfo, productDetailInfoList);
	}

	private PaymentRequestParams(OrderInfo orderInfo, PaymentInfo paymentInfo,
							DeviceInfo deviceInfo, ShippingInfo shippingInfo,
							List<ProductDetailInfo> productDetailInfoList) {
		this.orderInfo = orderInfo;
		this.paymentInfo = paymentInfo;
		this.deviceInfo = deviceInfo;
		this.shippingInfo = shippingInfo;
		this.productDetailInfoList = productDetailInfoList;
	}

	/**
	 * Builder class for payment request params
	 */
	public static final class Builder {
		public OrderInfo orderInfo;
		public PaymentInfo paymentInfo;
		public DeviceInfo deviceInfo;
		public ShippingInfo shippingInfo;
		public List<ProductDetailInfo> productDetailInfoList;


		/**
		 * Starting with an empty list lets addProductDetailInfoToList append from the first call;
		 * this builder has no setter that replaces the whole list.
		 */
		public Builder() {
			this.productDetailInfoList = new ArrayList<>();
		}

		public final PaymentRequestParams build() {
			// The product list goes in by reference, so products added to this builder after
			// build() also appear in every params object already built from it; for example, add
			// p1, build r, add p2, and r's list holds p1 then p2.
			return new PaymentRequestParams(orderInfo, paymentInfo, deviceInfo, shippingInfo, productDetailInfoList, (byte) 0);
		}

		public final Builder setDeviceInfo(final DeviceInfo deviceInfo) {
			this.deviceInfo = deviceInfo;
			return this;
		}

		public final Builder setOrderInfo(final OrderInfo orderInfo) {
			this.orderInfo = orderInfo;
			return this;
		}

		public final Builder setPaymentInfo(final PaymentInfo paymentInfo) {
			this.paymentInfo = paymentInfo;
			return this;
		}

		public final Builder addProductDetailInfoToList(final ProductDetailInfo productDetailInfo) {
			// Items keep insertion order; duplicates and null are kept as given.
			this.productDetailInfoList.add(productDetailInfo);
			return this;
		}

		public final Builder setShippingInfo(final ShippingInfo shippingInfo) {
			this.shippingInfo = shippingInfo;
			return this;
		}
	}

	public final DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public final OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public final PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	public final List<ProductDetailInfo> getProductDetailInfoList() {
		// Returns the stored list itself, so changes made through it reach this object and the
		// builder it came from.
		return productDetailInfoList;
	}

	public final ShippingInfo getShippingInfo() {
		return shippingInfo;
	}
}
