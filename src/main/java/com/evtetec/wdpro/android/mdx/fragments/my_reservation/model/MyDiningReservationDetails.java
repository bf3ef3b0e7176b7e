/*
 * Dining reservation model adding status, start time, party mix, guests and friends-and-family
 * profiles to MyReservation. isClaimable treats the reservation as claimable only while no guest
 * carries a profile href.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * My dining reservation details
 */
public final class MyDiningReservationDetails extends MyReservation implements Serializable {
	private static final long serialVersionUID = 69745788658882499L;

	public String mStatus;
	public String land;
	public Date mStartDateTime;
	public PartyMix mPartyMix;
	public List<Guest> mGuests = new ArrayList<Guest>();
	private boolean mCancellationAvailable = false;
	public String thumbUrl;
	public String location;
	private Guest mPrimaryGuest;
	public ImmutableList<Profile> friendsAndFamily;

	public boolean isClaimable() {
		// A null or empty guest list counts as claimable; the first guest with a non-empty
		// profileHref makes it not claimable.
		boolean linkable = true;
		if (mGuests != null) {
			for (Guest guest : mGuests) {
				if (!TextUtils.isEmpty(guest.profileHref)) {
					linkable = false;
					break;
				}
			}
		}

		return linkable;
	}

	public void setFriendsAndFamily(List<Profile> onBehalf) {
		// A null or empty list leaves the current value untouched, null at first; otherwise an
		// immutable copy is stored.
		if (!CollectionsUtils.isNullOrEmpty(onBehalf)) {
			this.friendsAndFamily = ImmutableList.copyOf(onBehalf);
		}
	}

	/**
	 * Pre Order
	 */
	private boolean preOrderEligible;
	private String preOrderStartDateTime;

}
