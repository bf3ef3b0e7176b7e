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
		this(facilityId, resortName, clientId, orderId, orderDate, orderTime, accountCreationDate,
				accountCreationTime, emailAddress);
	}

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
		public String accountCreationDate;
		public String accountCreationTime;
		public String clientId;
		public String emailAddress;
		public String facilityId;
		public String orderDate;
		public String orderId;
		public String orderTime;
		public String resortName;
	}
}
