/*
 * Serializable guest-share context made of a profile id, guest type and nickname.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.tms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class GuestShareRequestContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String profileId;

	/**
	 * Gson maps this to the JSON key "guest_type".
	 */
	@SerializedName("guest_type")
	private GuestType guestType;

	private String nickname;

	public GuestShareRequestContext() {
	}

	/**
	 * Copies the builder's three public fields unchanged; callers set them directly, since Builder
	 * has no build method.
	 */
	public GuestShareRequestContext(Builder builder) {
		this.profileId = builder.profileId;
		this.guestType = builder.guestType;
		this.nickname = builder.nickname;
	}

	public enum GuestType {
		PRIMARY, SHARED
	}

	public static final class Builder {

		public String profileId;
		public GuestType guestType;
		public String nickname;

	}

}
