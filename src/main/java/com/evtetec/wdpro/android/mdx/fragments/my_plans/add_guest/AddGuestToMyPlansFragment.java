/*
 * Adds a guest to My Plans and confirms it by reloading friends and matching guids. After a create
 * or invite event, a success starts retrieveAllPartyMembers, which runs the parent's retrieval and
 * then a friend fetch through noCache(). The friend whose guid equals the current friend's guid
 * then goes to addAGuestActions.guestCreated. A failed event or a missing match shows the generic
 * error dialog. Several handlers are re-declared with @Subscribe so Otto delivers them, and
 * save-changes analytics are turned off.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.add_guest;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.add_guest.AddAGuestFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

public final class AddGuestToMyPlansFragment extends AddAGuestFragment {

	private FriendManager friendManager;

	public static AddGuestToMyPlansFragment newInstance() {
		return new AddGuestToMyPlansFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		friendManager = mdxApplication.getMdxManagerComponent().getFriendManager();
	}

	// Re-annotated here because Otto does not pick up @Subscribe from the parent class.
	@Subscribe
	@Override
	public void onRetrieveSuggestedFriendsListEvent(final FriendManager.RetrieveSuggestedFriendsListEvent event) {
		super.onRetrieveSuggestedFriendsListEvent(event);
	}

	@Override
	public void sendSaveChangesAnalyticTrack() {
		// no need to track
	}

	@Override
	public CharSequence getHeaderContentDescription() {
		return getString(R.string.add_guest_to_my_plans_header_desc);
	}

	@Subscribe
	@Override
	public void onCreateFriend(final FriendManager.CreateManagedFriendEvent event) {
		super.onCreateFriend(event);
	}

	@Subscribe
	@Override
	public void onInviteRegisteredGuest(final FriendManager.InviteRegisteredGuestEvent event) {
		// Registered and managed invites share one path, so both reach the friend reload or the
		// error dialog the same way.
		handleResponse(event.isSuccess());
	}

	@Subscribe
	@Override
	public void onInviteManagedGuest(FriendManager.InviteManagedGuestEvent event) {
		handleResponse(event.isSuccess());
	}

	@Override
	public void retrieveAllPartyMembers() {
		// The parent's retrieval runs first, and then the friend fetch whose result drives
		// onRetreieveAllFriends.
		super.retrieveAllPartyMembers();
		friendManager.noCache().retrieveFriends();
	}

	@Subscribe
	public void onRetreieveAllFriends(final FriendManager.RetrieveFriendsEvent event) {

		Optional<Friend> option = Optional.absent();
		if (event.isSuccess()) {
			final FriendEntries entries = event.payload;
			option = FluentIterable.from(entries.friends).firstMatch(new Predicate<Friend>() {
				@Override
				public boolean apply(Friend friend) {
					// Qualified with the outer this because the predicate's parameter, also named
					// friend, hides the fragment's field.
					return AddGuestToMyPlansFragment.this.friend.guid.equals(friend.getGuid());
				}
			});
		}

		if (option.isPresent()) {
			addAGuestActions.guestCreated(option.get());
		} else {
			showGenericErrorDialog();
		}
	}

	/**
	 * handle response after from server
	 */
	private void handleResponse(boolean isSuccess) {
		if (isSuccess) {
			// Success does not confirm the guest directly; guestCreated runs only once the
			// reloaded list contains a matching guid.
			retrieveAllPartyMembers();
		} else {
			showGenericErrorDialog();
		}
	}
}
