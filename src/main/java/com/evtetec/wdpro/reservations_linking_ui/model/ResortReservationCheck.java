/*
 * Bundles the profile that asks for a resort check-in, the resort reservation details and the last
 * name given for that reservation. The three fields are public and final and are set once in the
 * constructor, so each getter returns the same reference that direct field access gives.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import com.evtetec.wdpro.friendsservices.model.Profile;

import java.io.Serializable;

/**
 * Pozo that represents a Resort Reservation Check in.
 */
public final class ResortReservationCheck implements Serializable {

    /**
     * Profile that requests resort reservation checkin.
     */
    public final Profile profile;

    /**
     * Resort Reservation details.
     */
    public final MyResortReservationDetails resortReservationDetails;

    /**
     * Resort Reservation last name.
     */
    public final String reservationLastName;

    /**
     * Stores each argument as given, with no null checks.
     */
    public ResortReservationCheck(final Profile profile,
                                  final MyResortReservationDetails resortReservationDetails,
                                  final String reservationLastName) {
        this.profile = profile;
        this.resortReservationDetails = resortReservationDetails;
        this.reservationLastName = reservationLastName;
    }

    public Profile getProfile() {
        return profile;
    }

    public MyResortReservationDetails getResortReservationDetails() {
        return resortReservationDetails;
    }

    public String getReservationLastName() {
        return reservationLastName;
    }
}
