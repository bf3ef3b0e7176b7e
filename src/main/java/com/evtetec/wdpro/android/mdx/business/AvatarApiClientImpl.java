/*
 * Fetches the avatar list with one guest-authenticated GET and returns it with default empty
 * avatars removed.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.models.user.AvatarEntries;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Fetches avatars from the facility service.
 */
public class AvatarApiClientImpl implements AvatarApiClient {

    @Inject
    OAuthApiClient client;

    @Inject
    MdxConfig mdxConfig;

    @Override
    public AvatarEntries getAvatarsFromService() throws IOException {
        // The fields parameter limits each entry to id, name and two media URLs, and the
        // Cache-Control header asks for a fresh response rather than a cached copy.
        HttpApiClient.RequestBuilder<AvatarEntries> builder = client.get(mdxConfig.getServiceBaseUrl(),
                AvatarEntries.class)
                .withGuestAuthentication()
                .appendEncodedPath("facility-service/avatars")
                .withParam("expand", "entries(.(self))")
                .withParam("fields", "entries(.(id,name,media(avatarMobileSquare(url),characterTransparent(url))))")
                .withParam("expandAllowPartialSuccess", "false")
                .setJsonContentType()
                .acceptsJson()
                .withHeader(APIConstants.Headers.CACHE_CONTROL, "no-cache, max-age=0");

        AvatarEntries response = builder.execute().getPayload();

        // IOException from execute is not caught and reaches the caller; the filtered list is
        // wrapped in a new AvatarEntries.
        return new AvatarEntries(response.filterDefaultEmptyAvatars());
    }

}
