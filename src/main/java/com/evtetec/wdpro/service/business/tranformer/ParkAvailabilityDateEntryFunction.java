package com.evtetec.wdpro.service.business.tranformer;

import com.google.common.base.Function;

import java.util.AbstractMap;
import java.util.Date;
import java.util.Map;

public final class ParkAvailabilityDateEntryFunction implements Function<Map.Entry<String, Date>, Map.Entry<String, Date>> {
	@Override
	public Map.Entry<String, Date> apply(Map.Entry<String, Date> originalEntry) {
		// Only the key is rewritten, for example "P1" becomes "P1;entityType=theme-park". The same
		// Date instance is passed through.
		String parkDbId = String.format(ParkAvailabilityDateTransformer.PARK_ID_DB_FORMAT, originalEntry.getKey());
		return new AbstractMap.SimpleImmutableEntry<String, Date>(parkDbId,
				originalEntry.getValue());
	}
}
