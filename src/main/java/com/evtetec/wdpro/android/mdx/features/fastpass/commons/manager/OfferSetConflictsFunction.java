/*
 * Raw Guava Function that turns an experience map entry into the flattened list of conflicts from
 * all of its offer sets for one offerId.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import java.util.Map;

/**
 * Collect the conflicts of all offer sets of an experience for the given offer
 * 
 */
final class OfferSetConflictsFunction implements Function {

	private final FastPassManagerImpl manager;

	private final String offerId;

	OfferSetConflictsFunction(FastPassManagerImpl manager, String offerId) {
		this.manager = manager;
		this.offerId = offerId;
	}

	@Override
	public final Object apply(Object experienceEntry) {

		// The entry's value is cast to Iterable. The manager's function expands each offer set
		// into conflicts, and transformAndConcat joins them into one immutable list.
		return FluentIterable.from((Iterable) ((Map.Entry) experienceEntry).getValue())
				.transformAndConcat(manager.getExperienceOfferSetsToConflictTransformAndConcatFunction(offerId))
				.toList();
	}
}
