/*
 * Guava predicate that keeps guest conflicts whose guest xid is in the given list of party-member
 * xids.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import com.evtetec.wdpro.service.model.GuestConflicts;
import com.google.common.base.Predicate;

import java.util.List;

/**
 * Keep the GuestConflicts of the given party members.
 * 
 */
final class PartyMemberConflictPredicate implements Predicate<GuestConflicts> {

	private final FastPassManagerImpl manager;

	/**
	 * Raw list. Matching uses contains, which scans the list for each conflict tested.
	 */
	private final List partyMembersXids;

	PartyMemberConflictPredicate(FastPassManagerImpl manager, List partyMembersXids) {
		this.manager = manager;
		this.partyMembersXids = partyMembersXids;
	}

	@Override
	public final boolean apply(GuestConflicts guestConflict) {
		// Conflicts without a guest xid are dropped before the lookup, so contains is never asked
		// about null.
		return guestConflict.getGuestXid() != null
				&& partyMembersXids.contains(guestConflict.getGuestXid());
	}
}
