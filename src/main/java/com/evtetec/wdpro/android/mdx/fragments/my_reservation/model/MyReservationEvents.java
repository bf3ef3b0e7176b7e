/*
 * Holds two event classes, each of which wraps the ReservationGuestListItem it was built with in a
 * public field.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

public final class MyReservationEvents {

	public static final class ShouldMatchFamilyFriendsEvent {
		public ReservationGuestListItem listItem;
		public ShouldMatchFamilyFriendsEvent(ReservationGuestListItem item) {
			this.listItem = item;
		}
	}
	
	public static final class ShouldUndoMatchFriendEvent {
		public ReservationGuestListItem listItem;
		public ShouldUndoMatchFriendEvent(ReservationGuestListItem item) {
			this.listItem = item;
		}

	}

}
