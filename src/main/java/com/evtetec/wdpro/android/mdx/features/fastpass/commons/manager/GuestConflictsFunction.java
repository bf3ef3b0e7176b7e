/*
 * Maps an OfferTime to its list of guest conflicts, for use in Guava transforms over offer times.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.OfferTime;
import com.google.common.base.Function;

import java.util.List;

/**
 * Find the guest conflicts of an offer time.
 * 
 */
final class GuestConflictsFunction implements Function<OfferTime, List<GuestConflicts>> {

	private final FastPassManagerImpl manager;

	GuestConflictsFunction(FastPassManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public final List<GuestConflicts> apply(OfferTime offerTime) {
		// Returns the offer time's own list unchanged, so the result may be null or empty, just as
		// the model provides it.
		return offerTime.getGuestConflicts();
	}

}
