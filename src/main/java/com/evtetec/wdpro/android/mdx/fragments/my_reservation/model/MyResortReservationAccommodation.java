/*
 * Single accommodation of a resort reservation, with room type, party mix and guests; guests start
 * as the shared immutable empty list.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import java.util.Collections;
import java.util.List;

public final class MyResortReservationAccommodation extends MyReservation {

	private static final long serialVersionUID = -6769878391357272092L;

	public String roomType;
	public PartyMix partyMix;
	public List<Guest> guests = Collections.EMPTY_LIST;
}
