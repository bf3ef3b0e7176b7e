/*
 * Resort reservation whose facility id and name come from its list of accommodations, which starts
 * as the immutable empty list.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;

import java.util.Collections;
import java.util.List;

/**
 * My resort reservation entity
 */
public final class MyResortReservationDetails extends MyReservation {

	private static final long serialVersionUID = 1L;

	public List<MyResortReservationAccommodation> accommodations;

	public String externalReferenceNumber;

	public String arrivalDateTime;

	public String departureDateTime;

	public MyResortReservationDetails() {
		accommodations = Collections.EMPTY_LIST;
	}

	@Override
	public String getFacilityId() {
		// Returns the first accommodation's id, or "" when the list is null or empty.
		return !CollectionsUtils.isNullOrEmpty(accommodations) ? accommodations.get(0).getFacilityId() : "";
	}

	@Override
	public String getFacilityName() {
		// Returns a name only when there is exactly one accommodation; two or more give "".
		return !CollectionsUtils.isNullOrEmpty(accommodations) && accommodations.size() <= 1 ? accommodations.get(0)
				.getFacilityName() : "";
	}
}
