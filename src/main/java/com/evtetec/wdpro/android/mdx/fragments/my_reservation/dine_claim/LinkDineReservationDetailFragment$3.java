/*
 * Guava Predicate that accepts a Profile only when the fragment's isFriendSelected finds no
 * matching xid in updatedParty. A profile with a null xid is therefore always accepted.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim;

import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Predicate;

import java.util.List;

final class LinkDineReservationDetailFragment$3
		implements Predicate<Profile> {
	final LinkDineReservationDetailFragment fragment;
	final List updatedParty;
	LinkDineReservationDetailFragment$3(LinkDineReservationDetailFragment fragment, List updatedParty) {
		this.fragment = fragment;
		this.updatedParty = updatedParty;
	}

	@Override
	public boolean apply(Profile profileFriend) {
		return !fragment.isFriendSelected(profileFriend, updatedParty);
	}
}
