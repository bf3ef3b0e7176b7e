/*
 * Holds one product's fixed values, built in steps through the nested Builder. Each setter stores
 * a value and returns the same builder for chaining, and build copies all nine values into a new
 * immutable Product.
 */
package com.evtetec.wdpro.facility.model;

import java.io.Serializable;

/**
 * A bookable product of a facility (such as a dining experience) on one date, with its party
 * sizes and whether it is paid in advance.
 */
public final class Product implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String id;
	public final String facilityId;
	public final String type;
	public final int minPartySize;
	public final int maxPartySize;
	public final boolean prePaid;
	public final String scheduleType;
	public final String startTime;
	public final String endTime;

	/**
	 * Private, so a Product can only come from Builder.build.
	 */
	private Product(Builder builder) {
		id = builder.id;
		facilityId = builder.facilityId;
		type = builder.type;
		minPartySize = builder.minPartySize;
		maxPartySize = builder.maxPartySize;
		prePaid = builder.prePaid;
		scheduleType = builder.scheduleType;
		startTime = builder.startTime;
		endTime = builder.endTime;
	}

	/**
	 * Returns the same value as the public prePaid field.
	 */
	public final boolean isPrePaid() {
		return prePaid;
	}

	/**
	 * A builder may be reused: later setter calls affect only products built afterwards, since
	 * build copies primitives and string references.
	 */
	public static final class Builder {
		private String id;
		private String facilityId;
		private String type;
		private int minPartySize;
		private int maxPartySize;
		private boolean prePaid;
		private String scheduleType;
		private String startTime;
		private String endTime;

		public final Builder id(String id) {
			this.id = id;
			return this;
		}

		public final Builder facilityId(String facilityId) {
			this.facilityId = facilityId;
			return this;
		}

		public final Builder type(String type) {
			this.type = type;
			return this;
		}

		public final Builder minPartySize(int minPartySize) {
			this.minPartySize = minPartySize;
			return this;
		}

		public final Builder maxPartySize(int maxPartySize) {
			this.maxPartySize = maxPartySize;
			return this;
		}

		public final Builder prePaid(boolean prePaid) {
			this.prePaid = prePaid;
			return this;
		}

		public final Builder scheduleType(String scheduleType) {
			this.scheduleType = scheduleType;
			return this;
		}

		public final Builder startTime(String startTime) {
			this.startTime = startTime;
			return this;
		}

		public final Builder endTime(String endTime) {
			this.endTime = endTime;
			return this;
		}

		/**
		 * Values never set keep Java defaults: null strings, 0 party sizes and false for prePaid.
		 */
		public final Product build() {
			return new Product(this);
		}
	}
}
