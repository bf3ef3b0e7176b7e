package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;

/**
 * Adds no fields. Only its type tells it apart from other ItineraryItem instances.
 */
public class SectionHeaderItem extends ItineraryItem {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -2742176129674771171L;

	/**
	 * A section header stands for no itinerary entry, so it has no itinerary type.
	 */
	@Override
	public Constants.ItineraryType getItineraryType() {
		return null;
	}

}
