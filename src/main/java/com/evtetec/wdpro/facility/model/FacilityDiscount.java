package com.evtetec.wdpro.facility.model;

import java.io.Serializable;
import java.util.List;

/**
 * The discounts a facility gives to one group of guests (its title), each as a description and a
 * percentage.
 */
public final class FacilityDiscount implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final List<FacilityDiscountPercentage> discounts;

	private FacilityDiscount(Builder builder) {
		title = builder.title;
		discounts = builder.discounts;
	}

	public final String getTitle() {
		return title;
	}

	public final List<FacilityDiscountPercentage> getDiscounts() {
		return discounts;
	}

	/**
	 * One discount: what it is on and how much it is, as read from the facet value
	 * "description - percentage".
	 */
	public static final class FacilityDiscountPercentage implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String discountDescription;
		private final String percentage;

		public FacilityDiscountPercentage(String discountDescription, String percentage) {
			this.discountDescription = discountDescription;
			this.percentage = percentage;
		}

		public final String getDiscountDescription() {
			return discountDescription;
		}

		public final String getPercentage() {
			return percentage;
		}
	}

	public static final class Builder {

		private String title;
		private List<FacilityDiscountPercentage> discounts;

		public final Builder withTitle(String title) {
			this.title = title;
			return this;
		}

		public final Builder withDiscounts(List<FacilityDiscountPercentage> discounts) {
			this.discounts = discounts;
			return this;
		}

		public final FacilityDiscount build() {
			return new FacilityDiscount(this);
		}
	}
}
