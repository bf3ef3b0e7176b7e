package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.model.ParkAvailabilityDate;
import com.google.common.base.Function;

import java.util.AbstractMap;
import java.util.Map;

public final class ParkAvailabilityDateEntryFunction implements Function<Map.Entry<String, ParkAvailabilityDate>, Map.Entry<String, ParkAvailabilityDate>> {
	@Override
	public Map.Entry<String, ParkAvailabilityDate> apply(Map.Entry<String, ParkAvailabilityDate> originalEntry) {
		// Only the key is rewritten, for example "P1" becomes "P1;entityType=theme-park". The same
		// availability instance is passed through.
		String parkDbId = String.format(ParkAvailabilityDateTransformer.PARK_ID_DB_FORMAT, originalEntry.getKey());
		return new AbstractMap.SimpleImmutableEntry<String, ParkAvailabilityDate>(parkDbId,
				originalEntry.getValue());
	}
}
