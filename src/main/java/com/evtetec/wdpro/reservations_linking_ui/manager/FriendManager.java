/*
 * Declares the friend operations of the reservation-linking UI and the nested event types they
 * return. Each operation returns its own ResponseEvent subclass that carries the outcome, and
 * every one is marked @UIEvent. The interface also takes on the cache-context methods of
 * CacheContextModifier, typed to FriendManager.
 */
package com.evtetec.wdpro.reservations_linking_ui.manager;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

/**
 * Provides service & data retrieval for user facing features.
 *
 */
public interface FriendManager extends CacheContextModifier<FriendManager> {

    @UIEvent
    RetrieveFriendsEvent retrieveFriends();

    @UIEvent
    RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList(String swid);

    @UIEvent
    CreateManagedFriendEvent createManagedFriend(Friend theirFriend);

    @UIEvent
    InviteRegisteredGuestEvent inviteRegisteredGuest(Friend friend);

    @UIEvent
    InviteManagedGuestEvent inviteManagedGuest(Friend myManagedFriend, Friend guest);

    final class RetrieveFriendsEvent extends ResponseEvent<FriendEntries> {}

    /**
     * Besides the response result, this event carries the friend that was passed in (theirFriend)
     * and the friend the service created from it (myFriend).
     */
    final class CreateManagedFriendEvent extends ResponseEvent<Friend> {
        public Friend myFriend;
        public Friend theirFriend;
    }

    final class InviteRegisteredGuestEvent extends ResponseEvent<Friend> {}

    final class RetrieveSuggestedFriendsListEvent extends ResponseEvent<SuggestedFriendEntries> {}

    /**
     * The result type is Void, so this event reports only success or failure. Both friends are set
     * once, through the constructor.
     */
    final class InviteManagedGuestEvent extends ResponseEvent<Void> {

        private Friend myFriend;
        private Friend theirFriend;

        public InviteManagedGuestEvent(Friend myManagedFriend, Friend theirManagedFriend) {
            this.myFriend = myManagedFriend;
            this.theirFriend = theirManagedFriend;
        }

    }

}
