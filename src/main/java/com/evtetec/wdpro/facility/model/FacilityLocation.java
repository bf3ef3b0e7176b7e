/*
 * Records a facility id and its bounding box. The Builder collects the two corners as separate
 * latitude and longitude values, and the constructor joins them into one LatitudeLongitudeBounds,
 * south west first and north east second.
 */
package com.evtetec.wdpro.facility.model;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;

/**
 * The area a facility (a park, a resort area) covers, between its south west and north east
 * bounds.
 */
public final class FacilityLocation {

	private final String facilityId;
	private final LatitudeLongitudeBounds locationBounds;

	private FacilityLocation(Builder builder) {
		facilityId = builder.facilityId;
		// The argument order matters here: swapping the two arguments would pass the north east
		// point as the south west one.
		locationBounds = new LatitudeLongitudeBounds(builder.southWest, builder.northEast);
	}

	public final String getFacilityId() {
		return facilityId;
	}

	public final LatitudeLongitudeBounds getLocationBounds() {
		return locationBounds;
	}

	public static final class Builder {
		private String facilityId;
		private LatitudeLongitude northEast;
		private LatitudeLongitude southWest;

		public final Builder facilityId(String facilityId) {
			this.facilityId = facilityId;
			return this;
		}

		/**
		 * Each call makes a new point, so a second call replaces the first.
		 */
		public final Builder northEastLatitudeLongitude(double latitude, double longitude) {
			northEast = new LatitudeLongitude(latitude, longitude);
			return this;
		}

		public final Builder southWestLatitudeLongitude(double latitude, double longitude) {
			southWest = new LatitudeLongitude(latitude, longitude);
			return this;
		}

		public final FacilityLocation build() {
			return new FacilityLocation(this);
		}
	}
}
