/*
 * Implements the guest's friend operations, calling FriendApiClient for friend data and
 * invitations and AvatarApiClient for avatar images. createManagedFriendAndInvite, retrieveFriends
 * and retrieveSuggestedFriendsList each wrap their remote calls in a try block. They report the
 * outcome on a new event, which carries either the result or the caught exception; the exception
 * is also logged. Creating a friend first creates the managed friend, then chooses an invitation
 * from the suggestion's swid or guid, or from the entered email. The avatar methods make one
 * blocking avatar request per friend and write the result back into the objects passed in.
 */
package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 
 * Impl of FriendManager
 * 
 */
@Singleton
public final class FriendManagerImpl implements FriendManager {
	
	/**
	 * Appended to a bare avatar id before the lookup in fetchFriendsWithAvatars, so an id "123" is
	 * sent as "123;entityType=Avatar".
	 */
	private static final String AVATAR_ENTITY_TYPE = ";entityType=Avatar";
	
    private FriendApiClient friendApiClient;

    @SuppressWarnings("unused")
	private AuthenticationManager authenticationManager;
    
	private AvatarApiClient avatarApiClient;

    @Override
    public FriendManager noCache() {
        return null;
    }

    @Override
    public FriendManager preload() {
        return null;
    }
    
    @Inject
    public FriendManagerImpl(FriendApiClient friendApiClient, AuthenticationManager authenticationManager,AvatarApiClient avatarApiClient) {
        this.friendApiClient = friendApiClient;
        this.authenticationManager = authenticationManager;
        this.avatarApiClient = avatarApiClient;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CreateFriendAndInviteEvent createManagedFriendAndInvite(Friend friendToCreate, boolean fromSuggested,
                                                                   Friend suggestedFriend) {
        // Only friendToCreate is checked here. suggestedFriend is read only on the suggested path,
        // so a null there is caught below and reported as the event's exception.
        Preconditions.checkNotNull(friendToCreate);

        // One event per call. On success it carries the created friend and inviteSent. On failure
        // it carries only the exception, and both invite flags stay false because no flag is set
        // before a throwing call can return.
        CreateFriendAndInviteEvent createFriendAndInviteEvent = new CreateFriendAndInviteEvent();
        try {
        	// Starts true and is cleared only on the manual-entry path without an email, where the
        	// friend is created but no invitation goes out.
        	boolean isInviteSent = true;
            // The friend is created before any invitation, so if an invite call then throws, the
            // event reports only the exception even though createManagedFriend already returned.
            Friend createdFriend = friendApiClient.createManagedFriend(friendToCreate);
            if (fromSuggested) {
                // The swid takes precedence over the guid, so a suggestion carrying both is
                // invited as a registered guest.
                if (!Strings.isNullOrEmpty(suggestedFriend.getSwid())) {
                    // swid is available, so it's a registered guest
                    createdFriend.setSwid(suggestedFriend.getSwid());
                    friendApiClient.inviteRegisteredGuest(createdFriend);
                } else if (!Strings.isNullOrEmpty(suggestedFriend.getGuid())) {
                    // swid is not available, so it's a managed guest
                    friendToCreate.setGuid(suggestedFriend.getGuid());
                    friendApiClient.inviteManagedGuest(createdFriend, friendToCreate);
                    createFriendAndInviteEvent.inviteSentToAManagedGuest = true;
                } else {
                    // Thrown only to reach the catch below, so the event carries this exception as
                    // its failure.
                    throw new Exception("The suggestedFriend doesn't have guid and swid");
                }
            } else if (!Strings.isNullOrEmpty(friendToCreate.getEmail())) {
                // no search results, manual entry though it's a registered guest
                createdFriend.setEmail(friendToCreate.getEmail());
                friendApiClient.inviteRegisteredGuest(createdFriend);
            } else {
            	// Example: manual entry with a null email creates the friend, sets it as the
            	// result and reports inviteSent as false.
            	isInviteSent = false;
            }
            createFriendAndInviteEvent.setResult(createdFriend);
            createFriendAndInviteEvent.inviteSent = isInviteSent;
        } catch (Exception ex) {
            DLog.e(ex, "Unable to create friend");
            createFriendAndInviteEvent.setException(ex);
        }
        return createFriendAndInviteEvent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RetrieveFriendsEvent retrieveFriends() {
        RetrieveFriendsEvent retrieveFriendsEvent = new RetrieveFriendsEvent();
        try {
            FriendEntries response = friendApiClient.retrieveFriends();
            retrieveFriendsEvent.setResult(response);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving friends");
            retrieveFriendsEvent.setException(e);
        }

        return retrieveFriendsEvent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList(String marriedSwid) {
        RetrieveSuggestedFriendsListEvent retrieveSuggestFriendsEvent = new RetrieveSuggestedFriendsListEvent();
        try {
            SuggestedFriendEntries suggestedFriendEntries = friendApiClient.retrieveSuggestedFriendsList(marriedSwid);
            if (suggestedFriendEntries != null) {
				// Each suggested friend gets one synchronous avatar request, so the call takes
				// longer as the list grows; a null avatar leaves that friend's avatarUrl as it
				// was.
				for (SuggestedFriend suggestedFriend : suggestedFriendEntries.suggestedFriendList) {
					Avatar avatar = avatarApiClient.retrieveAvatarByIdAndMediaKeySync(suggestedFriend.avatarId,
							Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);
					if (avatar != null)
						suggestedFriend.avatarUrl = avatar.getImageAvatar();
				}
			}
			// A null entries object is still set as the result, so a null response is reported
			// with no exception.
			retrieveSuggestFriendsEvent.setResult(suggestedFriendEntries);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving retrieveSuggestedFriendsList.");
            retrieveSuggestFriendsEvent.setException(e);
        }

        return retrieveSuggestFriendsEvent;
    }

    @Override
    public FriendsWithAvatarsEvent fetchFriendsWithAvatars(List<Friend> invitesList) {
    	FriendsWithAvatarsEvent friendsWithAvatarsEvent = new FriendsWithAvatarsEvent();
    	// For a null or empty list the event is returned with neither a result nor an exception.
    	if (!CollectionsUtils.isNullOrEmpty(invitesList)) {
    		for (Friend friend : invitesList) {
    			String friendAvatarId = friend.getAvatar().getId();
    			// Friends whose avatar id is null or empty keep their current avatar object.
    			if (!Strings.isNullOrEmpty(friendAvatarId)) {
    				friendAvatarId = friendAvatarId + AVATAR_ENTITY_TYPE;
    				Avatar friendAvatar = avatarApiClient.retrieveAvatarByIdAndMediaKeySync(friendAvatarId,
    						Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);
    				// The avatar is replaced in place on the caller's friend, and the same list
    				// object is returned as the result.
    				friend.setAvatar(friendAvatar);
    			}
    		}
    		friendsWithAvatarsEvent.setResult(invitesList);
    	}
    	return friendsWithAvatarsEvent;
    }
}
