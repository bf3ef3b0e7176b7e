/*
 * Pairs a resort reservation's details with a dining reservation's details in one serializable
 * holder; the constructor stores both as given without null checks, and the public fields can be
 * replaced later.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import java.io.Serializable;

/**
 * Pozo that holds the details of a reservation.
 */
public final class ReservationDetails implements Serializable {

    private static final long serialVersionUID = 4062369919095737082L;

    public MyResortReservationDetails resortReservation;

    public MyDiningReservationDetails diningReservation;

    public ReservationDetails(final MyResortReservationDetails resortReservation,
                              final MyDiningReservationDetails diningReservation) {
        this.resortReservation = resortReservation;
        this.diningReservation = diningReservation;
    }
}
