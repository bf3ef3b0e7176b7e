/*
 * Holds one dining reservation, together with its facility, payment card and owner contact fields,
 * and the guest party shown on a landing card. updateReservationParty sorts the given friends by
 * last name, pads the list with placeholder guests from DineUtils up to the reservation's guest
 * count, and stores it. getReservationOwner then searches that stored list for the friend whose
 * Xid equals the reservation's owner id. mReservationParty stays null until updateReservationParty
 * runs, so it must be called before getReservationOwner.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.model;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.dine.commons.DineUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Presenter Class
public final class DineReservationItemPresenter implements ViewType, Serializable {

    public DiningItem mReservationItem;

    public String mCardType;

    public String mCardNumber;

    public String mOwnerEmail;

    public String mOwnerPhone;

    public DineFacility mDineFacility;

    /**
     *
     * @param reservationParty List of guests to display in the landing card
     *                         UI representation
     */
    public final void updateReservationParty(List<Friend> reservationParty) {
        int reservationNumberOfGuests = mReservationItem.getPartyMix().getNumberOfGuests();
        // For example, a party mix of 4 guests with 3 known friends gives 1 placeholder.
        int fakeGuestsNeeded = reservationNumberOfGuests - reservationParty.size();
        // Sorting before padding keeps the placeholders after the real friends. The caller's list
        // is changed in place and stored as is.
        orderReservationParty(reservationParty);
        reservationParty.addAll(DineUtils.createFakeGuests(fakeGuestsNeeded,
                reservationNumberOfGuests));
        this.mReservationParty = reservationParty;
    }

    public final Friend getReservationOwner() {
        Optional<Friend> owner = FluentIterable.from(mReservationParty).firstMatch(new
                Predicate<Friend>() {
                    @Override
                    public boolean apply(Friend friend) {
                        // Placeholder guests are searched as well, so the order of the stored list
                        // decides which match comes first.
                        return mReservationItem.getOwnerId().equals(friend.getXid());
                    }
                });

        // Returns null when nobody in the party carries the owner's Xid.
        return (owner.isPresent() ? owner.get() : null);
    }

    // Sorts the party members by last name
    public final void orderReservationParty(List<Friend> reservationParty) {
        Collections.sort(reservationParty, new Comparator<Friend>() {
            @Override
            public int compare(Friend f1, Friend f2) {
                // Plain String ordering, so the sort is case-sensitive.
                return f1.getLastName().compareTo(f2.getLastName());
            }
        });
    }

    @Override
    public final int getViewType() {
        // Type 1 marks a reservation card, against 0 for a day row and 2 for the empty state.
        return 1;
    }

    // Presenter attributes
    public List<Friend> mReservationParty;
}
