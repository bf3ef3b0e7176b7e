package com.evtetec.wdpro.friendsservices.business;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.FriendIdentifierContainer;
import com.evtetec.wdpro.friendsservices.model.FriendsByPlans;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.friendsservices.model.Invite;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;
import java.util.List;

/**
 * The family and friends of the signed-in guest: the friends, the invitations between guests and
 * the guest's sharing setting. Changes clear the cached answers.
 */
public interface FriendApiClient extends CacheContextModifier<FriendApiClient> {

    /**
     * All friends of the guest, with their avatars.
     */
    @Cacheable
    FriendEntries retrieveFriends() throws IOException;

    /**
     * The friends of the guest in the given groups, with their avatars.
     */
    @Cacheable
    FriendEntries retrieveFriends(List<GroupClassificationType> groupClassifications) throws IOException;

    @Cacheable
    FriendsByPlans retrieveFriendByPlans() throws IOException;

    @Cacheable
    List<Invite> retrievePendingReceivedInvites() throws IOException;

    /**
     * The sharing setting of the guest; "BLOCK_ALL" when the guest shares nothing.
     */
    @Cacheable
    String retrieveShareSetting() throws IOException;

    @CacheEvict
    void updateShareSetting(boolean sharing) throws IOException;

    /**
     * The guests found for the given guest.
     */
    @Cacheable
    SuggestedFriendEntries retrieveSuggestedFriendsList(String swid) throws IOException;

    @Cacheable
    FriendIdentifierContainer retrieveFriendsIdentifiers(String swid) throws IOException;

    @CacheEvict
    Friend createManagedFriend(Friend friend) throws IOException;

    @CacheEvict
    Friend updateManagedFriend(Friend friend) throws IOException;

    @CacheEvict
    Friend updateUnmanagedFriend(Friend friend) throws IOException;

    @CacheEvict
    void deleteManagedFriend(String guid) throws IOException;

    @CacheEvict
    void deleteUnmanagedFriend(String xid) throws IOException;

    /**
     * Invites a guest who has an account to connect; returns the invited friend.
     */
    @CacheEvict
    Friend inviteRegisteredGuest(Friend friend) throws IOException;

    /**
     * Invites the guest managed by another guest, whom myManagedFriend copies.
     */
    @CacheEvict
    void inviteManagedGuest(Friend myManagedFriend, Friend theirManagedFriend) throws IOException;

    /**
     * Invites all the friends at once; true when the services took the request.
     */
    @CacheEvict
    boolean createBulkInviteRequest(List<Friend> friends) throws IOException;

    @CacheEvict
    void acceptInvite(String xid, String invitationId, String accessClassification, String groupClassification)
            throws IOException;

    @CacheEvict
    void rejectInvite(String invitationId) throws IOException;

    @CacheEvict
    void revokeInvite(String invitationId) throws IOException;

    @CacheEvict
    void resendInvite(String invitationId) throws IOException;
}
