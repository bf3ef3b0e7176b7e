package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.models.user.Invite;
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

    /**
     * The invitations pending for the guest or the guest's managed friends, as ReceivedInvites.
     */
    @UIEvent
    RetrieveReceivedInvitesEvent retrieveReceivedInvites();

    /**
     * The invitations the guest issued that are still pending, as SentInvites.
     */
    @UIEvent
    RetrieveSentInvitesEvent retrieveSentInvites();

    /**
     * Accepts the invite for the guest it was issued to, with the classifications it offered.
     */
    @UIEvent
    AcceptInviteEvent acceptInvite(Invite invite);

    @UIEvent
    RejectInviteEvent rejectInvite(Invite invite);

    /**
     * Adds a managed friend. A suggested friend (theirFriend) that is registered gets an
     * invitation instead, and one that is managed by another guest is created as the guest's
     * managed friend and invited to connect with it.
     */
    @UIEvent
    CreateFriendAndInviteEvent createManagedFriendAndInvite(Friend myFriend, boolean suggested, Friend theirFriend);

    @UIEvent
    UpdateManagedFriendEvent updateManagedFriend(Friend friend);

    @UIEvent
    DeleteManagedFriendEvent deleteManagedFriend(Friend friend);

    @UIEvent
    UpdateUnmanagedFriendEvent updateUnmanagedFriend(Friend friend);

    @UIEvent
    DeleteUnmanagedFriendEvent deleteUnmanagedFriend(Friend friend);

    /**
     * The friends of the friend that the guest could add too.
     */
    @UIEvent
    RetrieveMutualFriendsEvent retrieveMutualFriends(Friend myFriend);

    /**
     * The friends and the sharing setting the friends landing shows.
     */
    @UIEvent
    FetchDependenciesLandingFriends fetchDependenciesLandingFriends();

    /**
     * Lets friends see the guest's plans and photos, or stops it.
     */
    @UIEvent
    UpdateShareSettingEvent updateShareSetting(boolean sharing);

    final class RetrieveReceivedInvitesEvent extends ResponseEvent<List<Invite>> {
    }

    final class RetrieveSentInvitesEvent extends ResponseEvent<List<Invite>> {
    }

    /**
     * Carries the answered invite.
     */
    final class AcceptInviteEvent extends ResponseEvent<Invite> {
    }

    final class RejectInviteEvent extends ResponseEvent<Invite> {
    }

    /**
     * Carries the created friend, or the invited one when only an invitation was sent.
     */
    final class CreateFriendAndInviteEvent extends ResponseEvent<Friend> {
        public boolean inviteSent;
        public boolean inviteSentToAManagedGuest;
    }

    final class UpdateManagedFriendEvent extends ResponseEvent<Friend> {
    }

    final class DeleteManagedFriendEvent extends ResponseEvent<Friend> {
    }

    final class UpdateUnmanagedFriendEvent extends ResponseEvent<Friend> {
    }

    final class DeleteUnmanagedFriendEvent extends ResponseEvent<Friend> {
    }

    final class RetrieveMutualFriendsEvent extends ResponseEvent<FriendEntries> {
        private final Friend myFriend;

        public RetrieveMutualFriendsEvent(Friend myFriend) {
            this.myFriend = myFriend;
        }

        public Friend getMyFriend() {
            return myFriend;
        }
    }

    final class FetchDependenciesLandingFriends extends ResponseEvent<FriendEntries> {
        private String shareSetting = "";

        public FriendEntries getFriendEntries() {
            return getPayload();
        }

        /**
         * @return the sharing setting, such as "BLOCK_NONE", or "" when none is set
         */
        public String getShareSetting() {
            return shareSetting;
        }

        public void setShareSetting(String shareSetting) {
            this.shareSetting = shareSetting != null ? shareSetting : "";
        }
    }

    final class UpdateShareSettingEvent extends ResponseEvent<Void> {
    }
}
