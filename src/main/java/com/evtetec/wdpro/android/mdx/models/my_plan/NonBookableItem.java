package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;

/**
 * An itinerary entry for a facility that takes no booking (an event or an attraction the guest
 * added to the plans), with the type of that facility.
 */
public class NonBookableItem extends ItineraryItem {

	private static final long serialVersionUID = 1L;
	private FacilityType facilityType;
	private String primaryGuestId;

	public void setFacilityType(FacilityType facilityType) {
		this.facilityType = facilityType;
	}

	public void setPrimaryGuestId(String primaryGuestId) {
		this.primaryGuestId = primaryGuestId;
	}

	@Override
	public Constants.ItineraryType getItineraryType() {
		return Constants.ItineraryType.NON_BOOKABLE_ITINERARY_TYPE;
	}
}
