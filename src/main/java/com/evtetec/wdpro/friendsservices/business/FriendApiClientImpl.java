/*
 * Implements FriendApiClient as REST calls on the assembly and friends-by-plans services. Nearly
 * every method builds its request through guestRequest, which adds the guest token, the JSON setup
 * of jsonRequest and the path "guest/{session swid}". It then appends a resource path, executes
 * the request and reads the payload or status. Friends read from the services are mapped by
 * FriendEntriesMapper, and their avatars are completed from the database through AvatarApiClient.
 * All invitations go through invite and all invitation answers through answerInvite.
 * retrieveFriends also updates the session's list of ids. noCache and preload throw, so callers
 * must reach them through the cache proxy.
 */
package com.evtetec.wdpro.friendsservices.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.CreateInvitations;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.FriendEntriesMapper;
import com.evtetec.wdpro.friendsservices.model.FriendIdentifierContainer;
import com.evtetec.wdpro.friendsservices.model.FriendsByPlans;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.friendsservices.model.Invitation;
import com.evtetec.wdpro.friendsservices.model.Invite;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.friendsservices.model.dto.FriendDTO;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.deserializer.DateDeserializer;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link FriendApiClient} on the friends resources of the assembly services, under the signed-in
 * guest ("guest/{swid}/..."), with the guest's token.
 */
public final class FriendApiClientImpl implements FriendApiClient {

    /**
     * Path segments appended after the base URL; for example, the friends list is fetched from
     * "guest/{swid}/friends".
     */
    private static final String GUEST = "guest";
    private static final String FRIENDS = "friends";
    private static final String MANAGED_FRIENDS = "managed-friends";
    private static final String SUGGESTED_FRIENDS = "suggested-friends";
    private static final String FRIENDS_BY_PLANS = "friends-by-plans";
    private static final String INVITATIONS = "invitations";
    private static final String SHARE_SETTING = "share-setting";
    /**
     * The two values updateShareSetting can send.
     */
    private static final String SHARE_ALL = "SHARE_ALL";
    private static final String BLOCK_ALL = "BLOCK_ALL";

    private final FFSession session;
    private final OAuthApiClient client;
    private final FriendEnvironment environment;
    private final AvatarApiClient avatarApiClient;
    private final Time time;
    /**
     * One mapper per client, reused by retrieveFriends and toFriend.
     */
    private final FriendEntriesMapper friendEntriesMapper = new FriendEntriesMapper();

    @Inject
    public FriendApiClientImpl(FFSession session, OAuthApiClient client, FriendEnvironment environment,
            AvatarApiClient avatarApiClient, Time time) {
        this.session = session;
        this.client = client;
        this.environment = environment;
        this.avatarApiClient = avatarApiClient;
        this.time = time;
    }

    @Override
    public FriendEntries retrieveFriends() throws IOException {
        // An empty group list means no group filter parameter is sent, so this returns every
        // friend.
        return retrieveFriends(Collections.<GroupClassificationType>emptyList());
    }

    /**
     * Also tells the session the ids of the guest and of all friends read.
     */
    @Override
    public FriendEntries retrieveFriends(List<GroupClassificationType> groupClassifications) throws IOException {
        HttpApiClient.RequestBuilder<FriendsResponse> request = guestRequest(client.get(
                environment.getAssemblyServiceUrl(), FriendsResponse.class)).appendPath(FRIENDS);
        // A null or empty list sends no filter; otherwise the groups are joined with commas from
        // each value's toString, for example two groups give "A,B".
        if (groupClassifications != null && !groupClassifications.isEmpty()) {
            request.withParam("group-classification-code", Joiner.on(',').join(groupClassifications));
        }
        FriendEntries friendEntries = friendEntriesMapper.map(request.execute().payload.friends);
        // Fills in each friend's stored avatar in place before the entries are returned.
        avatarApiClient.matchAvatarsFromDB(friendEntries.friends);

        // The signed-in guest's xid comes first, followed by the xid of each friend that has one.
        // For example, three friends of whom one has no xid give three ids.
        List<String> ids = Lists.newArrayList(session.getXid());
        for (Friend friend : friendEntries.friends) {
            if (friend.getXid() != null) {
                ids.add(friend.getXid());
            }
        }
        session.setFamilyAndFriendsPlusMeIds(ids);
        return friendEntries;
    }

    @Override
    public FriendsByPlans retrieveFriendByPlans() throws IOException {
        HttpApiClient.RequestBuilder<FriendsByPlans> request = jsonRequest(client.get(
                environment.getFriendsByPlansServiceUrl(), FriendsByPlans.class).withGuestAuthentication());
        // The new URL version puts the swid in the path ("guest/{swid}/friends-by-plans"); any
        // other version sends it as the "swid" query parameter.
        if (environment.getFriendsByPlansAPIURLVersion() == FriendEnvironment.F_AND_F_FRIENDS_BY_PLANS_NEW_URL_VERSION) {
            request.appendPath(GUEST).appendPath(session.getSwid()).appendPath(FRIENDS_BY_PLANS);
        } else {
            request.appendPath(FRIENDS_BY_PLANS).withParam("swid", session.getSwid());
        }
        return request.execute().payload;
    }

    @Override
    public List<Invite> retrievePendingReceivedInvites() throws IOException {
        InvitesResponse response = guestRequest(client.get(environment.getAssemblyServiceUrl(),
                InvitesResponse.class)).appendPath(INVITATIONS).withParam("status", "PENDING")
                .withParam("direction", "received").execute().payload;
        // A missing invitations list becomes an empty list, so callers never get null from here.
        return response.invitations != null ? response.invitations : Collections.<Invite>emptyList();
    }

    @Override
    public String retrieveShareSetting() throws IOException {
        return guestRequest(client.get(environment.getAssemblyServiceUrl(), ShareSetting.class))
                .appendPath(SHARE_SETTING).execute().payload.shareSetting;
    }

    @Override
    public void updateShareSetting(boolean sharing) throws IOException {
        // true sends SHARE_ALL and false sends BLOCK_ALL.
        guestRequest(client.put(environment.getAssemblyServiceUrl(), Void.class)).appendPath(SHARE_SETTING)
                .withBody(new ShareSetting(sharing ? SHARE_ALL : BLOCK_ALL)).execute();
    }

    @Override
    public SuggestedFriendEntries retrieveSuggestedFriendsList(String swid) throws IOException {
        // Uses the given swid rather than the session's, so it does not go through guestRequest.
        return jsonRequest(client.get(environment.getAssemblyServiceUrl(), SuggestedFriendEntries.class)
                .withGuestAuthentication()).appendPath(GUEST).appendPath(swid).appendPath(SUGGESTED_FRIENDS)
                .execute().payload;
    }

    @Override
    public FriendIdentifierContainer retrieveFriendsIdentifiers(String swid) throws IOException {
        // The "fields" parameter asks only for identifiers and classifications, not full friend
        // records.
        return jsonRequest(client.get(environment.getAssemblyServiceUrl(), FriendIdentifierContainer.class)
                .withGuestAuthentication()).appendPath(GUEST).appendPath(swid).appendPath(FRIENDS)
                .withParam("fields", "guestIdentifiers,classificationTo,groupClassificationCode").execute().payload;
    }

    @Override
    public Friend createManagedFriend(Friend friend) throws IOException {
        return toFriend(guestRequest(client.post(environment.getAssemblyServiceUrl(), FriendDTO.class))
                .appendPath(MANAGED_FRIENDS).withBody(toDTO(friend)).execute().payload);
    }

    @Override
    public Friend updateManagedFriend(Friend friend) throws IOException {
        // Managed friends are addressed by guid, while unmanaged friends below are addressed by
        // xid.
        return toFriend(guestRequest(client.put(environment.getAssemblyServiceUrl(), FriendDTO.class))
                .appendPath(MANAGED_FRIENDS).appendPath(friend.getGuid()).withBody(toDTO(friend)).execute().payload);
    }

    @Override
    public Friend updateUnmanagedFriend(Friend friend) throws IOException {
        return toFriend(guestRequest(client.put(environment.getAssemblyServiceUrl(), FriendDTO.class))
                .appendPath(FRIENDS).appendPath(friend.getXid()).withBody(toDTO(friend)).execute().payload);
    }

    @Override
    public void deleteManagedFriend(String guid) throws IOException {
        guestRequest(client.delete(environment.getAssemblyServiceUrl(), Void.class)).appendPath(MANAGED_FRIENDS)
                .appendPath(guid).execute();
    }

    @Override
    public void deleteUnmanagedFriend(String xid) throws IOException {
        guestRequest(client.delete(environment.getAssemblyServiceUrl(), Void.class)).appendPath(FRIENDS)
                .appendPath(xid).execute();
    }

    @Override
    public Friend inviteRegisteredGuest(Friend friend) throws IOException {
        // Sends one FRIEND_FAMILY invitation to the friend's xid. The argument is returned
        // unchanged, not read from any answer.
        invite(Collections.singletonList(new Invitation(CreateInvitations.InvitationType.FRIEND_FAMILY, friend.getXid())));
        return friend;
    }

    @Override
    public void inviteManagedGuest(Friend myManagedFriend, Friend theirManagedFriend) throws IOException {
        // A Convert invitation carries this guest's copy by xid and the other guest's managed
        // friend by guid.
        Invitation invitation = new Invitation(CreateInvitations.InvitationType.Convert, myManagedFriend.getXid());
        invitation.guid = theirManagedFriend.getGuid();
        invite(Collections.singletonList(invitation));
    }

    @Override
    public boolean createBulkInviteRequest(List<Friend> friends) throws IOException {
        List<Invitation> invitations = new ArrayList<>();
        for (Friend friend : friends) {
            invitations.add(new Invitation(CreateInvitations.InvitationType.FRIEND_FAMILY, friend.getXid()));
        }
        // Success is judged from the status alone; for example, 201 gives true and 302 gives
        // false.
        int statusCode = invite(invitations);
        return statusCode >= 200 && statusCode < 300;
    }

    @Override
    public void acceptInvite(String xid, String invitationId, String accessClassification, String groupClassification)
            throws IOException {
        // Accepting also sends the xid and classifications chosen for the new friend; a rejection
        // sends only the status.
        InviteAnswer answer = new InviteAnswer("ACCEPTED");
        answer.xid = xid;
        answer.accessClassificationCode = accessClassification;
        answer.groupClassificationCode = groupClassification;
        answerInvite(invitationId, answer);
    }

    @Override
    public void rejectInvite(String invitationId) throws IOException {
        answerInvite(invitationId, new InviteAnswer("REJECTED"));
    }

    @Override
    public void revokeInvite(String invitationId) throws IOException {
        // Revoking is a DELETE on the invitation itself.
        guestRequest(client.delete(environment.getAssemblyServiceUrl(), Void.class)).appendPath(INVITATIONS)
                .appendPath(invitationId).execute();
    }

    @Override
    public void resendInvite(String invitationId) throws IOException {
        // Resending is a POST on "invitations/{id}/resend".
        guestRequest(client.post(environment.getAssemblyServiceUrl(), Void.class)).appendPath(INVITATIONS)
                .appendPath(invitationId).appendPath("resend").execute();
    }

    /**
     * Answered by the cache proxy, never by this client.
     */
    @Override
    public FriendApiClient noCache() {
        throw new UnsupportedOperationException("Only the cache proxy answers noCache");
    }

    /**
     * Answered by the cache proxy, never by this client.
     */
    @Override
    public FriendApiClient preload() {
        throw new UnsupportedOperationException("Only the cache proxy answers preload");
    }

    /**
     * Returns the HTTP status so createBulkInviteRequest can judge success; the other callers
     * ignore it.
     */
    private int invite(List<Invitation> invitations) throws IOException {
        CreateInvitations body = new CreateInvitations();
        body.invitations = invitations;
        return guestRequest(client.post(environment.getAssemblyServiceUrl(), Void.class)).appendPath(INVITATIONS)
                .withBody(body).execute().statusCode;
    }

    private void answerInvite(String invitationId, InviteAnswer answer) throws IOException {
        guestRequest(client.put(environment.getAssemblyServiceUrl(), Void.class)).appendPath(INVITATIONS)
                .appendPath(invitationId).withBody(answer).execute();
    }

    /**
     * A JSON request on "guest/{swid of the signed-in guest}" with the guest's token.
     */
    private <T> HttpApiClient.RequestBuilder<T> guestRequest(OAuthApiClient.OAuthRequestBuilder<T> request) {
        // The swid is read from the session on each call, so requests follow whichever guest is
        // currently signed in.
        return jsonRequest(request.withGuestAuthentication()).appendPath(GUEST).appendPath(session.getSwid());
    }

    /**
     * Reads dates in the destination's time zone and classifications by their codes.
     */
    private <T> HttpApiClient.RequestBuilder<T> jsonRequest(HttpApiClient.RequestBuilder<T> request) {
        // A new decoder is built per request, with the adapters that turn service text into dates
        // and classification enums.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        decoder.builder.registerTypeAdapter(AccessClassificationType.class,
                new AccessClassificationType.AccessClassificationTypeDeserializer());
        decoder.builder.registerTypeAdapter(GroupClassificationType.class,
                new GroupClassificationType.GroupClassificationTypeDeserializer());
        return request.withResponseDecoder(decoder).setJsonContentType().acceptsJson();
    }

    private Friend toFriend(FriendDTO dto) {
        // Maps the DTO the services returned, then completes its avatar from the database, the
        // same way retrieveFriends does.
        Friend friend = friendEntriesMapper.friendMapper.map(dto);
        avatarApiClient.matchAvatarsFromDB(Collections.singletonList(friend));
        return friend;
    }

    private static FriendDTO toDTO(Friend friend) {
        FriendDTO dto = new FriendDTO();
        dto.title = friend.getTitle();
        dto.firstName = friend.getFirstName();
        dto.middleName = friend.getMiddleName();
        dto.lastName = friend.getLastName();
        dto.suffix = friend.getSuffix();
        // Age is an int, so it is always sent as digits; an unset age goes as "0".
        dto.age = String.valueOf(friend.getAge());
        dto.dateOfBirth = friend.getDateOfBirth();
        dto.guestType = friend.getGuestType();
        dto.guestIdentifiers = friend.getGuestIdentifiers();
        dto.accessClassificationCode = friend.getAccessClassification();
        dto.groupClassificationCode = friend.getGroupClassification();
        // Only the avatar id is sent; the images stay in the local avatar table.
        dto.avatarId = friend.getAvatar() != null ? friend.getAvatar().getId() : null;
        return dto;
    }

    /**
     * The friends answer.
     */
    static final class FriendsResponse {
        /**
         * The list of friends in the answer; it is passed to the mapper as read.
         */
        List<FriendDTO> friends;
    }

    /**
     * The invitations answer.
     */
    static final class InvitesResponse {
        /**
         * Can be absent from the answer; retrievePendingReceivedInvites turns null into an empty
         * list.
         */
        List<Invite> invitations;
    }

    /**
     * The sharing setting of the guest.
     */
    static final class ShareSetting {
        /**
         * SHARE_ALL or BLOCK_ALL when this client writes it.
         */
        String shareSetting;

        ShareSetting(String shareSetting) {
            this.shareSetting = shareSetting;
        }
    }

    /**
     * The answer of the guest to an invitation.
     */
    static final class InviteAnswer {
        /**
         * "ACCEPTED" or "REJECTED" as set by acceptInvite and rejectInvite.
         */
        final String status;
        /**
         * Set only when accepting; a rejection leaves these null.
         */
        String xid;
        String accessClassificationCode;
        String groupClassificationCode;

        InviteAnswer(String status) {
            this.status = status;
        }
    }
}
