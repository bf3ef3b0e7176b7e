/*
 * Guest list entry holding either a Guest or a Friend, depending on the constructor used, with the
 * other left null; every constructor marks the entry selectable.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import com.evtetec.wdpro.friendsservices.model.Friend;

public class ReservationGuestListItem {
	
	/** Guest represented by this item */
	public Guest mGuest;
	public Friend mFriend;
	public boolean isSelectable;

	
	public ReservationGuestListItem() {
		super();
		this.isSelectable = true;
	}



	public ReservationGuestListItem(final Guest pGuest) {
		super();
		mGuest = pGuest;
		this.isSelectable = true;
	}

	public ReservationGuestListItem(final Friend friend) {
		super();
		mFriend = friend;
		this.isSelectable = true;

	}
}
