package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;

/**
 * A note the guest entered in the itinerary (a personal schedule entry): its name, its
 * description and the place it names.
 */
public class GuestEnteredItem extends ItineraryItem {

	private static final long serialVersionUID = 1L;
	private String description;
	private String facilityName;
	private String primaryGuestId;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public void setPrimaryGuestId(String primaryGuestId) {
		this.primaryGuestId = primaryGuestId;
	}

	@Override
	public Constants.ItineraryType getItineraryType() {
		return Constants.ItineraryType.PERSONAL_SCHEDULE_ITINERARY_TYPE;
	}
}
