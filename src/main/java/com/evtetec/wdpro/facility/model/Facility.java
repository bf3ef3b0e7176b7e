/*
 * Holds one facility's descriptive, location and ancestry data as an immutable object that can
 * only be created through the nested Builder. Callers fill a fresh Builder, or one seeded from an
 * existing Facility, and then call build(), which passes the builder to the private constructor to
 * copy its values. Identity rests on id alone: equals and hashCode ignore all other fields, so two
 * facilities with the same id count as one in sets and maps. A static Guava Function turns
 * facilities into their ids. The nested FacilityDataType enum maps type strings to constants and
 * falls back to UNKNOWN.
 */
package com.evtetec.wdpro.facility.model;

import com.google.common.base.Function;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Represents core information about a facility.
 */
public final class Facility implements Serializable {

	/**
	 * Changing this value makes previously serialized Facility instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4246839399757156321L;

	/**
	 * The only field read by equals and hashCode; a null id is allowed, and all facilities with a
	 * null id are equal to each other.
	 */
	private final String id;
	private final String altId;
	private final String url;
	private final String name;
	private final FacilityDataType type;
	private final String subType;
	private final String description;
	private final String listImageUrl;
	private final String detailImageUrl;
	private final String dashboardSquareAnimationUrl;
	private final String dashboardHeroAnimationUrl;
	private final String detailHeroAnimationUrl;
	private final String digitalRedemptionImageUrl;
	private final String phone;
	/**
	 * Ancestor names and the matching ...Id fields further down are separate values with separate
	 * builder setters, so nothing here keeps a name and its id in step.
	 */
	private final String ancestorThemePark;
	private final String ancestorWaterPark;
	private final String ancestorResort;
	private final String ancestorResortArea;
	private final String ancestorEntertainmentVenue;
	private final String ancestorFacility;
	private final FacilityDataType ancestorFacilityType;
	private final String ancestorFacilityName;
	private final String ancestorLand;
	private final String ancestorThemeParkId;
	private final String ancestorWaterParkId;
	private final String ancestorResortId;
	private final String ancestorResortAreaId;
	private final String ancestorEntertainmentVenueId;
	private final String ancestorLandId;
	/**
	 * Primitive coordinates default to 0.0 when the builder never sets them, so an unset position
	 * cannot be told apart from a real 0,0.
	 */
	private final double latitude;
	private final double longitude;
	/**
	 * These three flags default to false when the builder leaves them unset.
	 */
	private final boolean fastPass;
	private final boolean fastPassPlus;
	private final boolean disneyOwned;
	private final String sponsorName;
	/**
	 * Kept as raw strings; no parsing or format check happens in this class.
	 */
	private final String duration;
	private final String startDate;
	private final String endDate;

	/**
	 * Reachable only from Builder.build(). The values copied are Strings, enums and primitives, so
	 * later setter calls on the same builder do not change a Facility that was already built.
	 */
	private Facility(Builder builder) {

		id = builder.id;
		altId = builder.altId;
		url = builder.url;
		name = builder.name;
		type = builder.type;
		subType = builder.subType;
		description = builder.description;
		listImageUrl = builder.listImageUrl;
		detailImageUrl = builder.detailImageUrl;
		dashboardSquareAnimationUrl = builder.dashboardSquareAnimationUrl;
		dashboardHeroAnimationUrl = builder.dashboardHeroAnimationUrl;
		detailHeroAnimationUrl = builder.detailHeroAnimationUrl;
		digitalRedemptionImageUrl = builder.digitalRedemptionImageUrl;
		phone = builder.phone;
		ancestorThemePark = builder.ancestorThemePark;
		ancestorWaterPark = builder.ancestorWaterPark;
		ancestorResort = builder.ancestorResort;
		ancestorResortArea = builder.ancestorResortArea;
		ancestorEntertainmentVenue = builder.ancestorEntertainmentVenue;
		ancestorFacility = builder.ancestorFacility;
		ancestorFacilityType = builder.ancestorFacilityType;
		ancestorFacilityName = builder.ancestorFacilityName;
		ancestorLand = builder.ancestorLand;
		ancestorThemeParkId = builder.ancestorThemeParkId;
		ancestorWaterParkId = builder.ancestorWaterParkId;
		ancestorResortId = builder.ancestorResortId;
		ancestorResortAreaId = builder.ancestorResortAreaId;
		ancestorEntertainmentVenueId = builder.ancestorEntertainmentVenueId;
		ancestorLandId = builder.ancestorLandId;
		latitude = builder.latitude;
		longitude = builder.longitude;
		fastPass = builder.fastPass;
		fastPassPlus = builder.fastPassPlus;
		disneyOwned = builder.disneyOwned;
		sponsorName = builder.sponsorName;
		duration = builder.duration;
		startDate = builder.startDate;
		endDate = builder.endDate;
	}

	public final String getId() {
		return id;
	}

	public final String getAltId() {
		return altId;
	}

	public final String getUrl() {
		return url;
	}

	public final String getName() {
		return name;
	}

	public final FacilityDataType getType() {
		return type;
	}

	public final String getSubType() {
		return subType;
	}

	public final String getDescription() {
		return description;
	}

	public final String getListImageUrl() {
		return listImageUrl;
	}

	public final String getDetailImageUrl() {
		return detailImageUrl;
	}

	public final String getDashboardSquareAnimationUrl() {
		return dashboardSquareAnimationUrl;
	}

	public final String getDashboardHeroAnimationUrl() {
		return dashboardHeroAnimationUrl;
	}

	public final String getDetailHeroAnimationUrl() {
		return detailHeroAnimationUrl;
	}

	public final String getDigitalRedemptionImageUrl() {
		return digitalRedemptionImageUrl;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getAncestorThemePark() {
		return ancestorThemePark;
	}

	public final String getAncestorResort() {
		return ancestorResort;
	}

	public final String getAncestorResortArea() {
		return ancestorResortArea;
	}

	public final String getAncestorEntertainmentVenue() {
		return ancestorEntertainmentVenue;
	}

	public final String getAncestorLand() {
		return ancestorLand;
	}

	public final String getAncestorFacility() {
		return ancestorFacility;
	}

	public final String getAncestorFacilityName() {
		return ancestorFacilityName;
	}

	public final FacilityDataType getAncestorFacilityType() {
		return ancestorFacilityType;
	}

	public final String getAncestorThemeParkId() {
		return ancestorThemeParkId;
	}

	public final String getAncestorWaterParkId() {
		return ancestorWaterParkId;
	}

	public final String getAncestorWaterPark() {
		return ancestorWaterPark;
	}

	public final String getAncestorResortId() {
		return ancestorResortId;
	}

	public final String getAncestorResortAreaId() {
		return ancestorResortAreaId;
	}

	public final String getAncestorEntertainmentVenueId() {
		return ancestorEntertainmentVenueId;
	}

	public final String getAncestorLandId() {
		return ancestorLandId;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	/**
	 * Set through either the boolean or the long overload of Builder.fastPass.
	 */
	public final boolean hasFastPass() {
		return fastPass;
	}

	/**
	 * The Builder has only a long setter for this flag. It stays false unless that setter gets a
	 * non-zero value or the builder was copied from a facility where it was true.
	 */
	public final boolean hasFastPassPlus(){
		return fastPassPlus;
	}

	public final boolean hasDisneyOwned() {
		return disneyOwned;
	}

	public final String getSponsorName() {
		return sponsorName;
	}

	public final String getDuration() {
		return duration;
	}

	public final String getStartDate() {
		return startDate;
	}

	public final String getEndDate() {
		return endDate;
	}

	@Override
	public final boolean equals(Object obj) {

		// The reference check returns early when an instance is compared with itself.
		if (this == obj) {
			return true;
		}
		// Facility is final, so the getClass comparison behaves like an instanceof test; null and
		// any other type give false.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Facility that = (Facility) obj;
		// Objects.equal treats two null ids as equal and does not throw when only one is null.
		return Objects.equal(this.id, that.id);
	}

	@Override
	public final int hashCode() {
		// Arrays.hashCode over a one-element array gives 31 + id.hashCode(), or 31 when id is
		// null. Because it uses the same single field as equals, equal facilities always get equal
		// hashes.
		return Arrays.hashCode(new Object[]{id});
	}

	/**
	 * Gets a {@code Function} that transforms a Facility to a String using
	 * {@code getId()}.
	 * 
	 * @return a {@code Function} instance
	 */
	public static Function<Facility, String> getFacilityToStringTransformFunction() {
		// Each call returns a new stateless instance. A null Facility maps to null instead of
		// throwing, so a transformed list can contain null ids.
		return new Function<Facility, String>() {

			public final String apply(Facility obj) {
				return obj != null ? obj.getId() : null;
			}
		};
	}

	/**
	 * Mutable and unsynchronized. It can be reused: each build() takes a snapshot of the current
	 * values, and setting more fields afterwards affects only later builds.
	 */
	public static final class Builder {

		private String id;
		private String altId;
		private String url;
		private String name;
		private FacilityDataType type;
		private String subType;
		private String description;
		private String listImageUrl;
		private String detailImageUrl;
		private String dashboardSquareAnimationUrl;
		private String dashboardHeroAnimationUrl;
		private String detailHeroAnimationUrl;
		private String digitalRedemptionImageUrl;
		private String phone;
		private String ancestorThemePark;
		private String ancestorWaterPark;
		private String ancestorResort;
		private String ancestorResortArea;
		private String ancestorEntertainmentVenue;
		private String ancestorFacility;
		private FacilityDataType ancestorFacilityType;
		private String ancestorFacilityName;
		private String ancestorLand;
		private String ancestorThemeParkId;
		private String ancestorWaterParkId;
		private String ancestorResortId;
		private String ancestorResortAreaId;
		private String ancestorEntertainmentVenueId;
		private String ancestorLandId;
		private double latitude;
		private double longitude;
		private boolean fastPass;
		private boolean fastPassPlus;
		private boolean disneyOwned;
		private String sponsorName;
		private String duration;
		private String startDate;
		private String endDate;

		public Builder() {
			// empty constructor
		}

		/**
		 * Seeds every field from an existing facility so one value can be changed without retyping
		 * the rest, e.g. new Builder(f).name("New").build(). Passing null throws
		 * NullPointerException at the first field read.
		 */
		public Builder(Facility facility) {
			id = facility.id;
			altId = facility.altId;
			url = facility.url;
			name = facility.name;
			type = facility.type;
			subType = facility.subType;
			description = facility.description;
			listImageUrl = facility.listImageUrl;
			detailImageUrl = facility.detailImageUrl;
			dashboardSquareAnimationUrl = facility.dashboardSquareAnimationUrl;
			dashboardHeroAnimationUrl = facility.dashboardHeroAnimationUrl;
			detailHeroAnimationUrl = facility.detailHeroAnimationUrl;
			digitalRedemptionImageUrl = facility.digitalRedemptionImageUrl;
			phone = facility.phone;
			ancestorThemePark = facility.ancestorThemePark;
			ancestorWaterPark = facility.ancestorWaterPark;
			ancestorResort = facility.ancestorResort;
			ancestorResortArea = facility.ancestorResortArea;
			ancestorEntertainmentVenue = facility.ancestorEntertainmentVenue;
			ancestorFacility = facility.ancestorFacility;
			ancestorFacilityType = facility.ancestorFacilityType;
			ancestorFacilityName = facility.ancestorFacilityName;
			ancestorLand = facility.ancestorLand;
			ancestorThemeParkId = facility.ancestorThemeParkId;
			ancestorWaterParkId = facility.ancestorWaterParkId;
			ancestorResortId = facility.ancestorResortId;
			ancestorResortAreaId = facility.ancestorResortAreaId;
			ancestorEntertainmentVenueId = facility.ancestorEntertainmentVenueId;
			ancestorLandId = facility.ancestorLandId;
			latitude = facility.latitude;
			longitude = facility.longitude;
			fastPass = facility.fastPass;
			fastPassPlus = facility.fastPassPlus;
			disneyOwned = facility.disneyOwned;
			sponsorName = facility.sponsorName;
			duration = facility.duration;
			startDate = facility.startDate;
			endDate = facility.endDate;
		}

		public final Builder id(String id) {
			this.id = id;
			return this;
		}

		public final Builder altId(String altId) {
			this.altId = altId;
			return this;
		}

		public final Builder url(String url) {
			this.url = url;
			return this;
		}

		public final Builder name(String name) {
			this.name = name;
			return this;
		}

		public final Builder type(FacilityDataType type) {
			this.type = type;
			return this;
		}

		public final Builder subType(String subType) {
			this.subType = subType;
			return this;
		}

		public final Builder description(String description) {
			this.description = description;
			return this;
		}

		public final Builder listImageUrl(String listImageUrl) {
			this.listImageUrl = listImageUrl;
			return this;
		}

		public final Builder detailImageUrl(String detailImageUrl) {
			this.detailImageUrl = detailImageUrl;
			return this;
		}

		public final Builder dashboardSquareAnimationUrl(String dashboardSquareAnimationUrl) {
			this.dashboardSquareAnimationUrl = dashboardSquareAnimationUrl;
			return this;
		}

		public final Builder dashboardHeroAnimationUrl(String dashboardHeroAnimationUrl) {
			this.dashboardHeroAnimationUrl = dashboardHeroAnimationUrl;
			return this;
		}

		public final Builder detailHeroAnimationUrl(String detailHeroAnimationUrl) {
			this.detailHeroAnimationUrl = detailHeroAnimationUrl;
			return this;
		}

		public final Builder digitalRedemptionImageUrl(String digitalRedemptionImageUrl) {
			this.digitalRedemptionImageUrl = digitalRedemptionImageUrl;
			return this;
		}

		public final Builder phone(String phone) {
			this.phone = phone;
			return this;
		}

		public final Builder ancestorThemePark(String ancestorThemePark) {
			this.ancestorThemePark = ancestorThemePark;
			return this;
		}

		public final Builder ancestorWaterPark(String ancestorWaterPark){
			this.ancestorWaterPark = ancestorWaterPark;
			return this;
		}

		public final Builder ancestorResort(String ancestorResort) {
			this.ancestorResort = ancestorResort;
			return this;
		}

		public final Builder ancestorResortArea(String ancestorResortArea) {
			this.ancestorResortArea = ancestorResortArea;
			return this;
		}

		public final Builder ancestorEntertainmentVenue(String ancestorEntertainmentVenue) {
			this.ancestorEntertainmentVenue = ancestorEntertainmentVenue;
			return this;
		}

		public final Builder ancestorFacility(String ancestorFacility) {
			this.ancestorFacility = ancestorFacility;
			return this;
		}

		public final Builder ancestorFacilityType(FacilityDataType ancestorFacilityType) {
			this.ancestorFacilityType = ancestorFacilityType;
			return this;
		}

		public final Builder ancestorFacilityName(String ancestorFacilityName) {
			this.ancestorFacilityName = ancestorFacilityName;
			return this;
		}

		public final Builder ancestorLand(String ancestorLand) {
			this.ancestorLand = ancestorLand;
			return this;
		}

		public final Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public final Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		/**
		 * A call such as fastPass(1) binds to the long overload below, because int widens to long
		 * but never converts to boolean; only true or false select this one.
		 */
		public final Builder fastPass(boolean hasFastPass) {
			this.fastPass = hasFastPass;
			return this;
		}

		public final Builder disneyOwned(boolean hasDisneyOwned) {
			this.disneyOwned = hasDisneyOwned;
			return this;
		}

		public final Builder ancestorThemeParkId(String ancestorThemeParkId) {
			this.ancestorThemeParkId = ancestorThemeParkId;
			return this;
		}

		public final Builder ancestorWaterParkId(String ancestorWaterParkId) {
			this.ancestorWaterParkId = ancestorWaterParkId;
			return this;
		}

		public final Builder ancestorResortId(String ancestorResortId) {
			this.ancestorResortId = ancestorResortId;
			return this;
		}

		public final Builder ancestorResortAreaId(String ancestorResortAreaId) {
			this.ancestorResortAreaId = ancestorResortAreaId;
			return this;
		}

		public final Builder ancestorEntertainmentVenueId(String ancestorEntertainmentVenueId) {
			this.ancestorEntertainmentVenueId = ancestorEntertainmentVenueId;
			return this;
		}

		public final Builder ancestorLandId(String ancestorLandId) {
			this.ancestorLandId = ancestorLandId;
			return this;
		}

		// Any non-zero value means the facility has fast pass.
		public final Builder fastPass(long fastPass){
			// For example, 1 and -1 both give true and only 0 gives false.
			this.fastPass = (fastPass != 0) ? true: false;
			return this;
		}

		/**
		 * Uses the same rule as fastPass(long): 0 gives false, and any other value, e.g. 5, gives
		 * true.
		 */
		public final Builder fastPassPlus(long fastPassPlus){
			this.fastPassPlus = (fastPassPlus != 0) ? true: false;
			return this;
		}

		// Any non-zero value means the facility is disney owned.
		public final Builder disneyOwned(long disneyOwned) {
			// Like the other long setters, this lets a numeric 0/1 source value be passed without
			// converting it first.
			this.disneyOwned = (disneyOwned != 0) ? true: false;
			return this;
		}

		public final Builder sponsorName(String sponsorName) {
			this.sponsorName = sponsorName;
			return this;
		}

		public final Builder duration(String duration) {
			this.duration = duration;
			return this;
		}

		public final Builder startDate(String startDate) {
			this.startDate = startDate;
			return this;
		}

		public final Builder endDate(String endDate) {
			this.endDate = endDate;
			return this;
		}

		/**
		 * Each call returns a new instance. Two builds from an unchanged builder are equal by id
		 * but are distinct objects.
		 */
		public final Facility build() {
			return new Facility(this);
		}
	}

	/**
	 * Each constant carries the exact string it is looked up by. The letter case differs between
	 * constants, e.g. "land" and "Attraction", and that matters because the lookup is
	 * case-sensitive.
	 */
	public enum FacilityDataType {
		DESTINATION("destination"),
		RESORT_AREA("resort-area"),
		THEME_PARK("theme-park"),
		WATER_PARK("water-park"),
		ENTERTAINMENT_VENUE("Entertainment-Venue"),
		LAND("land"),
		ATTRACTIONS("Attraction"),
		DINING("restaurant"),
		DINING_EVENT("Dining-Event"),
		ENTERTAINMENT("Entertainment"),
		EVENTS("Event"),
		TOURS("tour"),
		SHOPPING("MerchandiseFacility"),
		HOTELS("resort"),
		SPAS("Spa"),
		RECREATION("Recreation"),
		RECREATION_ACTIVITY("recreation-activity"),
		GUEST_SERVICES("guest-service"),
		POINT_OF_INTEREST("point-of-interest"),
		UNKNOWN("Unknown");

		private String type;

		FacilityDataType(String type){
			this.type = type;
		}

		public final String getType(){
			return type;
		}

		/**
		 * Checks the constants in declaration order and returns the first exact, case-sensitive
		 * match. "theme-park" gives THEME_PARK, while "Theme-Park", an unlisted string or null
		 * gives UNKNOWN. Null never throws, because String.equals(null) returns false.
		 */
		public static FacilityDataType findByType(String searchType){
			for(FacilityDataType t : values()){
				if(t.getType().equals(searchType)){
					return t;
				}
			}
			return UNKNOWN;
		}
	}

}
