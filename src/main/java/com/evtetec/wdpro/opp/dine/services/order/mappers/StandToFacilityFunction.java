package com.evtetec.wdpro.opp.dine.services.order.mappers;

import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.google.common.base.Function;
import com.cynetor.vnfmdata.data.Stand;

/**
 * This class maps a {@link Stand} into a {@link Facility} object.
 */
public final class StandToFacilityFunction implements Function<Stand, Facility> {
    @Override
    public final Facility apply(final Stand vnFacility) {
        // A null stand maps to null instead of reaching the mapper, which reads the stand at once.
        return vnFacility == null ? null : VnMenuMapper.mapVnStandToFacility(vnFacility);
    }
}
