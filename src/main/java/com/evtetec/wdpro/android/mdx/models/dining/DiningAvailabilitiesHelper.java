/*
 * Builds a new dining-details wrapper for one facility and availability result, copying the user's
 * date, time, location, experience and party size from an existing wrapper and filling up to three
 * bookable start times with their offers.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.DiningDetailsWrapper;

import java.util.List;

public class DiningAvailabilitiesHelper {
	
	/**
	 * Only reads theWrapper; the returned wrapper is a separate object.
	 */
	public static DiningDetailsWrapper getDiningDetailsWrapper(final Facility item, final DiningAvailabilities.DiningAvailability availability, DiningDetailsWrapper theWrapper){
		DiningDetailsWrapper newWrapper = new DiningDetailsWrapper(theWrapper.getSelectedDate(), theWrapper.getSelectedTime(), theWrapper.getSelectedLocation(),
				theWrapper.getSelectedExperience());
		
		newWrapper.setPrepaid(availability.isPrepaid());
		
		final List<DiningAvailabilities.BookingAvailability> bookings = availability.getAvailabilities();
		
		// A null list leaves every time and offer slot unset; a list of five fills slots 1 to 3
		// and ignores the rest.
		if (bookings != null) {			
			if (bookings.size() > 0) {
				newWrapper.setStartTime1(bookings.get(0).getStartTime());
				newWrapper.setOffer1(bookings.get(0).getOffer());
			}
			if (bookings.size() > 1) {
				newWrapper.setStartTime2(bookings.get(1).getStartTime());
				newWrapper.setOffer2(bookings.get(1).getOffer());
			}
			if (bookings.size() > 2) {
				newWrapper.setStartTime3(bookings.get(2).getStartTime());
				newWrapper.setOffer3(bookings.get(2).getOffer());
			}
		}
		newWrapper.setFacilityId(item.getId());
		newWrapper.setLocation(item.getImmediateAncestorFacilityName());
		newWrapper.setPartySize(theWrapper.getPartySize());
		return newWrapper;
	}
}
