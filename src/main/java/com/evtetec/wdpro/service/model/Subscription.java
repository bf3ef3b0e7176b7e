package com.evtetec.wdpro.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Subscription implements Serializable{
	  
	private static final long serialVersionUID = 1L;

	private String code;
	private boolean subscribed;
	private SubscriptionStatus status;

	/**
	 * status is not set here. It is only filled when Gson reads it, so locally created
	 * subscriptions report a null status.
	 */
	public Subscription(String listCode, boolean subscribe) {
		this.code = listCode;
		this.subscribed = subscribe;
	}

	/**
	 * Getter for the list code.
	 * @return String with the code.
	 */
	public final String getCode() {
		return code;
	}

	/**
	 * Getter for subscribed.
	 * @return Boolean with the subscribed.
	 */
	public final boolean isSubscribed() {
		return subscribed;
	}

	/**
	 * Getter for the subscription status.
	 * @return {@link SubscriptionStatus} ENUM with the status.
	 */
	public final SubscriptionStatus getStatus() {
		return status;
	}

	/**
	 * Enum to represent different subscription status.
	 */
	public enum SubscriptionStatus implements Serializable{
		/**
		 * The JSON uses the lower-case names. Gson reads an unrecognised value as null.
		 */
		@SerializedName("accepted")
		ACCEPTED,
		@SerializedName("declined")
		DECLINED,
		@SerializedName("pending")
		PENDING;
	}
}
