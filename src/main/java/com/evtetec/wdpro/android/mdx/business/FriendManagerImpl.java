/*
 * Carries out the friend, invitation and sharing operations of FriendManager against the friends
 * service, mostly through the injected friend and avatar clients. Each event-returning operation
 * first creates its response event and then runs one or more client calls inside a try block. If
 * any of those calls throws, the exception is logged and stored on the event instead of
 * propagating. Null arguments are rejected by Preconditions before the try block, so those
 * NullPointerExceptions do reach the caller. Pending sent invitations come from a request built in
 * this class with the authentication manager, and are then wrapped the same way as the received
 * ones.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.models.user.Invite;
import com.evtetec.wdpro.android.mdx.models.user.ReceivedInvite;
import com.evtetec.wdpro.android.mdx.models.user.SentInvite;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.deserializer.DateDeserializer;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import java.util.List;

import javax.inject.Inject;

/**
 * Back end business operation for the Friend management between my trip.
 */
public final class FriendManagerImpl implements FriendManager {

    /**
     * Serves nearly every friend and invitation call.
     */
    private FriendApiClient friendApiClient;
    /**
     * Used only to fill in suggested friends' avatar URLs.
     */
    private AvatarApiClient avatarApiClient;

    /**
     * Supplies the guest token and the user swid for the sent-invitations request.
     */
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
        Preconditions.checkNotNull(myManagedFriend);
        Preconditions.checkNotNull(theirManagedFriend);

        // Both friends are kept on the event so the listener can tell which pair the invitation
        // concerned.
        InviteManagedGuestEvent event = new InviteManagedGuestEvent(myManagedFriend, theirManagedFriend);

        try {
            friendApiClient.inviteManagedGuest(myManagedFriend, theirManagedFriend);
            // The payload type is Void, so success is flagged directly instead of through a
            // result.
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
            // The result is the friend that was passed in, since the invite call hands back
            // nothing to store.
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
            // The id selects whose suggestions are listed; the same call backs
            // retrieveMutualFriends.
            SuggestedFriendEntries secondLevelFriendsList = friendApiClient.retrieveSuggestedFriendsList(id);

            // fill in each suggested friend's avatar url
            if (secondLevelFriendsList != null) {
                // Makes one synchronous avatar request per suggested friend, so ten suggestions
                // cost ten extra calls on this thread.
                for (SuggestedFriend secondLevelFriend : secondLevelFriendsList.suggestedFriendList) {
                    Avatar avatar = avatarApiClient.retrieveAvatarByIdAndMediaKeySync(secondLevelFriend.avatarId, Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);
                    // When no avatar is found, avatarUrl keeps whatever value the service sent.
                    if (avatar != null)
                        secondLevelFriend.avatarUrl = avatar.getImageAvatar();
                }
            }
            // A null list is passed through as a null result rather than reported as an error.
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
            // The result is the friend returned by the service; the friend that was passed in is
            // kept as theirFriend.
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

    /**
     * Each service invite is wrapped as a ReceivedInvite marked pending; an empty service list
     * yields an empty result.
     */
    @Override
    public RetrieveReceivedInvitesEvent retrieveReceivedInvites() {
        RetrieveReceivedInvitesEvent event = new RetrieveReceivedInvitesEvent();
        try {
            List<Invite> invites = new ArrayList<Invite>();
            for (com.evtetec.wdpro.friendsservices.model.Invite invite : friendApiClient.retrievePendingReceivedInvites()) {
                invites.add(new ReceivedInvite(invite, Invite.STATUS_PENDING));
            }
            event.setResult(invites);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving the received invites");
            event.setException(e);
        }
        return event;
    }

    @Override
    public RetrieveSentInvitesEvent retrieveSentInvites() {
        RetrieveSentInvitesEvent event = new RetrieveSentInvitesEvent();
        try {
            List<Invite> invites = new ArrayList<Invite>();
            // The helper never returns null, so this loop needs no null check.
            for (com.evtetec.wdpro.friendsservices.model.Invite invite : retrievePendingSentInvites()) {
                invites.add(new SentInvite(invite, Invite.STATUS_PENDING));
            }
            event.setResult(invites);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving the sent invites");
            event.setException(e);
        }
        return event;
    }

    /**
     * The friends service lists the invitations by direction; the friends client reads only the
     * received ones, so the sent ones are read here, from the same resource.
     */
    private List<com.evtetec.wdpro.friendsservices.model.Invite> retrievePendingSentInvites() throws IOException {
        // A new HTTP and OAuth client stack is built on each call, using the same authentication
        // manager so the guest token is applied.
        OAuthApiClient client = new OAuthApiClient(authenticationManager,
                new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient())));
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        // Dates in the payload are decoded by DateDeserializer instead of Gson's default date
        // parsing.
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer());
        // This builds the request assembly URL/guest/{user
        // swid}/invitations?status=PENDING&direction=sent, expects JSON back, and decodes it into
        // SentInvitesResponse.
        SentInvitesResponse response = client.get(MdxApplication.getGlobalContext().getMdxConfig()
                .getAssemblyServiceUrl(), SentInvitesResponse.class).withGuestAuthentication()
                .appendPath("guest").appendPath(authenticationManager.getUserSwid()).appendPath("invitations")
                .withParam("status", "PENDING").withParam("direction", "sent").withResponseDecoder(decoder)
                .acceptsJson().execute().payload;
        // A null payload or a missing invitations field becomes an empty list.
        return response != null && response.invitations != null ? response.invitations
                : new ArrayList<com.evtetec.wdpro.friendsservices.model.Invite>();
    }

    /**
     * The invitations answer of the friends service.
     */
    static final class SentInvitesResponse {
        /**
         * Gson fills this from the JSON field of the same name.
         */
        List<com.evtetec.wdpro.friendsservices.model.Invite> invitations;
    }

    @Override
    public AcceptInviteEvent acceptInvite(Invite invite) {
        Preconditions.checkNotNull(invite);
        AcceptInviteEvent event = new AcceptInviteEvent();
        try {
            // An invite with no issuedTo sends a null xid to the service rather than failing here.
            String xid = invite.getIssuedTo() != null ? invite.getIssuedTo().getXid() : null;
            // The classifications sent are the ones the invite itself offered.
            friendApiClient.acceptInvite(xid, invite.getInvitationId(), invite.getAccessClassificationCode(),
                    invite.getGroupClassificationCode());
            event.setResult(invite);
        } catch (Exception e) {
            DLog.e(e, "Error while accepting invite");
            event.setException(e);
        }
        return event;
    }

    @Override
    public RejectInviteEvent rejectInvite(Invite invite) {
        Preconditions.checkNotNull(invite);
        RejectInviteEvent event = new RejectInviteEvent();
        try {
            // Only the invitation id is sent; the whole invite is handed back as the result.
            friendApiClient.rejectInvite(invite.getInvitationId());
            event.setResult(invite);
        } catch (Exception e) {
            DLog.e(e, "Error while rejecting invite");
            event.setException(e);
        }
        return event;
    }

    @Override
    public CreateFriendAndInviteEvent createManagedFriendAndInvite(Friend myFriend, boolean suggested,
            Friend theirFriend) {
        Preconditions.checkNotNull(myFriend);
        CreateFriendAndInviteEvent event = new CreateFriendAndInviteEvent();
        try {
            // Three cases apply. When suggested is true and theirFriend has a non-empty swid, only
            // an invitation is sent and no friend is created. When suggested is true and
            // theirFriend has no swid, myFriend is created and then linked to theirFriend by a
            // managed invite. In any other case, only myFriend is created.
            if (suggested && theirFriend != null && !Strings.isNullOrEmpty(theirFriend.getSwid())) {
                // A registered guest is invited; the friendship starts once the guest accepts.
                friendApiClient.inviteRegisteredGuest(theirFriend);
                event.inviteSent = true;
                event.setResult(theirFriend);
            } else {
                Friend created = friendApiClient.createManagedFriend(myFriend);
                if (suggested && theirFriend != null) {
                    // The invite uses the friend returned by the service, not the myFriend
                    // argument. If this call throws, the friend created above still exists, but
                    // the event carries only the exception.
                    friendApiClient.inviteManagedGuest(created, theirFriend);
                    event.inviteSent = true;
                    event.inviteSentToAManagedGuest = true;
                }
                event.setResult(created);
            }
        } catch (Exception e) {
            DLog.e(e, "Error while creating and inviting a friend");
            event.setException(e);
        }
        return event;
    }

    @Override
    public UpdateManagedFriendEvent updateManagedFriend(Friend friend) {
        Preconditions.checkNotNull(friend);
        UpdateManagedFriendEvent event = new UpdateManagedFriendEvent();
        try {
            // The result is the friend the service returns, not the argument.
            event.setResult(friendApiClient.updateManagedFriend(friend));
        } catch (Exception e) {
            DLog.e(e, "Error while updating managed friend");
            event.setException(e);
        }
        return event;
    }

    @Override
    public DeleteManagedFriendEvent deleteManagedFriend(Friend friend) {
        Preconditions.checkNotNull(friend);
        DeleteManagedFriendEvent event = new DeleteManagedFriendEvent();
        try {
            // Managed friends are deleted by guid.
            friendApiClient.deleteManagedFriend(friend.getGuid());
            event.setResult(friend);
        } catch (Exception e) {
            DLog.e(e, "Error while deleting managed friend");
            event.setException(e);
        }
        return event;
    }

    @Override
    public UpdateUnmanagedFriendEvent updateUnmanagedFriend(Friend friend) {
        Preconditions.checkNotNull(friend);
        UpdateUnmanagedFriendEvent event = new UpdateUnmanagedFriendEvent();
        try {
            event.setResult(friendApiClient.updateUnmanagedFriend(friend));
        } catch (Exception e) {
            DLog.e(e, "Error while updating friend");
            event.setException(e);
        }
        return event;
    }

    @Override
    public DeleteUnmanagedFriendEvent deleteUnmanagedFriend(Friend friend) {
        Preconditions.checkNotNull(friend);
        DeleteUnmanagedFriendEvent event = new DeleteUnmanagedFriendEvent();
        try {
            // Unmanaged friends are deleted by xid; compare deleteManagedFriend, which uses the
            // guid.
            friendApiClient.deleteUnmanagedFriend(friend.getXid());
            event.setResult(friend);
        } catch (Exception e) {
            DLog.e(e, "Error while deleting friend");
            event.setException(e);
        }
        return event;
    }

    @Override
    public RetrieveMutualFriendsEvent retrieveMutualFriends(Friend myFriend) {
        Preconditions.checkNotNull(myFriend);
        RetrieveMutualFriendsEvent event = new RetrieveMutualFriendsEvent(myFriend);
        try {
            // The friend's own suggestions are the guests the friend is connected to.
            String id = !Strings.isNullOrEmpty(myFriend.getSwid()) ? myFriend.getSwid() : myFriend.getXid();
            List<Friend> friends = Lists.newArrayList();
            // Suggested entries are mapped to Friend here without the avatar lookups that
            // retrieveSuggestedFriendsList performs.
            for (SuggestedFriend suggested : friendApiClient.retrieveSuggestedFriendsList(id).suggestedFriendList) {
                friends.add(toFriend(suggested));
            }
            event.setResult(new FriendEntries(friends));
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving mutual friends");
            event.setException(e);
        }
        return event;
    }

    /**
     * Copies a suggested friend's identity, name, age and avatar link into a new Friend.
     */
    private static Friend toFriend(SuggestedFriend suggested) {
        Friend friend = new Friend();
        // Without a personName, all the name fields stay unset.
        if (suggested.personName != null) {
            friend.setTitle(suggested.personName.getTitle());
            friend.setFirstName(suggested.personName.getFirstName());
            friend.setMiddleName(suggested.personName.getMiddleName());
            friend.setLastName(suggested.personName.getLastName());
            friend.setSuffix(suggested.personName.getSuffix());
        }
        friend.setXid(suggested.xid);
        friend.setSwid(suggested.swid);
        friend.setGuid(suggested.guid);
        // The age is set only when the whole string is digits, so "12" gives 12 while "" or "12y"
        // leaves it unset. A digit string beyond int range throws, and the caller reports that as
        // a failed lookup.
        if (suggested.age != null && suggested.age.matches("[0-9]+")) {
            friend.setAge(Integer.parseInt(suggested.age));
        }
        // The URL is copied as the service sent it.
        friend.setAvatarLink(suggested.avatarUrl);
        return friend;
    }

    @Override
    public FetchDependenciesLandingFriends fetchDependenciesLandingFriends() {
        FetchDependenciesLandingFriends event = new FetchDependenciesLandingFriends();
        try {
            FriendEntries friends = friendApiClient.retrieveFriends();
            // A null setting is stored as "" by the setter.
            event.setShareSetting(friendApiClient.retrieveShareSetting());
            // The result is set only after both calls succeed, so a failure in either leaves the
            // event with just the exception.
            event.setResult(friends);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving friends and share setting");
            event.setException(e);
        }
        return event;
    }

    @Override
    public UpdateShareSettingEvent updateShareSetting(boolean sharing) {
        UpdateShareSettingEvent event = new UpdateShareSettingEvent();
        try {
            friendApiClient.updateShareSetting(sharing);
            // The payload type is Void, so success is marked without a result.
            event.setSuccess();
        } catch (Exception e) {
            DLog.e(e, "Error while updating share setting");
            event.setException(e);
        }
        return event;
    }
}
