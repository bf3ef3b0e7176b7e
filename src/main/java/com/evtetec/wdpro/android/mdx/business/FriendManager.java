package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.List;

public interface FriendManager extends CacheContextModifier<FriendManager> {

    /*
     * @return the retrieve FriendEntries response event.
     */
    @UIEvent
    RetrieveFriendsEvent retrieveFriends();

    /*
     * @return the retrieve suggested friends list response event.
     */
    @UIEvent
    RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList(String id);

    /*
     * Returns the value of creating a friend, and the updated friends list.
     *
     * @return the <em>CreateFriendAndUpdateFriendsListEvent</em> containing a flag for success, a Friend object with their data, and the friends list.
     */
    @UIEvent
    CreateFriendAndUpdateFriendsListEvent createManagedFriendAndUpdateFriendsList(Friend friendToCreate);

    /*
     * @return the <em>CreateManagedFriendEvent</em> containing a flag for success, and the Friend object.
     */
    @UIEvent
    CreateManagedFriendEvent createManagedFriend(Friend friend);

    /**
     * @return the <em>InviteManagedGuestEvent</em> containing a flag for success.
     */
    @UIEvent
    InviteManagedGuestEvent inviteManagedGuest(Friend myFriend, Friend their2ndLevelFriend);

    /**
     * The returned event's result type is Friend.
     */
    @UIEvent
    InviteRegisteredGuestEvent inviteRegisteredGuest(Friend theirFriend);

    final class RetrieveFriendsEvent extends ResponseEvent<FriendEntries> {
    }

    final class RetrieveSuggestedFriendsListEvent extends ResponseEvent<SuggestedFriendEntries> {
    }

    final class InviteRegisteredGuestEvent extends ResponseEvent<Friend> {
    }

    /**
     * Has no default constructor, so both friends must be given when the event is created.
     */
    final class InviteManagedGuestEvent extends ResponseEvent<Void> {
        private Friend myFriend;
        private Friend theirFriend;

        public InviteManagedGuestEvent(Friend myManagedFriend, Friend theirManagedFriend) {
            this.myFriend = myManagedFriend;
            this.theirFriend = theirManagedFriend;
        }
    }

    /**
     * myFriend is the Friend the service returned on creation. theirFriend is the Friend passed
     * in.
     */
    final class CreateManagedFriendEvent extends ResponseEvent<Friend> {
        public Friend myFriend;
        public Friend theirFriend;
    }

    /**
     * Carries both the created friend and the friends list fetched after creation, so one event
     * holds both.
     */
    final class CreateFriendAndUpdateFriendsListEvent extends ResponseEvent<Friend> {
        public List<Friend> friendsList;

        public Friend myFriend;
        public Friend theirFriend;
    }

}
