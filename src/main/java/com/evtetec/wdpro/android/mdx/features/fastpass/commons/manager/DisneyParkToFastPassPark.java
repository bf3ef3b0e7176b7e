/*
 * Builds a FastPassPark from a DisneyPark, copying the park's ids, names and enum ordinal, and
 * deriving two flags by checking the park's dbId against two lists given at construction. It is a
 * Guava Function, so it can be passed to collection transforms.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.google.common.base.Function;

import java.util.List;

/**
 * Transform a DisneyPark to a FastPassPark
 * 
 */
final class DisneyParkToFastPassPark implements Function<DisneyPark, FastPassPark> {

	private final FastPassManagerImpl manager;

	/**
	 * Raw list matched against DisneyPark.dbId; its elements must use the same type and equals as
	 * dbId, or contains never matches.
	 */
	private final List retrieveParksFacilities;

	private final List parksWithConflicts;

	DisneyParkToFastPassPark(FastPassManagerImpl manager, List retrieveParksFacilities, List parksWithConflicts) {

		this.manager = manager;
		this.retrieveParksFacilities = retrieveParksFacilities;
		this.parksWithConflicts = parksWithConflicts;
	}

	@Override
	public final FastPassPark apply(DisneyPark input) {

		// Both flags come from List.contains on dbId, which scans the list once per park. The
		// ordinal of the DisneyPark constant is passed through as the last argument.
		return new FastPassPark(input.id, input.dbId, input.resName, input.resId,
				retrieveParksFacilities.contains(input.dbId), parksWithConflicts.contains(input.dbId),
				input.ordinal());
	}

}
