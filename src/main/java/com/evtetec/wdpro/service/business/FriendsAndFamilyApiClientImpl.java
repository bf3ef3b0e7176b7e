/*
 * Reads a guest's friends and creates managed guests through the injected OAuth client, sending
 * both requests to the profile environment's assembly service URL with guest authentication.
 * retrieveGuests builds a GET with fixed expand and fields values and adds the group filter only
 * when one is given. It decodes the JSON into FriendsResponse with a Gson from createGsonBuilder,
 * then copies the non-null friends into a new list. createManagedGuest posts a
 * FriendCreationReqBody built from the friend and reads no answer. The class keeps no state beyond
 * the two injected references.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.Friend;
import com.evtetec.wdpro.service.model.fnf.FriendCreationReqBody;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of {@link FriendsAndFamilyApiClient}
 */
public final class FriendsAndFamilyApiClientImpl implements FriendsAndFamilyApiClient {

    public static final String SEG_GUEST = "guest";
    public static final String SEG_FRIENDS = "friends";
    /**
     * Sent unchanged as the expand query value on every friends request.
     */
    public static final String FRIENDS_EXPAND_PARAM = "friends(.invite),friends(.(self,parentGuestProfile,wdproAvatar))";
    /**
     * Sent unchanged as the fields query value and lists the attributes asked for on each friend.
     * FriendsResponse maps only the friends array of the answer.
     */
    public static final String FRIENDS_FIELDS_PARAM = "friends(.(errors,title,firstName,middleName,"
            + "lastName,suffix,dateOfBirth,age,ageGroup,gender,guestType,"
            + "guestIdentifiers,links(wdproAvatar,self)))";

    /**
     * Query parameter names written into the friends request.
     */
    private static final String PARAM_GUEST_ID_VALUE = "guest-id-value";
    private static final String PARAM_GUEST_ID_TYPE = "guest-id-type";
    private static final String PARAM_ITEM_LIMIT = "item-limit";
    private static final String PARAM_GUEST_LOCATORS = "guest-locators";
    private static final String PARAM_GROUP_CLASSIFICATION = "group-classification-code";
    private static final String PARAM_EXPAND = "expand";
    private static final String PARAM_FIELDS = "fields";
    private static final String SEG_MANAGED_FRIENDS = "managed-friends";

    private OAuthApiClient httpApiClient;
    private ProfileEnvironment environment;

    @Inject
    public FriendsAndFamilyApiClientImpl(OAuthApiClient httpApiClient, ProfileEnvironment profileEnvironment) {
        this.httpApiClient = httpApiClient;
        this.environment = profileEnvironment;
    }

    /**
     * GET {assembly}/guest/friends with the identifier as guest-id-type and guest-id-value; the
     * answer is an object whose "friends" array holds the friends.
     */
    @Override
    public List<Friend> retrieveGuests(String guestIdType, String guestIdValue, String groupClassifications)
            throws IOException {
        // Both identifiers are required. A null fails fast with a NullPointerException naming the
        // argument, before any request is built.
        Preconditions.checkNotNull(guestIdType, "guestIdType");
        Preconditions.checkNotNull(guestIdValue, "guestIdValue");
        HttpApiClient.RequestBuilder<FriendsResponse> request = httpApiClient
                .get(environment.getAssemblyServiceUrl(), FriendsResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath(SEG_GUEST)
                .appendEncodedPath(SEG_FRIENDS)
                .withParam(PARAM_GUEST_ID_TYPE, guestIdType)
                .withParam(PARAM_GUEST_ID_VALUE, guestIdValue)
                .withParam(PARAM_EXPAND, FRIENDS_EXPAND_PARAM)
                .withParam(PARAM_FIELDS, FRIENDS_FIELDS_PARAM)
                .withResponseDecoder(new Decoder.GsonDecoder(createGsonBuilder()))
                .acceptsJson();
        // The filter is added only for a non-empty value, so null or "" leaves
        // group-classification-code off the request entirely. The builder's return value is
        // ignored, so this relies on withParam adding to request itself.
        if (!Strings.isNullOrEmpty(groupClassifications)) {
            request.withParam(PARAM_GROUP_CLASSIFICATION, groupClassifications);
        }
        FriendsResponse response = request.execute().payload;
        // Copies into a fresh list, skipping null entries and tolerating a null payload or a
        // missing array. An answer of [a, null, b] yields [a, b], and an answer without friends
        // yields an empty list, never null.
        List<Friend> friends = new ArrayList<>();
        if (response != null && response.friends != null) {
            for (Friend friend : response.friends) {
                if (friend != null) {
                    friends.add(friend);
                }
            }
        }
        return friends;
    }

    /**
     * POST {assembly}/guest/{swid}/managed-friends with a {@link FriendCreationReqBody}.
     */
    @Override
    public void createManagedGuest(String swid, Friend friend) throws IOException {
        Preconditions.checkNotNull(swid, "swid");
        Preconditions.checkNotNull(friend, "friend");
        // The answer is typed Void and never read, so success is known only by execute returning
        // without throwing.
        httpApiClient.post(environment.getAssemblyServiceUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath(SEG_GUEST)
                .appendPath(swid)
                .appendEncodedPath(SEG_MANAGED_FRIENDS)
                .acceptsJson()
                .setJsonContentType()
                .withBody(new FriendCreationReqBody(friend))
                .execute();
    }

    /**
     * Builds a new GsonBuilder on each call. The two classification types in the answer are read
     * by their registered deserializers instead of Gson's default mapping.
     */
    private static GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapter(AccessClassificationType.class,
                        new AccessClassificationType.AccessClassificationTypeDeserializer())
                .registerTypeAdapter(GroupClassificationType.class,
                        new GroupClassificationType.GroupClassificationTypeDeserializer());
    }

    /**
     * The answer of the friends request.
     */
    static final class FriendsResponse {
        /**
         * Filled by Gson from the answer's "friends" field. It stays null when the field is
         * absent, which retrieveGuests handles.
         */
        List<Friend> friends;
    }
}
