package com.evtetec.wdpro.reservations_linking_ui.manager;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.model.ReservationDetails;

import java.util.List;
import java.util.Map;

/**
 * Provides service & data retrieval for Reservation feature.
 *
 */
public interface ReservationsManager extends CacheContextModifier<ReservationsManager> {

    /**
     * Check events carry ReservationDetails on success. On failure, type holds the reason.
     */
    final class CheckResortReservationEvent extends CheckReservationEvent {
    }

    final class LinkResortReservationEvent extends ResponseEvent<Void> {
    }

    final class CheckDiningReservationEvent extends CheckReservationEvent {
    }

    final class LinkDiningReservationEvent extends ResponseEvent<Void> {
    }

    final class ReturnFacilityEvent extends ResponseEvent<Facility> {
    }

    /**
     * Check (link ineligibility) error types
     */
    public static enum ClaimErrorTypes {
        /**
         * Dining checks report not-found as CLAIM_ERROR_DINE_NOT_FOUND, while resort checks use
         * CLAIM_ERROR_NOT_FOUND.
         */
        CLAIM_ERROR_NO_LONGER_CLAIMABLE,
        CLAIM_ERROR_INVALID_RESPONSE,
        CLAIM_ERROR_NOT_FOUND,
        CLAIM_ERROR_NETWORK_ERROR,
        CLAIM_ERROR_DINE_NOT_FOUND,
        CLAIM_ALREADY_LINKED;
    }

    /**
     * Encapsulates all the information provided by check (eligibility) calls to reservation api
     *
     */
    public static abstract class CheckReservationEvent extends ResponseEvent<ReservationDetails> {
        /* fields to deal with link ineligibility from check claim */
        public ClaimErrorTypes type;
        /**
         * Set only by the resort check, when some guest on the reservation already has a profile
         * link.
         */
        public String assignedTo;
        /**
         * Set by the resort check whether or not the reservation is claimable, but not when the
         * reservation service call fails.
         */
        public Profile profile;

    }

    /**
     * Matches the passed {@link List} of {@link Guest} and the {@link List} of {@link Friend}, including the logged in
     * user, if possible.
     *
     * @param guests
     *            that will be attempted to match to {@link Friend}s in the {@link List} of friends
     * @param friends
     *            All the friends for the corresponding user including their profile.
     * @param myProfile
     *            My Friend
     * @return {@link Map} of the {@link Guest} object to its matching {@link Friend}
     */
    Map<Guest, Friend> match(List<Guest> guests, List<Friend> friends, Friend myProfile);

    @UIEvent
    CheckResortReservationEvent checkResortReservationClaimable(String lastName, String confirmationNumber);

    @UIEvent
    LinkDiningReservationEvent linkDiningReservation(String reservationNumber, String guestsTransactionId, String xid,
                                                     String lastName, List<Friend> friends);

    @UIEvent
    LinkResortReservationEvent linkResortReservation(String lastName, String arrivalDate,String confirmationNumber, String facilityId,
                                                     Map<String, String> guestProfileHrefs);

    @UIEvent
    CheckDiningReservationEvent checkDiningReservationClaimable(String lastName, String reservationNumber);

    /**
     * Looked up through the local facility DAO; the event has no result and no exception when the
     * facility is missing.
     */
    @UIEvent
    ReturnFacilityEvent getFacilityById(String facilityId);

}
