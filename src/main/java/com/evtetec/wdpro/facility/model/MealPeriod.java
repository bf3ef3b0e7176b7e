/*
 * Holds one meal period as a fixed value. The Builder's chaining setters collect nine strings,
 * build hands the builder to the private constructor, and from then on the fields can only be
 * read. The fields are public and final, so callers may read them directly or through the getters,
 * which return the same values. No field is parsed or checked, so a date or time in another format
 * is stored as given.
 */
package com.evtetec.wdpro.facility.model;

import java.io.Serializable;

/**
 * A meal period of a dining facility (breakfast, lunch, ...) on one date; date and times are the
 * strings the services send ("yyyy-MM-dd", "HH:mm:ss").
 */
public final class MealPeriod implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String id;
	public final String facilityId;
	public final String mealType;
	public final String price;
	public final String experience;
	public final String scheduleType;
	public final String date;
	public final String startTime;
	public final String endTime;

	/**
	 * A builder field left unset leaves the matching field null.
	 */
	private MealPeriod(Builder builder) {
		id = builder.id;
		facilityId = builder.facilityId;
		mealType = builder.mealType;
		price = builder.price;
		experience = builder.experience;
		scheduleType = builder.scheduleType;
		date = builder.date;
		startTime = builder.startTime;
		endTime = builder.endTime;
	}

	public final String getId() {
		return id;
	}

	public final String getFacilityId() {
		return facilityId;
	}

	public final String getMealType() {
		return mealType;
	}

	public final String getPrice() {
		return price;
	}

	public final String getExperience() {
		return experience;
	}

	public final String getScheduleType() {
		return scheduleType;
	}

	public final String getDate() {
		return date;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	/**
	 * A builder can be reused. A setter called twice keeps the last value, and later calls do not
	 * affect a period already built.
	 */
	public static final class Builder {
		private String id;
		private String facilityId;
		private String mealType;
		private String price;
		private String experience;
		private String scheduleType;
		private String date;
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

		public final Builder mealType(String mealType) {
			this.mealType = mealType;
			return this;
		}

		public final Builder price(String price) {
			this.price = price;
			return this;
		}

		public final Builder experience(String experience) {
			this.experience = experience;
			return this;
		}

		public final Builder scheduleType(String scheduleType) {
			this.scheduleType = scheduleType;
			return this;
		}

		public final Builder date(String date) {
			this.date = date;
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
		 * Nothing is validated, so an empty builder yields a period whose fields are all null.
		 */
		public final MealPeriod build() {
			return new MealPeriod(this);
		}
	}
}
