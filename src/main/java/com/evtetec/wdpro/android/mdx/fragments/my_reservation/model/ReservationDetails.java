/*
 * Serializable pair of a resort reservation and a dining reservation. Either may be null: the
 * no-argument constructor leaves both null, and the other stores its arguments as given.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import java.io.Serializable;

/**
 * Return resort and dining reservations details
 *
 */
public final class ReservationDetails implements Serializable {

	private static final long serialVersionUID = 4062369919095737082L;
	public MyResortReservationDetails resortReservation;
	public MyDiningReservationDetails diningReservation;

	public ReservationDetails() {
	}

	public ReservationDetails(final MyResortReservationDetails pResortReservation,
			final MyDiningReservationDetails pDiningReservation) {
		super();
		resortReservation = pResortReservation;
		diningReservation = pDiningReservation;
	}

}
