/*
 * Guava function that maps a dining facet to its value string by reading that field directly.
 */
package com.evtetec.wdpro.dine.ui.reservation.common;

import com.evtetec.wdpro.dine.ui.commons.model.DineFacilityFacet;
import com.google.common.base.Function;

public final class FacetValueFunction implements Function<DineFacilityFacet, String> {
    @Override
    public final String apply(DineFacilityFacet from) {
        return from.mFacetValue;
    }
}
