/*
 * Fetches the signed-in user's profile from the assembly service and overlays the avatar held by
 * the authentication manager. The request path is built from the user's swid. The reply is decoded
 * with a Gson decoder that has a custom contact-info deserializer. The decoded Profile is
 * returned, and it is changed only when avatar data is present.
 */
package com.evtetec.wdpro.reservations_linking_ui.service;

import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.util.URLUtils;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of the UserApiClient
 */
public final class UserApiClientImpl implements UserApiClient {

    private final OAuthApiClient httpApiClient;

    private final ReservationsLinkingEnvironment environment;

    private final AuthenticationManager authenticationManager;

    @Override
    public UserApiClient noCache() {
        return null;
    }

    @Override
    public UserApiClient preload() {
        return null;
    }

    @Inject
    public UserApiClientImpl(OAuthApiClient httpApiClient, ReservationsLinkingEnvironment environment,
                             AuthenticationManager authenticationManager) {
        this.httpApiClient = httpApiClient;
        this.environment = environment;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public Profile getProfile() throws IOException {
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
        // The deserializer is registered before execute, so ContactInfo fields in the reply go
        // through Profile.ContactInfoDeserializer instead of the default Gson mapping.
        gsonDecoder.builder.registerTypeAdapter(Profile.ContactInfo.class, new Profile.ContactInfoDeserializer());
        // The swid is URL-encoded because it sits inside the id;swid= path segment, which gives
        // <assembly-url>/guest/id;swid=<encoded swid>/profile.
        String uri =
                String.format("%s/guest/id;swid=%s/profile",
                              environment.getAssemblyServiceUrl(),
                              URLUtils.urlEncode(authenticationManager.getUserSwid()));
        Profile profile = httpApiClient.get(uri, Profile.class)
                .withGuestAuthentication()
                .withResponseDecoder(gsonDecoder).execute().payload;
        UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();

        // Build the profile avatar from the authenticated user's avatar.
        if (userMinimumProfile != null && userMinimumProfile.getAvatar() != null) {
            // When there is no user data or no avatar, the avatar decoded from the reply is kept
            // unchanged.
            Avatar authAvatar = userMinimumProfile.getAvatar();
            
            // The authentication-side Avatar is converted to the facility Avatar type. Its media
            // map here holds a single entry, keyed by the mobile-square key and pointing at the
            // avatar image URL.
            Map<String, MobileThumbnailUrl> avatarMediaContent = Maps.newHashMap();
            MobileThumbnailUrl mobileImageData =
                    new MobileThumbnailUrl(authAvatar.getImageAvatar(),
                            com.evtetec.wdpro.facility.model.Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(), "");
            avatarMediaContent.put(com.evtetec.wdpro.facility.model.Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(),
                    mobileImageData);
            profile.setAvatar(
                    new com.evtetec.wdpro.facility.model.Avatar(authAvatar.getId(), authAvatar.getName(), avatarMediaContent));
        }

        return profile;
    }
}
