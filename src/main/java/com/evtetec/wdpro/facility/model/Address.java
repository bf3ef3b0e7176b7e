/*
 * Holds a postal address that is set once through its Builder and then only read. Each Builder
 * method stores one field and returns the same builder for chaining, and build copies the six
 * fields into a new Address.
 */
package com.evtetec.wdpro.facility.model;

import java.io.Serializable;

/**
 * The postal address of a facility.
 */
public final class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	private String firstLine;
	private String secondLine;
	private String city;
	private String state;
	private String postalCode;
	private String country;

	/**
	 * Any field never set on the builder stays null here.
	 */
	private Address(Builder builder) {
		firstLine = builder.firstLine;
		secondLine = builder.secondLine;
		city = builder.city;
		state = builder.state;
		postalCode = builder.postalCode;
		country = builder.country;
	}

	public final String getFirstLine() {
		return firstLine;
	}

	public final String getSecondLine() {
		return secondLine;
	}

	public final String getCity() {
		return city;
	}

	public final String getState() {
		return state;
	}

	public final String getPostalCode() {
		return postalCode;
	}

	public final String getCountry() {
		return country;
	}

	/**
	 * Calling a setter twice keeps the last value. One builder can build several addresses, and
	 * later setter calls do not alter an address already built, because the fields are copied as
	 * references to immutable strings.
	 */
	public static final class Builder {

		private String firstLine;
		private String secondLine;
		private String city;
		private String state;
		private String postalCode;
		private String country;

		public final Builder firstLine(String firstLine) {
			this.firstLine = firstLine;
			return this;
		}

		public final Builder secondLine(String secondLine) {
			this.secondLine = secondLine;
			return this;
		}

		public final Builder city(String city) {
			this.city = city;
			return this;
		}

		public final Builder state(String state) {
			this.state = state;
			return this;
		}

		public final Builder postalCode(String postalCode) {
			this.postalCode = postalCode;
			return this;
		}

		public final Builder country(String country) {
			this.country = country;
			return this;
		}

		public final Address build() {
			return new Address(this);
		}
	}
}
