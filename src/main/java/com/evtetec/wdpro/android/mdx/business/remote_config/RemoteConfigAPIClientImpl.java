/*
 * Fetches RemoteConfig over an OAuth HTTP client. It builds the endpoint from the configured
 * service base URL and decodes the response with a Gson set up to use RemoteConfig's deserializer.
 */
package com.evtetec.wdpro.android.mdx.business.remote_config;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import javax.inject.Inject;

public final class RemoteConfigAPIClientImpl implements RemoteConfigAPIClient {

    // Path objects
    private static final String CONFIG_PATH =
            "/lists-service/configurations/MODEL_MDX_MOBILE_SETTINGS/MDX_Mobile_Settings_V1";

    // Reference Objects
    private OAuthApiClient httpApiClient;

    /**
     * This field is filled by member injection after the constructor runs, so retrieveConfig must
     * not be called before injection.
     */
    @Inject
    MdxConfig mdxConfig;

    @Inject
    public RemoteConfigAPIClientImpl(final OAuthApiClient httpApiClient) {
        this.httpApiClient = httpApiClient;
    }

    @Override
    public final RemoteConfig retrieveConfig() throws IOException {

        String remoteConfigEndPoint = mdxConfig.getServiceBaseUrl() + CONFIG_PATH;

        GsonBuilder gsonBuilder = RemoteConfigResponse.getGsonBuilder();
        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder(gsonBuilder);
        // Uses public authentication and sends a no-cache header. It unwraps the response wrapper
        // to return only its values field.
        return httpApiClient.get(remoteConfigEndPoint, RemoteConfigResponse.class)
                .withPublicAuthentication()
                .withHeader("Cache-Control", "no-cache, no-store, must-revalidate")
                .withResponseDecoder(decoder)
                .execute().payload.values;
    }

    /**
     * Mirrors the response body. Only values is read, and it is decoded through the registered
     * RemoteConfig deserializer.
     */
    private static class RemoteConfigResponse {
        public String name;
        public RemoteConfig values;
        public long ttl;

        public static GsonBuilder getGsonBuilder() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(RemoteConfig.class, RemoteConfig.getDeserializer());
            return gsonBuilder;
        }
    }
}
