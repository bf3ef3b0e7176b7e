/*
 * Guava predicate that matches a facility facet whose URL-friendly id equals the given id, used to
 * pick one facet from a category list.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.google.common.base.Predicate;

final class FacetIdPredicate implements Predicate<FacilityFacet> {
    final String facetId;

    FacetIdPredicate(String facetId) {
        this.facetId = facetId;
    }

    @Override
    public boolean apply(FacilityFacet input) {
        return facetId.equals(input.getUrlFriendlyId());
    }
}
