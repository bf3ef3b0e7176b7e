/*
 * Holds the nine string details of one order in an object whose public final fields and getters
 * expose the same values. A caller fills the nested Builder through its chained setters or its
 * public fields, then calls build(), which passes the values to the public constructor; that
 * constructor forwards them unchanged to the private one that assigns every field. No value is
 * checked, so any field left unset is null in the built object.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Entity class containing relevant details of an order and can be considered as composite map entries from payment
 * service request.
 */
public final class OrderInfo {

	public final String facilityId;
	public final String resortName;
	public final String clientId;
	public final String orderId;
	public final String orderDate;
	public final String orderTime;
	public final String accountCreationDate;
	public final String accountCreationTime;
	public final String emailAddress;

	// The trailing byte only distinguishes this constructor from the private one.
	public OrderInfo(String facilityId, String resortName, String clientId, String orderId, String orderDate,
					 String orderTime, String accountCreationDate, String accountCreationTime, String emailAddress,
					 byte unused) {
		// Forwards the nine values in the order received.
		this(facilityId, resortName, clientId, orderId, orderDate, orderTime, accountCreationDate,
				accountCreationTime, emailAddress);
	}

	/**
	 * All nine parameters are Strings, so the compiler cannot catch two swapped arguments; the
	 * order here, in the public constructor and in Builder.build() must stay the same.
	 */
	private OrderInfo(String facilityId, String resortName, String clientId,
					  String orderId, String orderDate, String orderTime, String accountCreationDate, String accountCreationTime, String emailAddress) {
		this.facilityId = facilityId;
		this.resortName = resortName;
		this.clientId = clientId;
		this.orderId = orderId;
		this.orderDate = orderDate;
		this.orderTime = orderTime;
		this.accountCreationDate = accountCreationDate;
		this.accountCreationTime = accountCreationTime;
		this.emailAddress = emailAddress;
	}

	/**
	 * Builder class for order info
	 */
	public static final class Builder {
		/**
		 * These public fields may be set directly instead of through the setters; both paths leave
		 * the same state for build() to read.
		 */
		public String accountCreationDate;
		public String accountCreationTime;
		public String clientId;
		public String emailAddress;
		public String facilityId;
		public String orderDate;
		public String orderId;
		public String orderTime;
		public String resortName;

		/**
		 * Each call copies the current fields into a new OrderInfo, so the builder can be changed
		 * and built again without affecting objects it built earlier.
		 */
		public final OrderInfo build() {
			return new OrderInfo(facilityId, resortName, clientId, orderId, orderDate, orderTime, accountCreationDate, accountCreationTime, emailAddress, (byte) 0);
		}

		/**
		 * Each setter stores its value, null included, and returns this builder so calls can be
		 * chained.
		 */
		public final Builder setAccountCreationDate(final String accountCreationDate) {
			this.accountCreationDate = accountCreationDate;
			return this;
		}

		public final Builder setAccountCreationTime(final String accountCreationTime) {
			this.accountCreationTime = accountCreationTime;
			return this;
		}

		public final Builder setClientId(final String clientId) {
			this.clientId = clientId;
			return this;
		}

		public final Builder setEmailAddress(final String emailAddress) {
			this.emailAddress = emailAddress;
			return this;
		}

		public final Builder setFacilityId(final String facilityId) {
			this.facilityId = facilityId;
			return this;
		}

		public final Builder setOrderDate(final String orderDate) {
			this.orderDate = orderDate;
			return this;
		}

		public final Builder setOrderId(final String orderId) {
			this.orderId = orderId;
			return this;
		}

		public final Builder setOrderTime(final String orderTime) {
			this.orderTime = orderTime;
			return this;
		}

		public final Builder setResortName(final String resortName) {
			this.resortName = resortName;
			return this;
		}
	}

	/**
	 * The getters return the public final fields unchanged.
	 */
	public final String getAccountCreationDate() {
		return accountCreationDate;
	}

	public final String getAccountCreationTime() {
		return accountCreationTime;
	}

	public final String getClientId() {
		return clientId;
	}

	public final String getEmailAddress() {
		return emailAddress;
	}

	public final String getFacilityId() {
		return facilityId;
	}

	public final String getOrderDate() {
		return orderDate;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final String getOrderTime() {
		return orderTime;
	}

	public final String getResortName() {
		return resortName;
	}
}
