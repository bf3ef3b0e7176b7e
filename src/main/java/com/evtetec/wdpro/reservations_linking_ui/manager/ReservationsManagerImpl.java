/*
 * Checks whether resort and dining reservations can be claimed, links them, matches reservation
 * guests to the user's friends and looks up facilities. The check methods call
 * ReservationApiClient and turn its reply, an HTTP status error or an I/O error into a
 * CheckReservationEvent that holds either ReservationDetails or a ClaimErrorTypes value with an
 * exception. The dining check also pulls friends, facility data and the user profile to fill in
 * its result. The link methods call the reservation service, and the dining one then updates the
 * party through DiningApiClient. Only UnSuccessStatusException and IOException are caught, so any
 * other exception reaches the caller.
 */
package com.evtetec.wdpro.reservations_linking_ui.manager;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingConfiguration;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.model.MyDiningReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.ReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClient;
import com.evtetec.wdpro.reservations_linking_ui.service.UserApiClient;
import com.evtetec.wdpro.reservations_linking_ui.util.FriendToGuestFunction;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of the {@link ReservationsManager}.
 *
 */
public final class ReservationsManagerImpl implements ReservationsManager {

    private final ReservationApiClient reservationApiClient;
    private final FriendApiClient friendApiClient;
    private final UserApiClient userApiClient;
    private final Time time;
    private final FacilityDAO facilityDAO;
    private final DiningApiClient diningApiClient;
    /**
     * Supplies the destination code that is sent with dining party updates.
     */
    private final ReservationsLinkingConfiguration configuration;

    @Inject
    public ReservationsManagerImpl(ReservationApiClient reservationApiClient,
                                   FriendApiClient friendApiClient,
                                   UserApiClient userApiClient,
                                   Time time, FacilityDAO facilityDAO, final DiningApiClient diningApiClient, final ReservationsLinkingConfiguration configuration) {
        this.reservationApiClient = reservationApiClient;
        this.friendApiClient = friendApiClient;
        this.userApiClient = userApiClient;
        this.time = time;
        this.facilityDAO = facilityDAO;
        this.diningApiClient = diningApiClient;

        this.configuration = configuration;
    }

    @Override
    public ReservationsManager noCache() {
        return null;
    }

    @Override
    public ReservationsManager preload() {
        return null;
    }

    @Override
    public Map<Guest, Friend> match(List<Guest> guests, List<Friend> friends, Friend myProfile) {

        if (friends != null && !friends.contains(myProfile)) {
            friends.add(myProfile);
        }
        // Working copy, so that removing claimed friends does not shrink the caller's list.
        // Without a list, the profile alone is matched.
        List<Friend> friendsList = friends != null ? new ArrayList<Friend>(friends) : Lists.newArrayList(myProfile);
        HashMap<Guest, Friend> arr = new HashMap<Guest, Friend>();
        // Guests are matched in list order, and each matched friend is removed from the working
        // copy, so a friend is assigned to at most one guest. An earlier guest can therefore take
        // a friend that a later guest would have scored higher on. A guest with no match is still
        // put in the map, with a null value.
        for (Guest guest : guests) {
            final Friend match = match(guest, friendsList);
            if (match != null) {
                friendsList.remove(match);
            }
            arr.put(guest, match);
        }
        return arr;

    }

    /**
     * Scores each friend against the guest and returns the highest scorer, or null when no friend
     * scores above zero. Scoring starts only when both first and last names match, ignoring case.
     * An age-group match adds 1, then a title match adds 2, middle name 4 and suffix 8, and each
     * step counts only if the earlier ones matched. For example, a friend matching names, age
     * group and title scores 3 and beats a friend matching only names and age group, who scores 1.
     * Ties keep the earlier friend because the comparison is strict.
     */
    private static Friend match(Guest guest, List<Friend> friends) {
        int defaultScore = 0;
        Friend returnValue = null;
        for (Friend friend : friends) {
            int score = 0;
            if (friend.getFirstName() != null && guest.getFirstName() != null &&
                    friend.getFirstName().equalsIgnoreCase(guest.getFirstName())) {
                if (friend.getLastName() != null && guest.getLastName() != null &&
                        friend.getLastName().equalsIgnoreCase(guest.getLastName())) {
                    //correct adult/child
                    final boolean ageGroupMatches = "ADULT".equals(guest.ageGroup) && friend.isAdult() || "CHILD".equals(guest
                            .ageGroup) && !friend.isAdult();
                    // A name match with the wrong age group, or a guest whose ageGroup is neither
                    // ADULT nor CHILD, leaves the score at 0, so that friend is never selected.
                    if (ageGroupMatches) {
                        score++;
                        // TextUtils.equals treats two null titles as equal, and the same holds for
                        // middle names, so a value missing on both sides still counts as a match.
                        // The suffix check below requires both suffixes to be non-null.
                        if (TextUtils.equals(friend.getTitle(), guest.getTitle())) {
                            score += 2; // now 3
                            if (TextUtils.equals(friend.getMiddleName(), guest.getMiddleName())) {
                                score += 4; // now 7
                                if (friend.getSuffix() != null && guest.getSuffix() != null &&
                                        friend.getSuffix().equals(guest.getSuffix())) {
                                    score += 8; //now 15
                                }
                            }
                        }
                    }
                    if (score > defaultScore) {
                        defaultScore = score;
                        returnValue = friend;
                    }
                }
            }
        }
        return returnValue;
    }

    @Override
    public CheckDiningReservationEvent checkDiningReservationClaimable(String lastName, String reservationNumber) {
        CheckDiningReservationEvent event = new CheckDiningReservationEvent();
        event.type = ClaimErrorTypes.CLAIM_ERROR_DINE_NOT_FOUND;
        try {
            //execute reservation service operation
            MyDiningReservationDetails diningReservation = reservationApiClient.checkDiningReservationClaimable(lastName,
                    reservationNumber);
            //compose response based on returned reservation & status code
            if (diningReservation == null) {
                event.setException(new Exception("Reservation Not Found"));
                event.type = ClaimErrorTypes.CLAIM_ERROR_DINE_NOT_FOUND;
            } else {
                //check if reservation exists but expired
                if (diningReservation.mStartDateTime != null && !time.getNowTrimedCalendar().getTime().before
                        (diningReservation.mStartDateTime)) {
                    // This branch is reached when the reservation's start time is not after the
                    // current time from the injected Time, for example a reservation starting at
                    // the same instant as now. A missing start time skips this check.
                    event.setException(new Exception("Not claimable"));
                    event.type = ClaimErrorTypes.CLAIM_ERROR_NO_LONGER_CLAIMABLE;
                    //check if the reservation has been already claimed
                } else if (!diningReservation.isClaimable()) {
                    event.setException(new Exception("Reservation Already claimed"));
                    event.type = ClaimErrorTypes.CLAIM_ALREADY_LINKED;
                } else if (diningReservation.mStartDateTime != null && diningReservation.getFacilityId() != null) {
                    // A reservation is filled in only when it has both a start time and a facility
                    // id. Otherwise the final else marks the reply invalid, with no result and no
                    // exception.
                    FriendEntries friendEntries = friendApiClient.retrieveFriends();
                    Facility facility = facilityDAO.findWithId(diningReservation.getFacilityId());
                    if (facility == null) {
                        event.setException(new Exception("Facility Not Found"));
                        event.type = ClaimErrorTypes.CLAIM_ERROR_INVALID_RESPONSE;
                        return event;
                    }

                    // Copies the friend entries into an immutable list with any null entries
                    // dropped.
                    diningReservation.setFriendsAndFamily(ImmutableList.copyOf(FluentIterable.from(friendEntries
                            .friends)
                            .transform(new Function<Friend, Friend>() {

                                @Override
                                public Friend apply(Friend input) {
                                    return input;
                                }
                            }).filter(Predicates.notNull())));

                    // Passes the facility's ancestor theme park, resort, entertainment venue,
                    // water park and resort area, in that order, to ReservationUtils.either to set
                    // location.
                    diningReservation.location = ReservationUtils.either(facility.getAncestorThemePark(),
                            facility.getAncestorResort(), facility.getAncestorEntertainmentVenue(),
                            facility.getAncestorWaterPark(),
                            facility.getAncestorResortArea());
                    diningReservation.land = facility.getAncestorLand();
                    diningReservation.thumbUrl = facility.getDetailImageUrl();
                    diningReservation.profile = userApiClient.getProfile();
                    diningReservation.reservationLastName = lastName;
                    // Dining details go in the second slot of ReservationDetails, and the resort
                    // slot is left null.
                    ReservationDetails result = new ReservationDetails(null, diningReservation);

                    event.setResult(result);
                } else {
                    event.type = ClaimErrorTypes.CLAIM_ERROR_INVALID_RESPONSE;
                }
            }
        } catch (UnSuccessStatusException e) {
            // HTTP status 400, 403 and 404 are reported as a dining reservation that was not
            // found, and any other status as an invalid response. The exception is stored in both
            // cases.
            switch (e.statusCode) {
                case 400:
                case 403:
                case 404:
                    event.type = ClaimErrorTypes.CLAIM_ERROR_DINE_NOT_FOUND;
                    break;
                default:
                    event.type = ClaimErrorTypes.CLAIM_ERROR_INVALID_RESPONSE;
            }
            event.setException(e);
        } catch (IOException e) {
            event.type = ClaimErrorTypes.CLAIM_ERROR_INVALID_RESPONSE;
            DLog.e(e, "Exception trying to claim a dining reservation");
            event.setException(e);
        }
        return event;
    }

    @Override
    public CheckResortReservationEvent checkResortReservationClaimable(String lastName, String confirmationNumber) {
        CheckResortReservationEvent event = new CheckResortReservationEvent();
        try {
            //execute reservation service operation
            MyResortReservationDetails resortReservation = reservationApiClient.checkResortReservationClaimable
                    (lastName, confirmationNumber);

            // The resort reply fills the first slot of ReservationDetails, and the dining slot is
            // null.
            ReservationDetails result = new ReservationDetails(resortReservation, null);
            //set flag to report claimable state - start optimistically
            boolean isClaimable = true;
            // The reservation counts as already claimed as soon as any guest in any accommodation
            // has a non-empty profileHref. The labelled break leaves both loops at the first such
            // guest, and accommodations with a null guest list are skipped.
            accomodation_loop:
            for (MyResortReservationAccommodation accomodation: result.resortReservation.accommodations) {
                if (accomodation.guests != null) {
                    for (Guest guest: accomodation.guests) {
                        if (!TextUtils.isEmpty(guest.profileHref)) {
                            isClaimable = false;
                            break accomodation_loop;
                        }
                    }
                }
            }
            if (isClaimable) {
                event.setResult(result);
            } else {
                event.type = ClaimErrorTypes.CLAIM_ERROR_NO_LONGER_CLAIMABLE;
                // assignedTo carries the reservation's assignedGuestName along with the error.
                event.assignedTo = result.resortReservation.assignedGuestName;
                event.setException(new Exception("Not claimable"));
            }
            // The profile is fetched whether or not the reservation is claimable, but not when the
            // service call threw.
            event.profile = userApiClient.getProfile();
        } catch (UnSuccessStatusException e) {
            // The status codes are grouped as in the dining check, but 400, 403 and 404 map to
            // CLAIM_ERROR_NOT_FOUND here.
            switch (e.statusCode) {
                case 400:
                case 403:
                case 404:
                    event.type = ClaimErrorTypes.CLAIM_ERROR_NOT_FOUND;
                    break;
                default:
                    event.type = ClaimErrorTypes.CLAIM_ERROR_INVALID_RESPONSE;
            }
            event.setException(e);
        } catch (IOException e) {
            DLog.e(e, "Exception trying to claim resort reservation");
            event.type = ClaimErrorTypes.CLAIM_ERROR_INVALID_RESPONSE;
            event.setException(e);
        }
        return event;
    }

    @Override
    public LinkDiningReservationEvent linkDiningReservation(String lastName, String reservationNumber,
                                                            String transactionalGuestId,
                                                            String guestsTransactionId, List<Friend> guests) {

        LinkDiningReservationEvent event = new LinkDiningReservationEvent();
        try {
            // The link call runs first. If it throws an IOException, the party update is skipped
            // and success is not set.
            reservationApiClient.linkDiningReservation(lastName, reservationNumber, transactionalGuestId,
                    guestsTransactionId);

            // Each Friend is converted to an itinerary Guest through FriendToGuestFunction, and
            // the party guests are then sent with the configured destination code.
            List<com.evtetec.wdpro.service.model.itinerary.Guest> guestsList = Lists.newArrayList(FluentIterable.from(guests).transform(new FriendToGuestFunction()));
            diningApiClient.updatePartyGuests(lastName, guestsList, configuration.getDestinationCode());

            // success is set only after both the link call and the party update return without an
            // exception.
            event.success = true;
        } catch (IOException e) {
            DLog.e(e, "Exception trying to link dining reservation");
            event.setException(e);
        }
        return event;
    }

    @Override
    public LinkResortReservationEvent linkResortReservation(String lastName, String arrivalDate, String
            confirmationNumber, String transactionalGuestId, Map<String, String> guestProfileHref) {
        LinkResortReservationEvent event = new LinkResortReservationEvent();
        try {
            // Success comes from the client's return value, not just from the call finishing
            // without an exception.
            event.success = reservationApiClient.linkResortReservation(lastName, arrivalDate, confirmationNumber,
                    transactionalGuestId, guestProfileHref);
        } catch (IOException e) {
            DLog.e(e, "Exception trying to link resort reservation");
            event.setException(e);
        }
        return event;
    }

    @Override
    public ReturnFacilityEvent getFacilityById(String facilityId) {
        ReturnFacilityEvent event = new ReturnFacilityEvent();
        // The facility is looked up directly through FacilityDAO. When nothing is found, the event
        // carries neither a result nor an exception.
        Facility facility = facilityDAO.findWithId(facilityId);
        if (facility != null) {
            event.setResult(facility);
        }

        return event;
    }

}
