/*
 * Bundles what is sent for one payment request: the symmetric key content and encrypted card
 * descriptor strings, a transaction time in milliseconds, and the order, payment, client, device,
 * shipping and product parts. The nested Builder collects these through chained setters or its
 * public fields, and build() passes them through the public constructor to the private one that
 * assigns each final field. No part is required or checked, so an unset reference stays null and
 * an unset time stays 0.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.List;

/**
 * Entity class containing relevant details related to a payment transaction and can be considered as composite map for payment service request.
 */
@SuppressWarnings("ImmutableField")
public final class PaymentRequest {

	private static final String TRANSACTION_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	public final String symmetricKeyContent;
	public final String encryptedCardDescriptor;
	public final long transactionDateInMillis;
	public final OrderInfo orderInfo;
	public final PaymentInfo paymentInfo;
	public final ClientInfo clientInfo;
	public final DeviceInfo deviceInfo;
	public final ShippingInfo shippingInfo;
	public final List<ProductDetailInfo> productDetailInfoList;

	// The trailing byte only distinguishes this constructor from the private one.
	public PaymentRequest(String symmetricKeyContent, String encryptedCardDescriptor, long transactionDateInMillis,
						  OrderInfo orderInfo, PaymentInfo paymentInfo, ClientInfo clientInfo, DeviceInfo deviceInfo,
						  ShippingInfo shippingInfo, List<ProductDetailInfo> productDetailInfoList, byte unused) {
		// Forwards the nine values in the order received.
		this(symmetricKeyContent, encryptedCardDescriptor, transactionDateInMillis, orderInfo, paymentInfo,
				clientInfo, deviceInfo, shippingInfo, productDetailInfoList);
	}

	/**
	 * Reference arguments are stored as given, so the nested objects and the product list are
	 * shared with whoever built them rather than copied.
	 */
	private PaymentRequest(String symmetricKeyContent, String encryptedCardDescriptor, long transactionDateInMillis,
						   OrderInfo orderInfo, PaymentInfo paymentInfo, ClientInfo clientInfo, DeviceInfo deviceInfo,
						   ShippingInfo shippingInfo, List<ProductDetailInfo> productDetailInfoList) {
		this.symmetricKeyContent = symmetricKeyContent;
		this.encryptedCardDescriptor = encryptedCardDescriptor;
		this.transactionDateInMillis = transactionDateInMillis;
		this.orderInfo = orderInfo;
		this.paymentInfo = paymentInfo;
		this.clientInfo = clientInfo;
		this.deviceInfo = deviceInfo;
		this.shippingInfo = shippingInfo;
		this.productDetailInfoList = productDetailInfoList;
	}

	/**
	 * Builder class for payment request
	 */
	public static final class Builder {
		public String symmetricKeyContent;
		public String encryptedCardDescriptor;
		public long transactionDateInMillis;
		public OrderInfo orderInfo;
		public PaymentInfo paymentInfo;
		public ClientInfo clientInfo;
		public DeviceInfo deviceInfo;
		public ShippingInfo shippingInfo;
		/**
		 * Unlike the list in PaymentRequestParams.Builder, this one starts null and is only set by
		 * setProductDetailInfoList, so a request built without that call has a null product list.
		 */
		public List<ProductDetailInfo> productDetailInfoList;

		public final Builder setSymmetricKeyContent(final String symmetricKeyContent) {
			this.symmetricKeyContent = symmetricKeyContent;
			return this;
		}

		public final Builder setEncryptedCardDescriptor(final String encryptedCardDescriptor) {
			this.encryptedCardDescriptor = encryptedCardDescriptor;
			return this;
		}

		/**
		 * The value is kept as a raw long with no time zone or format applied; build() sees 0 when
		 * this is never called.
		 */
		public final Builder setTransactionDateInMillis(final long transactionDateInMillis) {
			this.transactionDateInMillis = transactionDateInMillis;
			return this;
		}

		/**
		 * Each call creates a new request from the current builder state; later setter calls do
		 * not alter requests already built, apart from changes made inside the shared objects or
		 * list themselves.
		 */
		public final PaymentRequest build() {
			return new PaymentRequest(symmetricKeyContent, encryptedCardDescriptor, transactionDateInMillis, orderInfo, paymentInfo, clientInfo, deviceInfo, shippingInfo, productDetailInfoList, (byte) 0);
		}

		public final Builder setClientInfo(final ClientInfo clientInfo) {
			this.clientInfo = clientInfo;
			return this;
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

		/**
		 * Stores the caller's list by reference, so entries the caller adds afterwards also appear
		 * in the built request.
		 */
		public final Builder setProductDetailInfoList(final List<ProductDetailInfo> productDetailInfoList) {
			this.productDetailInfoList = productDetailInfoList;
			return this;
		}

		public final Builder setShippingInfo(final ShippingInfo shippingInfo) {
			this.shippingInfo = shippingInfo;
			return this;
		}
	}

	public final ClientInfo getClientInfo() {
		return clientInfo;
	}

	public final DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public final String getEncryptedCardDescriptor() {
		return encryptedCardDescriptor;
	}

	public final OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public final PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	/**
	 * Returns the stored list itself, which may be null; a caller that modifies it changes the
	 * request.
	 */
	public final List<ProductDetailInfo> getProductDetailInfoList() {
		return productDetailInfoList;
	}

	public final ShippingInfo getShippingInfo() {
		return shippingInfo;
	}

	public final String getSymmetricKeyContent() {
		return symmetricKeyContent;
	}

	public final long getTransactionDateInMillis() {
		return transactionDateInMillis;
	}
}
