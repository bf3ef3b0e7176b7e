/*
 * Checks whether a dining or resort reservation, looked up by last name and confirmation number,
 * can be claimed, links reservations to a guest, and replaces a dining party's guest list, all
 * through blocking calls on the injected API clients. The claim, link and assign operations report
 * their outcome in an event object, holding a result or a caught exception and, for claim checks,
 * a ClaimErrorTypes value, so an IOException does not reach the caller. Both claim checks also
 * attach the user's profile when no exception interrupts them. The match methods pair reservation
 * guests with friends by a name-based score.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanHelper;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationDetails;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReservationsManagerImpl implements ReservationsManager {

    private final ReservationApiClient reservationApiClient;
    private final MyPlanApiClient myPlanApiClient;
    private final FriendApiClient friendApiClient;
    private final MyPlanHelper myPlanHelper;
    private final MdxSession session;
    private final FacilityManager facilityManager;
    private final UserApiClient userApiClient;
    private final FacilityDAO facilityDAO;
    private Time time;
    private final DiningApiClient diningApiClient;
    private Date startDate;
    private Date endDate;

    /**
     * Returns null rather than a ReservationsManager, and noCache does the same, so calling
     * anything on the result throws NullPointerException.
     */
    @Override
    public ReservationsManager preload() {
        return null;
    }

    @Override
    public ReservationsManager noCache() {
        return null;
    }

    public ReservationsManagerImpl(final ReservationApiClient reservationApiClient,
            final MyPlanApiClient myPlanApiClient, final FriendApiClient friendApiClient,
            final MyPlanHelper myPlanHelper, final MdxSession session,
            final FacilityManager facilityManager, final UserApiClient userApiClient,
            final Time time, FacilityDAO facilityDAO, final DiningApiClient diningApiClient) {
        this.reservationApiClient = reservationApiClient;
        this.myPlanApiClient = myPlanApiClient;
        this.friendApiClient = friendApiClient;
        this.myPlanHelper = myPlanHelper;
        this.session = session;
        this.facilityManager = facilityManager;
        this.userApiClient = userApiClient;
        this.time = time;
        this.facilityDAO = facilityDAO;
        this.diningApiClient = diningApiClient;
    }

    @Override
    public Map<Guest, Friend> match(List<Guest> guests, List<Friend> friends,
            Friend mdxProfileAsFriend) {
        // The profile friend is appended to the caller's own list, not a copy, so the caller still
        // sees it there after this returns.
        if(mdxProfileAsFriend != null && friends != null){
            friends.add(mdxProfileAsFriend);
        }

        // Matched friends are removed from this copy, so those removals leave the caller's list
        // untouched; a null friends list gives no candidates, and every guest then maps to null.
        List<Friend> friendsCopy = new ArrayList<>(friends != null ? friends.size() : 0);
        if (friends != null) {
            for (Friend friend : friends) {
                friendsCopy.add(friend);
            }
        }

        HashMap<Guest, Friend> result = new HashMap<>();

        // Guests are served in list order, so when two guests share a best candidate the earlier
        // guest gets it and the later one falls back to its next best or to null.
        for (Guest guest : guests) {
            Friend matched = match(guest, friendsCopy);
            // Once a friend has been matched, we should remove it from the list so we can't
            // accidentally match the same friend to multiple guests.
            if (matched != null) {
                friendsCopy.remove(matched);
            }
            // Unmatched guests are still put, with a null value, so every distinct guest appears
            // as a key.
            result.put(guest, matched);
        }

        return result;
    }

    /**
     * Only a friend whose first and last names both equal the guest's, ignoring case, is scored at
     * all. Points stack only along the nested chain: matching age group 1, then same title +2,
     * then same middle name +4, then equal non-null suffixes +8, giving 0, 1, 3, 7 or 15. For
     * example, two adults named Ann Lee with title Ms, no middle names and no suffixes score 1+2+4
     * = 7, because TextUtils.equals treats two nulls as equal but the suffix test needs both
     * suffixes non-null.
     */
    private static Friend match(Guest guest, List<Friend> friends) {
        Friend maxMatchedFriend = null;
        int maxDegree = 0;
        for (Friend friend : friends) {
            int currentDegree = 0;

            if (friend.getFirstName() != null && guest.getFirstName() != null && friend.getFirstName()
                    .equalsIgnoreCase(guest.getFirstName())) {

                if (friend.getLastName() != null && guest.getLastName() != null && friend
                        .getLastName().equalsIgnoreCase(guest.getLastName())) {

                    // Only the guest ageGroup values ADULT and CHILD can match; any other value
                    // leaves the score at 0.
                    boolean sameAgeGroup = false;
                    if ("ADULT".equals(guest.ageGroup) && friend.isAdult()) {
                        sameAgeGroup = true;
                    }
                    if ("CHILD".equals(guest.ageGroup) && !friend.isAdult()) {
                        sameAgeGroup = true;
                    }

                    if (sameAgeGroup) {
                        currentDegree++;

                        if (TextUtils.equals(friend.getTitle(), guest.getTitle())) {
                            currentDegree = currentDegree + 2;

                            if (TextUtils
                                    .equals(friend.getMiddleName(), guest.getMiddleName())) {
                                currentDegree = currentDegree + 4;

                                if(friend.getSuffix() != null && guest.getSuffix() != null){
                                    if(friend.getSuffix().equals(guest.getSuffix())){
                                        currentDegree = currentDegree + 8;
                                    }
                                }
                            }
                        }
                    }

                    // The strict comparison means a score of 0 never wins and that, on a tie, the
                    // earliest friend in the list is kept; null comes back when no friend scores
                    // above 0.
                    if (currentDegree > maxDegree) {
                        maxDegree = currentDegree;
                        maxMatchedFriend = friend;
                    }
                }
            }
        }
        return maxMatchedFriend;
    }

    /**
     * A reservation counts as claimable only when it exists, reports itself claimable, has a
     * facility id and a start time, and the current trimmed time from Time is before that start.
     * It is then filled in with the user's friends and facility data and returned as a
     * ReservationDetails with no resort part.
     */
    @Override
    public CheckDiningReservationEvent checkDiningReservationClaimable(final String lastName,
            String confirmationNumber) {
        MyDiningReservationDetails diningReservationDetails = null;
        final CheckDiningReservationEvent event = new CheckDiningReservationEvent();
        // This default stays only on the missing-reservation branch; every other outcome sets its
        // own type.
        event.type = ClaimErrorTypes.CLAIM_ERROR_DINE_NOT_FOUND;
        try {
            diningReservationDetails = reservationApiClient
                    .checkDiningReservationClaimable(lastName, confirmationNumber);

            if (diningReservationDetails != null && diningReservationDetails.isClaimable()
                    && diningReservationDetails.getFacilityId() != null
                    && diningReservationDetails.mStartDateTime != null && time.getNowTrimedCalendar()
                    .getTime().before(diningReservationDetails.mStartDateTime)) {
                FriendEntries myFriends = friendApiClient.retrieveFriends();
                Facility facility = facilityDAO.findWithId(diningReservationDetails.getFacilityId());

                // The identity transform plus the notNull filter copies just the non-null friends
                // into an immutable list.
                diningReservationDetails.setFriendsAndFamily(ImmutableList
                        .copyOf(FluentIterable.from(myFriends.friends).transform(new Function<Friend, Friend>() {
                            @Override
                            public Friend apply(Friend friend) {
                                return friend;
                            }
                        }).filter(Predicates.notNull()).iterator()));

                diningReservationDetails.location = FinderAdapterUtils
                        .either(facility.getAncestorThemePark(), facility.getAncestorResort(),
                                facility.getAncestorEntertainmentVenue(), facility.getAncestorWaterPark(),
                                facility.getAncestorResortArea());
                diningReservationDetails.land = facility.getAncestorLand();
                diningReservationDetails.thumbUrl = facility.getDetailImageUrl();

                ReservationDetails reservationDetails = new ReservationDetails(null,
                        diningReservationDetails);
                event.setResult(reservationDetails);

            } else if (diningReservationDetails == null) {
                // The failure branches are tested in this order: missing reservation, already
                // claimed, start time reached, and lastly anything else.
                event.setException(new Exception("Reservation Not Found"));
                event.type = ClaimErrorTypes.CLAIM_ERROR_DINE_NOT_FOUND;
            } else if (!diningReservationDetails.isClaimable()) {
                event.setException(new Exception("Reservation Already claimed"));
                event.type = ClaimErrorTypes.CLAIM_ALREADY_LINKED;
            } else if (diningReservationDetails.mStartDateTime != null
                    && !time.getNowTrimedCalendar().getTime()
                    .before(diningReservationDetails.mStartDateTime)) {
                // Reached when the current time is not before the start time, that is, the start
                // is now or already past.
                event.setException(new Exception("Not claimable"));
                event.type = ClaimErrorTypes.CLAIM_ERROR_NO_LONGER_CLAIMABLE;
            } else {
                // Reached by a claimable reservation that failed only on a missing facility id or
                // start time; no exception is attached here.
                event.type = ClaimErrorTypes.CLAIM_ERROR_INVALID_RESPONSE;
            }

            // Runs after every branch above, so failure events carry the profile too; an exception
            // caught below can still overwrite the type after a result was set.
            event.profile = userApiClient.getProfile();

        } catch (UnSuccessStatusException e) {
            // Statuses 400, 403 and 404 are reported as not found; any other unsuccessful status
            // becomes an invalid response.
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

    /**
     * Unlike the dining check, no date is tested and the event type is left unset when the
     * reservation is claimable. A reservation stays claimable only while no guest in any
     * accommodation carries a non-empty profileHref.
     */
    @Override
    public CheckResortReservationEvent checkResortReservationClaimable(final String lastName,
            String confirmationNumber) {

        final CheckResortReservationEvent event = new CheckResortReservationEvent();
        try {
            MyResortReservationDetails myReservationDetails = reservationApiClient
                    .checkResortReservationClaimable(lastName, confirmationNumber);
            ReservationDetails reservation = new ReservationDetails(myReservationDetails, null);
            boolean isClaimable = true;
            // The labeled block lets the inner loop leave both loops at the first guest that has a
            // profile link.
            outer:
            {
                for (MyResortReservationAccommodation accommodation : reservation.resortReservation
                        .accommodations) {
                    if (accommodation.guests != null) {
                        for (Guest guest : accommodation.guests) {
                            if (!TextUtils.isEmpty(guest.profileHref)) {
                                isClaimable = false;
                                break outer;
                            }
                        }
                    }
                }
            }

            // A second scan writes the name of the first linked guest into assignedTo; it starts
            // empty so the check after each accommodation can tell when a non-empty name has been
            // found and stop.
            if (!isClaimable) {
                event.type = ClaimErrorTypes.CLAIM_ERROR_NO_LONGER_CLAIMABLE;
                event.assignedTo = "";
                for (MyResortReservationAccommodation accommodation : reservation.resortReservation
                        .accommodations) {
                    if (accommodation.guests != null) {
                        for (Guest guest : accommodation.guests) {
                            if (!TextUtils.isEmpty(guest.profileHref)) {
                                event.assignedTo = guest.getName();
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(event.assignedTo)) {
                        break;
                    }
                }
                event.setException(new Exception("Not claimable"));
            } else {
                event.setResult(reservation);
            }
            // The profile is fetched whether or not the reservation is claimable.
            event.profile = userApiClient.getProfile();

        } catch (IOException e) {
            DLog.e(e, "Exception trying to claim resort reservation");
            event.type = ClaimErrorTypes.CLAIM_ERROR_INVALID_RESPONSE;
            event.setException(e);
        }

        return event;
    }

    /**
     * Links first, then replaces the party guest list with the given friends converted by
     * DineUtils; if linking throws, the guest update is never tried. success is set to true once
     * both calls return without an IOException.
     */
    @Override
    public LinkDiningReservationEvent linkDiningReservation(String confirmationNumber,
            String mdxGuestId, String primaryGuestLastName, final String userId,
            List<Friend> friendList) {

        final LinkDiningReservationEvent event = new LinkDiningReservationEvent();

        try {
            reservationApiClient
                    .linkDiningReservation(confirmationNumber, mdxGuestId, primaryGuestLastName,
                            userId);

            List<com.evtetec.wdpro.service.model.itinerary.Guest> diningGuests = DineUtils.transformFriendsIntoGuests(friendList);
            diningApiClient.updatePartyGuests(confirmationNumber, diningGuests, DestinationCode.WDW);

            event.success = true;
        } catch (IOException e) {
            DLog.e(e, "Exception trying to link dining reservation");
            event.setException(e);
        }

        return event;
    }

    /**
     * success mirrors the client's boolean; on IOException it keeps the event's default and the
     * exception is attached instead.
     */
    @Override
    public LinkResortReservationEvent linkResortReservation(String reservationId,
            String accomId, String guestId, String mdxGuestId,
            Map<String, String> attributesWithPlaceHolders) {
        final LinkResortReservationEvent event = new LinkResortReservationEvent();

        boolean success;
        try {
            success = reservationApiClient.linkResortReservation(reservationId, accomId, guestId,
                    mdxGuestId, attributesWithPlaceHolders);
            event.success = success;
        } catch (IOException e) {
            DLog.e(e, "Exception trying to link resort reservation");
            event.setException(e);
        }
        return event;
    }


    /**
     * The preconditions throw NullPointerException before any request instead of returning an
     * event; otherwise success mirrors the boolean from updatePartyGuests.
     */
    @Override
    public AssignDiningGuestsEvent assignDiningGuests(String reservationNumber,
            List<Friend> friendList) {
        Preconditions.checkNotNull(friendList);
        Preconditions.checkNotNull(reservationNumber);
        final AssignDiningGuestsEvent event = new AssignDiningGuestsEvent();

        try {
            List<com.evtetec.wdpro.service.model.itinerary.Guest> diningGuests = DineUtils.transformFriendsIntoGuests(friendList);
            boolean success = diningApiClient.updatePartyGuests(reservationNumber, diningGuests, DestinationCode.WDW);
            event.success = success;
        } catch (IOException e) {
            DLog.e(e, "Exception trying to assign guest to a dining reservation");
            event.setException(e);
        }
        return event;
    }
}
