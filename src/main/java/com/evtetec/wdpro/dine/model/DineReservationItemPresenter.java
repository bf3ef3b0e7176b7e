/*
 * Wraps one dining reservation for list display and builds a party list of friends from its
 * guests. Guests are converted to friends, padded with placeholder entries up to the party mix
 * count, and sorted by a comparator given the owner id. getReservationOwner then finds the owner
 * in that list by xid.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.dine.adapter.DineRecyclerViewType;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Item representing an individual reservation that is part of the big DineReservationListItem
 */

public class DineReservationItemPresenter implements DineRecyclerViewType, Serializable {

    public DiningItem mDiningItem;

    public DiningFacility mDineFacility;

    public List<Friend> mReservationParty;

    public String mCardNumber;

    public String mCardType;

    public String mOwnerEmail;

    public String mOwnerPhone;

    public DineReservationItemPresenter() {

    }

    /**
     * The party list is built only when the item has guests; otherwise mReservationParty stays
     * null.
     */
    public DineReservationItemPresenter(DiningItem diningItem) {
        mDiningItem = diningItem;
        if (diningItem.getGuests() != null) {
            updateReservationGuests(diningItem.getGuests());
        }
    }

    /**
     * Converts a reservation guest into a friend, or returns null for a null guest.
     */
    static Friend createFriendFromGuest(Guest guest) {
        Friend friend = null;
        if (guest != null) {
            friend = new Friend();
            friend.setXid(guest.getXid());
            friend.setSwid(guest.getSwid());
            friend.setFirstName(guest.getFirstName());
            friend.setLastName(guest.getLastName());
            friend.setAge(guest.getAge());
            friend.setAvatar(new Avatar(guest.getAvatarId(), "", null));
        }
        return friend;
    }

    public final void updateReservationGuests(List<Guest> guests) {
        final int reservationNumberOfGuests = mDiningItem.getPartyMix().getNumberOfGuests();
        // Shortfall between the booked party size and the named guests; for example, a party mix
        // of 5 with 3 guests gives 2 placeholder entries.
        int fakeGuestsNeeded = reservationNumberOfGuests - guests.size();

        // Copying the lazily transformed view into a new list gives a mutable list that the
        // following addAll and sort can change.
        List<Friend> reservationParty = Lists.newArrayList(FluentIterable.from(guests)
                .transform(new GuestToFriend()));

        reservationParty.addAll(DineUtils.createFakeGuests(fakeGuestsNeeded, reservationNumberOfGuests));
        Collections.sort(reservationParty, new Friend.SortFriends(mDiningItem.getOwnerId()));
        mReservationParty = reservationParty;

    }

    /**
     * Returns the first party member whose xid equals the reservation's owner id, or null if none
     * matches.
     */
    public Friend getReservationOwner() {
        Optional<Friend> maybeOwner = FluentIterable.from(mReservationParty).firstMatch(new Predicate<Friend>() {
            @Override
            public boolean apply(Friend guest) {
                return mDiningItem.getOwnerId().equals(guest.getXid());
            }
        });
        return maybeOwner.isPresent() ? maybeOwner.get() : null;
    }

    @Override
    public int getViewType() {
        // Row type 1 marks a single reservation, distinct from row type 0 used by the day group
        // item DineReservationListItem.
        return 1;
    }

    /**
     * Adapter that lets Guava transform guests through createFriendFromGuest; a null guest maps to
     * a null friend.
     */
    static final class GuestToFriend implements Function<Guest, Friend> {
        @Override
        public Friend apply(Guest guest) {
            return createFriendFromGuest(guest);
        }
    }
}
