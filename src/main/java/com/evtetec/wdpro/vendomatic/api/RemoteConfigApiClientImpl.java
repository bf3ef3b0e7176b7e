/*
 * Sends one GET to the environment's remote configuration url, asking for JSON and decoding the
 * body with Gson into a RemoteConfig; each call builds a new request.
 */
package com.evtetec.wdpro.vendomatic.api;

import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Fetches the remote configuration with the public token of the app, so no signed-in guest is
 * needed.
 */
public class RemoteConfigApiClientImpl implements RemoteConfigApiClient {

    private final RemoteConfigEnvironment environment;
    private final OAuthApiClient client;

    @Inject
    public RemoteConfigApiClientImpl(RemoteConfigEnvironment environment, OAuthApiClient client) {
        // A null argument fails here with a NullPointerException instead of at the first fetch.
        this.environment = Preconditions.checkNotNull(environment);
        this.client = Preconditions.checkNotNull(client);
    }

    @Override
    public RemoteConfig fetchConfiguration() throws IOException {
        // Returns only the decoded payload; an IOException from execute reaches the caller
        // unchanged.
        return client.get(environment.getRemoteConfigurationUrl(), RemoteConfig.class)
                .withPublicAuthentication()
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute().payload;
    }
}
