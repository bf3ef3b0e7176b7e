package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.model.Menus;

import java.io.IOException;

/**
 * Communicates with APIs to retrieve data about menus.
 *
 */
public interface MenuApiClient {

	/**
	 * Meal types sent to the menu service. toString() returns the service's parameter value, not
	 * the constant name, so build request values from toString() and not from name().
	 */
	public enum MealType {

		/**
		 * Breakfast.
		 */
		BREAKFAST("breakfast"),

		/**
		 * Brunch.
		 */
		BRUNCH("brunch"),

		/**
		 * Dinner.
		 */
		DINNER("dinner"),

		/**
		 * Lounge.
		 */
		LOUNGE("lounge"),

		/**
		 * Lunch.
		 */
		LUNCH("lunch"),

		/**
		 * Snack.
		 */
		SNACK("snack"),

		/**
		 * Special.
		 */
		SPECIAL("special"),

		/**
		 * Pool Bar.
		 */
		POOL_BAR("Pool Bar"),

		/**
		 * Late Night Dining.
		 */
		LATE_NIGHT_DINING("late night dining"),

		/**
		 * Lunch And Dinner.
		 */
		LUNCH_AND_DINNER("Lunch And Dinner");

		/**
		 * Keeps the service's own spelling and casing, e.g. POOL_BAR gives "Pool Bar".
		 */
		final String parameterType;

		MealType(String parameterType) {
			this.parameterType = parameterType;
		}

		@Override
		public final String toString() {
			return this.parameterType;
		}

	}


	/**
	 * Retrieve the menus of a Facility
	 *
	 * @param facilityId the facility's id
	 *
	 * @return a {@link Menus} instance
	 * @throws java.io.IOException when some communication problem occurs
	 */
	public Menus fetchMenusForFacility(String facilityId) throws IOException;

}
