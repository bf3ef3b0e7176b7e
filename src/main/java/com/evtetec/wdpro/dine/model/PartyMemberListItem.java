/*
 * Wraps a Friend with flags for party ownership, enabled state and selection; items start enabled.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.friendsservices.model.Friend;

import java.io.Serializable;

/**
 * Model class for Party Member data.
 */
public final class PartyMemberListItem implements Serializable {

	public Friend mFriend;
	public boolean mPartyOwner;
	public boolean mEnabled = true;
	public boolean mSelected;
    public String itemPositionContentDescription = null;

	public PartyMemberListItem(Friend guest, boolean partyOwner) {
		mFriend = guest;
		mPartyOwner = partyOwner;
	}

    /**
     * Leaves mFriend null, which DineSelectPartySection's sort and friend list cannot handle, so
     * it must be set first.
     */
    public PartyMemberListItem() {
        super();
    }
}
