/*
 * Declares the UI-facing reservation operations: matching guests to friends, checking resort and
 * dining reservations, and linking or assigning them. Every operation except match carries the
 * UIEvent annotation and returns a ResponseEvent subtype. The two check events add a claim error
 * type, a profile and an assignedTo string on top of the ReservationDetails payload.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationDetails;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.List;
import java.util.Map;

public interface ReservationsManager extends CacheContextModifier<ReservationsManager> {

  /**
   * These are the failure kinds that a check event reports through its type field.
   */
  enum ClaimErrorTypes {
    CLAIM_ERROR_NO_LONGER_CLAIMABLE,
    CLAIM_ERROR_INVALID_RESPONSE,
    CLAIM_ERROR_NETWORK_ERROR,
    CLAIM_ERROR_DINE_NOT_FOUND,
    CLAIM_ALREADY_LINKED
  }

  Map<Guest, Friend> match(List<Guest> guestList, List<Friend> friendList, Friend activeFriend);

  @UIEvent
  CheckResortReservationEvent checkResortReservationClaimable(String lastName, String number);

  /**
   * The reservation number comes before the last name here, which is the reverse of the resort
   * check above and of ReservationApiClient's dining check.
   */
  @UIEvent
  CheckDiningReservationEvent checkDiningReservationClaimable(String reservationNumber, String lastName);

  @UIEvent
  LinkDiningReservationEvent linkDiningReservation(String reservationNumber, String lastName,
      String activeGuestXid, String transactionalGuestId, List<Friend> selectedFriends);

  @UIEvent
  LinkResortReservationEvent linkResortReservation(String reservationId, String arrivalDate, String departureDate,
      String lastName, Map<String, String> assignMap);

  @UIEvent
  AssignDiningGuestsEvent assignDiningGuests(String reservationId, List<Friend> selectedFriends);

  abstract class CheckReservationEvent extends ResponseEvent<ReservationDetails> {
    public ClaimErrorTypes type;
    public Profile profile;
    public String assignedTo;
  }

  final class CheckResortReservationEvent extends CheckReservationEvent {
  }

  final class CheckDiningReservationEvent extends CheckReservationEvent {
  }

  final class LinkDiningReservationEvent extends ResponseEvent<Void> {
  }

  final class LinkResortReservationEvent extends ResponseEvent<Void> {
  }

  final class AssignDiningGuestsEvent extends ResponseEvent<Void> {
  }
}
