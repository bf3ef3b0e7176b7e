package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

public final class UserApiClientImpl implements UserApiClient {

    /**
     * Matches a trailing run of digits. For example, find() on "abc123" yields "123".
     */
    public final Pattern pattern = Pattern.compile("[0-9]+$");

    private final OAuthApiClient httpApiClient;
    private final ProfileEnvironment profileEnvironment;
    private final AuthenticationManager authManager;

    // Cache context variants are not provided by this implementation.
    @Override
    public UserApiClient noCache() {
        return null;
    }

    @Override
    public UserApiClient preload() {
        return null;
    }

    @Inject
    public UserApiClientImpl(final OAuthApiClient httpApiClient, final ProfileEnvironment profileEnvironment,
                             final AuthenticationManager authManager) {
        this.httpApiClient = httpApiClient;
        this.profileEnvironment = profileEnvironment;
        this.authManager = authManager;
    }

    @Override
    public Profile getProfile() throws IOException {
        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        // A new decoder is built per call, so the ContactInfo deserializer applies only to this
        // request.
        decoder.builder.registerTypeAdapter(Profile.ContactInfo.class, new Profile.ContactInfoDeserializer());

        // The swid is URL-encoded because it sits inside the path segment ";swid=".
        final String url = String.format("%s/guest/id;swid=%s/profile", profileEnvironment.getAssemblyServiceUrl(),
                URLUtils.urlEncode(authManager.getUserSwid()));
        Profile profile = httpApiClient.get(url, Profile.class).withGuestAuthentication().withResponseDecoder(decoder)
                .execute().payload;
        // The avatar comes from locally held user data, not from the response. If the user data is
        // null, or has no avatar, the profile is returned as decoded. If the user data is not a
        // UserMinimumProfile, the cast throws ClassCastException.
        final UserMinimumProfile userMinimumProfile = (UserMinimumProfile) authManager.getUserData();
        if (userMinimumProfile != null && userMinimumProfile.getAvatar() != null) {
            Avatar avatar = userMinimumProfile.getAvatar();

            Map<String, com.evtetec.wdpro.facility.model.MobileThumbnailUrl> media =
                    Maps.newHashMap();

            // Only the mobile square image key is filled, and its third argument is empty.
            MobileThumbnailUrl url1 = new MobileThumbnailUrl(
                    avatar.getImageAvatar(),
                    com.evtetec.wdpro.facility.model.Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(),
                    "");

            media.put(com.evtetec.wdpro.facility.model.Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(), url1);

            com.evtetec.wdpro.facility.model.Avatar serviceAvatar =
                    new com.evtetec.wdpro.facility.model.Avatar(avatar.getId(), avatar.getName(),
                            media);
            profile.setAvatar(serviceAvatar);
        }
        return profile;
    }

    @Override
    public GuestAffiliations getGuestAffiliations(String xid) throws IOException {
        final String endPoint = "guestAffiliations?guest-id-type=xid&guest-id-value=%s&site=WDW";
        final String urlWithParams = String.format(Locale.US, endPoint,
                URLUtils.urlEncode(xid));
        return httpApiClient.get(profileEnvironment.getAssemblyServiceUrl(), GuestAffiliations.class)
                .withGuestAuthentication()
                .appendEncodedPath(urlWithParams)
                .acceptsJson()
                .setJsonContentType()
                .execute().payload;
    }
}
