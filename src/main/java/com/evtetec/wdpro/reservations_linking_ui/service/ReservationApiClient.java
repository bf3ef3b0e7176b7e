/*
 * Declares the reservation calls used for linking. Two lookups return claimable dining or resort
 * reservation details for a last name and a number. Two link calls attach a reservation to guests
 * and report the result as a boolean. All four may throw IOException.
 */
package com.evtetec.wdpro.reservations_linking_ui.service;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.reservations_linking_ui.model.MyDiningReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationDetails;

import java.io.IOException;
import java.util.Map;

/**
 * Definition of ReservationApiClient
 */
public interface ReservationApiClient extends CacheContextModifier<ReservationApiClient> {

    MyDiningReservationDetails checkDiningReservationClaimable(String lastName, String reservationNumber) throws
            IOException;

    MyResortReservationDetails checkResortReservationClaimable(String lastName, String confirmationNumber)
            throws IOException;

    @CacheEvict(regions = { "ticketsAndPasses_reservations", "MyPlans" })
    boolean linkDiningReservation(String reservationId, String lastName, String akaXid, String swid) throws
            IOException;

    @CacheEvict(regions = { "ticketsAndPasses_reservations", "MyPlans" })
    boolean linkResortReservation(String reservationId, String facilityId, String arrivalDate, String
            lastName, Map<String, String> matchedResult) throws IOException;
}
