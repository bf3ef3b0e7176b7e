/*
 * Screen for adding a guest to My Plans, built on AddAGuestFragment and driven by FriendManager
 * bus events. A successful registered or managed invite refreshes the party members and then
 * refetches friends without the cache. The refetched list is searched for the entry whose guid
 * matches the inherited friend, and that entry goes to addAGuestActions.guestCreated. A failed
 * invite, a failed fetch or no match shows the generic error dialog.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

/**
 * Add Guests from My Plans.
 */
public final class AddGuestToMyPlansFragment extends AddAGuestFragment {

    public AddGuestToMyPlansFragment() {
        // Empty constructor required for fragment subclasses.
    }

    public static AddGuestToMyPlansFragment newInstance() {
        return new AddGuestToMyPlansFragment();
    }

    @Override
    @Subscribe
    public final void onRetrieveSuggestedFriendsListEvent(FriendManager.RetrieveSuggestedFriendsListEvent event) {
        super.onRetrieveSuggestedFriendsListEvent(event);
    }

    @Override
    protected final CharSequence getHeaderContentDescription() {
        return getString(R.string.add_guest);
    }

    @Override
    @Subscribe
    public final void onCreateFriend(FriendManager.CreateManagedFriendEvent event) {
        super.onCreateFriend(event);
    }

    @Subscribe
    public final void onInviteRegisteredGuest(FriendManager.InviteRegisteredGuestEvent inviteRegisteredGuestEvent) {
        handleResponse(inviteRegisteredGuestEvent.isSuccess());
    }

    @Subscribe
    public final void onInviteManagedGuest(FriendManager.InviteManagedGuestEvent inviteManagedGuestEvent) {
        handleResponse(inviteManagedGuestEvent.isSuccess());
    }

    /**
     * Shared by both invite handlers, so registered and managed invites take the same success and
     * failure paths.
     */
    private void handleResponse(boolean success) {
        if (success) {
            retrieveAllPartyMembers();
        } else {
            showGenericErrorDialog();
        }
    }

    @Override
    protected final void retrieveAllPartyMembers() {
        super.retrieveAllPartyMembers();
        // Bypasses the cache so the fresh list includes the just-invited guest; its
        // RetrieveFriendsEvent is handled by onRetreieveAllFriends.
        friendManager.noCache().retrieveFriends();
    }

    @Subscribe
    public final void onRetreieveAllFriends(FriendManager.RetrieveFriendsEvent event) {
        // Stays absent when the event failed, so a failed fetch and a missing guid both end in the
        // error dialog.
        Optional<Friend> profile = Optional.absent();
        if (event.isSuccess()) {
            // firstMatch returns the first entry whose guid equals friend.guid; later duplicates
            // are ignored.
            profile = FluentIterable.from(event.payload.friends).firstMatch(new Predicate<Friend>() {
                @Override
                public boolean apply(final Friend friendEntry) {
                    return friend.guid.equals(friendEntry.getGuid());
                }
            });
        }
        if (profile.isPresent()) {
            addAGuestActions.guestCreated(profile.get());
        } else {
            showGenericErrorDialog();
        }
    }
}
