package com.evtetec.wdpro.android.mdx.dine.select_party.model;

import com.evtetec.wdpro.friendsservices.model.Friend;

import java.io.Serializable;

/**
 * Serializable, so mFriend's class must also be serializable or writing an item fails.
 */
public final class PartyMemberListItem implements Serializable {

	// the backing friend model
	public Friend mFriend;
	// initially set to {@code true}, items are enabled by default
	public boolean mEnabled = true;
	// boolean indicates whether item is selected or not
	public boolean mSelected;
	// boolean to know if a party owner or not
	public boolean mPartyOwner;

	/**
	 * Leaves mFriend null, which breaks sorting and getPartyAsFriendsList in
	 * DineSelectPartySection.
	 */
	public PartyMemberListItem() { }

	public PartyMemberListItem(Friend guest, boolean owner) {
		this.mFriend = guest;
		mPartyOwner = owner;
	}
}
