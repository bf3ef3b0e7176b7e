package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

/**
 * Back end business operation for the Friend management between my trip.
 */
public final class FriendManagerImpl implements FriendManager {

    private FriendApiClient friendApiClient;
    private AvatarApiClient avatarApiClient;

    private AuthenticationManager authenticationManager;

    @Inject
    public FriendManagerImpl(FriendApiClient friendApiClient,
                             AvatarApiClient avatarApiClient,
                             AuthenticationManager authenticationManager) {
        this.friendApiClient = friendApiClient;
        this.avatarApiClient = avatarApiClient;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public InviteManagedGuestEvent inviteManagedGuest(Friend myManagedFriend, Friend theirManagedFriend) {
        // Null arguments throw NullPointerException before any event exists. Service failures, by
        // contrast, are returned inside the event.
        Preconditions.checkNotNull(myManagedFriend);
        Preconditions.checkNotNull(theirManagedFriend);

        InviteManagedGuestEvent event = new InviteManagedGuestEvent(myManagedFriend, theirManagedFriend);

        try {
            friendApiClient.inviteManagedGuest(myManagedFriend, theirManagedFriend);
            // The result type is Void, so success is flagged directly instead of through
            // setResult.
            event.success = true;
        } catch (Exception e) {
            DLog.e(e, "Error while inviting managed guest");
            event.setException(e);
        }

        return event;
    }

    @Override
    public InviteRegisteredGuestEvent inviteRegisteredGuest(Friend theirFriend) {
        Preconditions.checkNotNull(theirFriend);

        InviteRegisteredGuestEvent event = new InviteRegisteredGuestEvent();

        try {
            friendApiClient.inviteRegisteredGuest(theirFriend);
            // On success the result is the Friend that was passed in, not data returned by the
            // service.
            event.setResult(theirFriend);
        } catch (Exception e) {
            DLog.e(e, "Error while inviting registered guest");
            event.setException(e);
        }

        return event;
    }

    @Override
    public RetrieveFriendsEvent retrieveFriends() {
        RetrieveFriendsEvent event = new RetrieveFriendsEvent();

        try {
            FriendEntries friendEntries = friendApiClient.retrieveFriends();
            event.setResult(friendEntries);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving friends");
            event.setException(e);
        }

        return event;
    }

    @Override
    public RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList(String id) {

        RetrieveSuggestedFriendsListEvent event = new RetrieveSuggestedFriendsListEvent();

        try {
            SuggestedFriendEntries secondLevelFriendsList = friendApiClient.retrieveSuggestedFriendsList(id);

            // fill in each suggested friend's avatar url
            if (secondLevelFriendsList != null) {
                // Each suggested friend costs one blocking avatar request. An exception from any
                // single lookup fails the whole event, even after earlier avatars were filled in.
                for (SuggestedFriend secondLevelFriend : secondLevelFriendsList.suggestedFriendList) {
                    Avatar avatar = avatarApiClient.retrieveAvatarByIdAndMediaKeySync(secondLevelFriend.avatarId, Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);
                    // A null avatar leaves that friend's avatarUrl unchanged.
                    if (avatar != null)
                        secondLevelFriend.avatarUrl = avatar.getImageAvatar();
                }
            }
            // Set to null when the service returned no entries, so the event carries a null result
            // without an exception.
            event.setResult(secondLevelFriendsList);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving retrieveSuggestedFriendsList.");
            event.setException(e);
        }
        return event;
    }

    @Override
    public CreateManagedFriendEvent createManagedFriend(Friend theirFriend) {
        Preconditions.checkNotNull(theirFriend);
        CreateManagedFriendEvent event = new CreateManagedFriendEvent();

        try {
            // create friend
            Friend myFriend = friendApiClient.createManagedFriend(theirFriend);
            // The result and myFriend are the same object returned by the service. theirFriend
            // keeps the request.
            event.setResult(myFriend);
            event.myFriend = myFriend;
            event.theirFriend = theirFriend;
        } catch (Exception e) {
            DLog.e(e, "Unable to create friend");
            event.setException(e);
        }

        return event;
    }

    @Override
    public CreateFriendAndUpdateFriendsListEvent createManagedFriendAndUpdateFriendsList(Friend friendToCreate) {
        Preconditions.checkNotNull(friendToCreate);

        CreateFriendAndUpdateFriendsListEvent event = new CreateFriendAndUpdateFriendsListEvent();

        try {
            // create friend
            Friend myManagedFriendGuest = friendApiClient.createManagedFriend(friendToCreate);

            // now update list
            List<Friend> friendList = friendApiClient.retrieveFriends().friends;

            // These fields are set only after both calls succeed, so if the list fetch throws they
            // all stay null. The friend may already have been created by then.
            event.myFriend = myManagedFriendGuest;
            event.theirFriend = friendToCreate;
            event.setResult(myManagedFriendGuest);
            event.friendsList = friendList;
        } catch (Exception e) {
            DLog.e(e, "Unable to create friend");
            event.setException(e);
        }

        return event;
    }

    @Override
    public FriendManager noCache() {
        return null;
    }

    @Override
    public FriendManager preload() {
        return null;
    }

}
