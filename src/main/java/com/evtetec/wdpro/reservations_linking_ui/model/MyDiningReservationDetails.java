/*
 * Dining reservation data: place, start time, party mix, status, guest list, chosen members and
 * the profiles available to join. isClaimable decides from the guests' profile links whether the
 * reservation can still be claimed.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper for myReservation details dining.
 */

public final class MyDiningReservationDetails extends MyReservation implements Serializable {

    private static final long serialVersionUID = 69745788658882499L;
    public String location;
    public String land;
    public Date mStartDateTime;
    public PartyMix mPartyMix;
    public String thumbUrl;
    public String mStatus;
    /**
     * Starts as an empty list rather than null, though callers may replace it.
     */
    public List<Guest> mGuests = new ArrayList<>();
    public List<String> selectedMembers;
    public String reservationLastName;
    public Profile profile;
    public ImmutableList<Profile> friendsAndFamily;

    public PartyMix getPartyMix() {
        return mPartyMix;
    }

    public void setSelectedMembers(List<String> selectedMembers) {
        this.selectedMembers = selectedMembers;
    }

    /**
     * Null or empty input leaves friendsAndFamily unchanged, and it is null until a non-empty list
     * is set; a non-empty list is copied.
     */
    public void setFriendsAndFamily(List<Profile> friendsAndFamilyList) {
        if (!CollectionsUtils.isNullOrEmpty(friendsAndFamilyList)) {
            this.friendsAndFamily = ImmutableList.copyOf(friendsAndFamilyList);
        }
    }

    /**
     * checks if the reservation is partially or totally claimed
     *
     * @return true if it is claimable
     */
    public boolean isClaimable() {
        // Claimable unless some guest already has a non-empty profileHref; a null or empty guest
        // list counts as claimable. The loop stops at the first linked guest, so guests with hrefs
        // "", null and "/p/X" give false.
        boolean isClaimable = true;
        if (mGuests != null && !mGuests.isEmpty()) {
            for (Guest guest : mGuests) {
                if (!TextUtils.isEmpty(guest.profileHref)) {
                    isClaimable = false;
                    break;
                }
            }
        }
        return isClaimable;
    }
}
