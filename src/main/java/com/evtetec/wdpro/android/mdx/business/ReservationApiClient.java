/*
 * Declares the calls that check whether a dining or resort reservation can be claimed and that
 * link such a reservation to guests. Both link calls carry a CacheEvict annotation naming the
 * ticketsAndPasses_reservations and MyPlans regions, and the interface extends
 * CacheContextModifier over its own type.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationDetails;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;

import java.io.IOException;
import java.util.Map;

/**
 * Contract for calling against apis for any reservations related activities
 */
public interface ReservationApiClient extends CacheContextModifier<ReservationApiClient> {

    /**
     * The dining and resort links name the same two regions, so either link call is marked against
     * both cached areas.
     */
    @CacheEvict(regions = { "ticketsAndPasses_reservations", "MyPlans" })
    boolean linkDiningReservation(String reservationNumber, String lastName, String authGuestId, String transGuestId) throws IOException;

    @CacheEvict(regions = { "ticketsAndPasses_reservations", "MyPlans" })
    boolean linkResortReservation(String reservationNumber, String facilityId, String arrivalDate, String lastName,
                                  Map<String, String> assignMap) throws IOException;

    /**
     * Both check methods take the last name first and the reservation number second;
     * ReservationsManager's dining check takes them in the opposite order.
     */
    MyDiningReservationDetails checkDiningReservationClaimable(String lastName, String reservationNumber) throws IOException;

    MyResortReservationDetails checkResortReservationClaimable(String lastName, String reservationNumber) throws IOException;
}
