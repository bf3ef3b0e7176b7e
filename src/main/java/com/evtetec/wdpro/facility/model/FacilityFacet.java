/*
 * Holds one facet of a facility (category, facet id, URL-friendly id, value, name and
 * sub-category) as an immutable object built through the nested Builder. Two static helpers take a
 * list of facets and return an immutable snapshot holding only those that match a category or a
 * facet id. The class does not override equals, so instances compare by identity.
 */
package com.evtetec.wdpro.facility.model;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

/**
 * Represents the facility facets which can be considered as metadata for the facility.
 */
public final class FacilityFacet implements Serializable {

	private static final long serialVersionUID = 4856168281679506123L;
	private final String category;
	private final String facetId;
	private final String urlFriendlyId;
	private final String value;
	private final String name;
	private final String subCategory;

	private FacilityFacet(Builder builder) {
		category = builder.category;
		facetId = builder.facetId;
		urlFriendlyId = builder.urlFriendlyId;
		value = builder.value;
		name = builder.name;
		subCategory = builder.subCategory;
	}

	public final String getCategory() {
		return category;
	}

	public final String getFacetId() {
		return facetId;
	}

	public final String getUrlFriendlyId() {
		return urlFriendlyId;
	}

	public final String getValue() {
		return value;
	}

	public final String getName() {
		return name;
	}

	public final String getSubCategory() {
		return subCategory;
	}

	public static final class Builder {

		private String category;
		private String facetId;
		private String urlFriendlyId;
		private String value;
		private String name;
		private String subCategory;

		public Builder() {
			// empty constructor
		}

		/**
		 * Copies the given facet so a modified variant can be built; passing null throws
		 * NullPointerException.
		 */
		public Builder(FacilityFacet facet) {
			category = facet.category;
			facetId = facet.facetId;
			urlFriendlyId = facet.urlFriendlyId;
			value = facet.value;
			name = facet.name;
			subCategory = facet.subCategory;
		}

		public final Builder category(String category) {
			this.category = category;
			return this;
		}

		public final Builder facetId(String facetId) {
			this.facetId = facetId;
			return this;
		}

		public final Builder urlFriendlyId(String urlFriendlyId) {
			this.urlFriendlyId = urlFriendlyId;
			return this;
		}

		public final Builder name(String name) {
			this.name = name;
			return this;
		}

		public final Builder value(String value) {
			this.value = value;
			return this;
		}

		public final Builder subCategory(String subCategory) {
			this.subCategory = subCategory;
			return this;
		}

		public final FacilityFacet build() {
			return new FacilityFacet(this);
		}
	}

	/**
	 * @param facets
	 * @param category
	 * @return a filtered collection including only the facets belonging to the specified category.
	 */
	public static List<FacilityFacet> filterByCategory(List<FacilityFacet> facets, final String category) {
		// Both arguments are checked up front, so a null list or key fails fast with
		// NullPointerException.
		Preconditions.checkNotNull(category);
		Preconditions.checkNotNull(facets);

		// Collections2.filter is a lazy view, and ImmutableList.copyOf evaluates it at once. The
		// result keeps input order, does not follow later changes to facets, and is empty for an
		// empty input.
		return ImmutableList.copyOf(Collections2.filter(facets, new Predicate<FacilityFacet>() {

			public boolean apply(FacilityFacet input) {
				// Guava's ImmutableList rejects null elements, so the null check here both avoids
				// a NullPointerException in the predicate and keeps null entries out of the copy.
				// Calling equals on the non-null key means a facet with a null category is skipped
				// instead of throwing.
				return (input != null) && (category.equals(input.getCategory()));
			}

		}));
	}

	/**
	 * @param facets
	 * @param facetId
	 * @return a filtered collection including only the facets belonging to the specified id.
	 */
	public static List<FacilityFacet> filterById(List<FacilityFacet> facets, final String facetId) {
		Preconditions.checkNotNull(facetId);
		Preconditions.checkNotNull(facets);

		return ImmutableList.copyOf(Collections2.filter(facets, new Predicate<FacilityFacet>() {

			public boolean apply(FacilityFacet input) {
				// Works like the category filter but matches on facetId. For key "abc", a facet
				// with id "abc" is kept, while ids "ABC" or null are dropped.
				return (input != null) && (facetId.equals(input.getFacetId()));
			}

		}));
	}
}
