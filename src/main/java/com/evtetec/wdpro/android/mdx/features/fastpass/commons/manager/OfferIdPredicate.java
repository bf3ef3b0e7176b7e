/*
 * Guava predicate that matches an OfferTime whose id equals offerId.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.service.model.OfferTime;
import com.google.common.base.Predicate;

/**
 * Find an offer by id.
 * 
 * 
 */
final class OfferIdPredicate implements Predicate<OfferTime> {
	private final FastPassManagerImpl manager;
	private final String offerId;

	OfferIdPredicate(FastPassManagerImpl manager, String offerId) {
		this.manager = manager;
		this.offerId = offerId;
	}

	@Override
	public final boolean apply(OfferTime input) {
		// Calls equals on the input's id, so that id must be non-null. A null offerId simply never
		// matches.
		return input.getId().equals(offerId);
	}
}
