/*
 * Handles a guest that matches existing guests: the new guest and the existing matches travel in
 * the fragment arguments, and the rest of the flow lives in the parent fragment. When party
 * members are needed, it requests the friend list again and waits for the RetrieveFriendsEvent. It
 * then passes the friend whose guid equals friendModel's guid to addAGuestActionsListener, or
 * shows the transactional error banner. friendManager is set in onActivityCreated, so
 * retrieveAllPartyMembers must not run before it.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.add_guest;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.android.mdx.fragments.add_guest.AddADuplicatedGuestFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Fragment controlling the Guest already exists scenario.
 */
public final class AddGuestDuplicateToMyPlansFragment extends AddADuplicatedGuestFragment {

	private FriendManager friendManager;

	public static AddADuplicatedGuestFragment newInstance(final AddedFriendModel newDuplicatedFriend,
														  final List<SuggestedFriend> existingDuplicatedFriend) {

		AddADuplicatedGuestFragment fragment = new AddGuestDuplicateToMyPlansFragment();
		final Bundle bundle = new Bundle();
		bundle.putParcelable("newGuestDuplicated", newDuplicatedFriend);
		// Lists.newArrayList copies the list into an ArrayList, which is Serializable as
		// putSerializable needs; a null list throws here.
		bundle.putSerializable("existingGuestDuplicated", Lists.newArrayList(existingDuplicatedFriend));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		friendManager = mdxApplication.getMdxManagerComponent().getFriendManager();
	}

	@Override
	public void retrieveAllPartyMembers() {
		// Goes through noCache(); the answer arrives later as a RetrieveFriendsEvent handled
		// below, not as a return value.
		friendManager.noCache().retrieveFriends();
	}

	@Subscribe
	public void onRetreieveAllFriends(final FriendManager.RetrieveFriendsEvent event) {
		// Starts absent, so a failed event and a list without a match both fall through to the
		// error banner.
		Optional<Friend> option = Optional.absent();
		if (event.isSuccess()) {
			final FriendEntries entries = event.payload;
			option = FluentIterable.from(entries.friends).firstMatch(new Predicate<Friend>() {
				@Override
				public boolean apply(Friend friend) {
					return friendModel.guid.equals(friend.getGuid());
				}
			});
		}

		if (option.isPresent()) {
			addAGuestActionsListener.guestCreated(option.get());
		} else {
			showGenericTransactionalErrorBanner();
		}
	}

	// Re-annotated here because Otto does not pick up @Subscribe from the parent class.
	@Subscribe
	@Override
	public void onCreateFriend(final FriendManager.CreateManagedFriendEvent event) {
		super.onCreateFriend(event);
	}
}
