/*
 * Models a dining reservation as one itinerary entry. It adds the confirmation number, party mix,
 * meal period and resort area to the shared item fields. It reports the dining kind, which the
 * base class uses to pick its label.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMix;

public class DiningReservationItem extends ItineraryItem {

	private static final long serialVersionUID = 1L;
	private String confirmationNumber;
	private PartyMix partyMix;
	private String mealPeriod;
	private String resortArea;

	public PartyMix getPartyMix() {
		return partyMix;
	}

	public void setPartyMix(PartyMix partyMix) {
		this.partyMix = partyMix;
	}

	public String getConfirmationNumber() {
		return confirmationNumber;
	}

	public void setConfirmationNumber(String confirmationNumber) {
		this.confirmationNumber = confirmationNumber;
	}

	public String getMealPeriod() {
		return mealPeriod;
	}

	public void setMealPeriod(String mealPeriod) {
		this.mealPeriod = mealPeriod;
	}

	/**
	 * @return the serialVersionUID
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getResortArea() {
		return resortArea;
	}

	public void setResortArea(String resortArea) {
		this.resortArea = resortArea;
	}

	@Override
	public Constants.ItineraryType getItineraryType() {
		// Makes getDisplayableType in the base class return the dining label for every instance.
		return Constants.ItineraryType.DINING_ITINERARY_TYPE;
	}

}
