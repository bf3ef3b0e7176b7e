/*
 * Holds a finder filter group that is set once through the chaining Builder and then only read.
 * build passes the builder's legend, category and facet list to the private constructor.
 */
package com.evtetec.wdpro.facility.model;

import java.io.Serializable;
import java.util.List;

/**
 * The facets of one category with the category's legend, as the finder filters show them.
 */
public final class FacilityFacetGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String legend;
	private final String facetCategory;
	private final List<FacilityFacet> facetList;

	private FacilityFacetGroup(Builder builder) {
		legend = builder.legend;
		facetCategory = builder.facetCategory;
		// The list is stored as given, not copied, so changes the caller makes to it later show
		// through getFacetList.
		facetList = builder.facetList;
	}

	public final String getLegend() {
		return legend;
	}

	public final String getFacetCategory() {
		return facetCategory;
	}

	public final List<FacilityFacet> getFacetList() {
		return facetList;
	}

	public static final class Builder {

		private String legend;
		private String facetCategory;
		private List<FacilityFacet> facetList;

		public final Builder legend(String legend) {
			this.legend = legend;
			return this;
		}

		public final Builder facetCategory(String facetCategory) {
			this.facetCategory = facetCategory;
			return this;
		}

		public final Builder facetList(List<FacilityFacet> facetList) {
			this.facetList = facetList;
			return this;
		}

		/**
		 * Any field left unset is null in the built group.
		 */
		public final FacilityFacetGroup build() {
			return new FacilityFacetGroup(this);
		}
	}
}
