/*
 * Guava function that maps a facility facet to its value string, used to turn lists of facets into
 * comma-joined display text.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.support.annotation.Nullable;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.google.common.base.Function;

final class FacetValueFunction implements Function<FacilityFacet, String> {
    @Override
    @Nullable
    public String apply(@Nullable FacilityFacet facet) {
        return facet.getValue();
    }
}
