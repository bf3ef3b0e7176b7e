package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.List;

/**
 * Allows to manage the friends of the guest
 * 
 */
public interface FriendManager extends CacheContextModifier<FriendManager> {

    /**
     * Event class for get friends action
     */
    final class RetrieveFriendsEvent extends ResponseEvent<FriendEntries> {

    }

    /**
     * Retrieves the friends of the guest
     * @return RetrieveFriendsEvent with the FriendEntries
     */
    @UIEvent
    public RetrieveFriendsEvent retrieveFriends();

    /**
     * Event class for the second level suggested friends action
     */
    final class RetrieveSuggestedFriendsListEvent extends ResponseEvent<SuggestedFriendEntries> {

    }

    /**
     * Retrieves the second level friends of the guest's friends
     * It will return all the suggested friends
     * @param marriedSwid	The swid of a registered guest
     * @return RetrieveSuggestedFriendsListEvent with the SuggestedFriendEntries
     */
    @UIEvent
    RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList(String marriedSwid);

    /**
     * Event class for the friend creation action
     */
    final class CreateFriendAndInviteEvent extends ResponseEvent<Friend> {

        /**
         * Package-private, so only this package reads it. It stays false if creation or any invite
         * throws. On success it is false only when the friend was not suggested and no email was
         * given, so the friend was created without an invite.
         */
        boolean inviteSent = false;
        /**
         * True only on the suggested-friend path where the suggestion had no swid but had a guid,
         * so the invite went to a managed guest. Invites to registered guests, by swid or by
         * email, leave it false.
         */
        boolean inviteSentToAManagedGuest = false;

    }

    /**
     * Create a Friend and an invitation for it
     * 
     * @param managedFriend
     *            This will be sent as parameter for the Create call
     * @param suggestedFriend
     *            This is a suggested friend
     * @param fromSuggested
     *            Whether the managed friend comes from suggestion or not. Indicates whether get data from
     *            the suggested friend or the managed friend
     * @return CreateFriendAndInviteEvent with the created Friend.
     */
    @UIEvent
    CreateFriendAndInviteEvent createManagedFriendAndInvite(Friend managedFriend, boolean fromSuggested,
                                                            Friend suggestedFriend);

    /**
     * Event class used in the process of getting friends with avatars
     * 
     */

    final class FriendsWithAvatarsEvent extends ResponseEvent<List<Friend>> {

    }//closing FriendsWithAvatarsEvent
    
    /**
     * The list {@link Friend} that will be built in order to populate find friends search screen with avatar if any
     */
    @UIEvent
    FriendsWithAvatarsEvent fetchFriendsWithAvatars(List<Friend> invitesList);

}
