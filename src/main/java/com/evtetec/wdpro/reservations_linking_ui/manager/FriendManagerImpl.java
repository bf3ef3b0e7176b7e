/*
 * Carries out the FriendManager operations by calling FriendApiClient, and for suggested friends
 * also AvatarApiClient, then wraps the outcome in the matching event. Each operation builds its
 * event first and makes the remote call inside a try block. On any Exception it logs through DLog
 * and records the error on the event with setException, so the caller gets an event back rather
 * than a thrown error. Both clients are injected and kept for the life of the instance.
 */
package com.evtetec.wdpro.reservations_linking_ui.manager;

import static com.google.common.base.Preconditions.checkNotNull;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;

import javax.inject.Inject;

/**
 * Implementation of the FriendManager.
 *
 */
public final class FriendManagerImpl implements FriendManager {

    private final FriendApiClient friendApiClient;
    private final AvatarApiClient avatarApiClient;

    @Inject
    public FriendManagerImpl(FriendApiClient friendServices,
                             AvatarApiClient avatarApiClient) {
        this.friendApiClient = friendServices;
        this.avatarApiClient = avatarApiClient;
    }

    @Override
    public FriendManager noCache() {
        return null;
    }

    @Override
    public FriendManager preload() {
        return null;
    }

    @Override
    public InviteManagedGuestEvent inviteManagedGuest(Friend myManagedFriend, Friend guest) {
        // Null arguments fail here with a NullPointerException before the try block, so they reach
        // the caller instead of being recorded on the event.
        checkNotNull(myManagedFriend);
        checkNotNull(guest);

        InviteManagedGuestEvent event = new InviteManagedGuestEvent(myManagedFriend, guest);
        try {
            friendApiClient.inviteManagedGuest(myManagedFriend, guest);
            // The event's result type is Void, so success is signalled with the flag rather than
            // with a result value.
            event.success = true;

        } catch (Exception e) {
            DLog.e(e, "Error while inviting managed guest");
            event.setException(e);
        }
        return event;
    }

    @Override
    public InviteRegisteredGuestEvent inviteRegisteredGuest(Friend friend) {
        checkNotNull(friend);

        InviteRegisteredGuestEvent event = new InviteRegisteredGuestEvent();
        try {
            friendApiClient.inviteRegisteredGuest(friend);
            // The client call returns nothing, so the invited friend itself becomes the result
            // once the call completes without error.
            event.setResult(friend);

        } catch (Exception e) {
            DLog.e(e, "Error while inviting registered guest");
            event.setException(e);
        }
        return event;
    }

    @Override
    public CreateManagedFriendEvent createManagedFriend(Friend theirFriend) {
        checkNotNull(theirFriend);

        CreateManagedFriendEvent event = new CreateManagedFriendEvent();
        try {
            Friend createdFriend = friendApiClient.createManagedFriend(theirFriend);
            // The created friend is both the result and myFriend, while theirFriend keeps the
            // input, so listeners can relate the new record to the friend that was sent.
            event.setResult(createdFriend);
            event.myFriend = createdFriend;
            event.theirFriend = theirFriend;

        } catch (Exception e) {
            DLog.e(e, "Unable to create friend");
            event.setException(e);
        }
        return event;
    }

    @Override
    public RetrieveFriendsEvent retrieveFriends() {
        RetrieveFriendsEvent event = new RetrieveFriendsEvent();
        try {
            FriendEntries friendList = friendApiClient.retrieveFriends();
            event.setResult(friendList);

        } catch (Exception e) {
            DLog.e(e, "Error while retrieving friends");
            event.setException(e);
        }
        return event;
    }

    @Override
    public RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList(String swid) {
        RetrieveSuggestedFriendsListEvent event = new RetrieveSuggestedFriendsListEvent();
        SuggestedFriendEntries suggestedFriendEntries;
        try {
            suggestedFriendEntries = friendApiClient.retrieveSuggestedFriendsList(swid);

            // A null response skips the avatar step and is passed on as a null result.
            if (suggestedFriendEntries != null) {
                for (SuggestedFriend suggestedFriend : suggestedFriendEntries.suggestedFriendList) {
                    // Avatars are fetched one at a time and synchronously, so n suggestions make n
                    // extra calls. An exception from any of them ends the loop, and the whole
                    // operation then reports failure.
                    Avatar avatar = avatarApiClient.retrieveAvatarByIdAndMediaKeySync(suggestedFriend.avatarId,
                            Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);
                    if (avatar != null) {
                        // An entry whose avatar lookup returns null keeps its existing avatarUrl.
                        suggestedFriend.avatarUrl = avatar.getImageAvatar();
                    }
                }
            }

            event.setResult(suggestedFriendEntries);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving retrieveSuggestedFriendsList.");
            event.setException(e);
        }
        return event;
    }

}
