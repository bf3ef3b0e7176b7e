/*
 * Describes one character appearance. It is built either by the Builder, whose public fields a
 * caller fills before calling build, or through the private no-argument constructor. Its public
 * fields can still be written after construction; the getters only read them.
 */
package com.evtetec.wdpro.facility.model;

import java.io.Serializable;

/**
 * When and where a character appears; times are the strings the services send.
 */
public final class Appearance implements Serializable {

	private static final long serialVersionUID = 1L;

	public String characterId;
	public String facilityId;
	public String startTime;
	public String endTime;
	public String locationName;
	public String locationId;
	/**
	 * Latitude and longitude default to 0.0 when not set, rather than null.
	 */
	public double latitude;
	public double longitude;
	public String ancestorLandId;
	public String ancestorLandName;

	private Appearance() {
		// read from stored documents
	}

	/**
	 * Takes values from the builder at build time; changes made to the builder afterwards do not
	 * reach this appearance.
	 */
	private Appearance(Builder builder) {
		characterId = builder.characterId;
		facilityId = builder.facilityId;
		startTime = builder.startTime;
		endTime = builder.endTime;
		locationName = builder.locationName;
		latitude = builder.latitude;
		longitude = builder.longitude;
		ancestorLandId = builder.ancestorLandId;
	}

	public final String getFacilityId() {
		return facilityId;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final String getLocationName() {
		return locationName;
	}

	public final String getLocationId() {
		return locationId;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final String getAncestorLandName() {
		return ancestorLandName;
	}

	/**
	 * String fields left unset stay null in the built appearance.
	 */
	public static final class Builder {
		public String characterId;
		public String facilityId;
		public String startTime;
		public String endTime;
		public String locationName;
		public double latitude;
		public double longitude;
		public String ancestorLandId;

		public final Appearance build() {
			return new Appearance(this);
		}
	}
}
