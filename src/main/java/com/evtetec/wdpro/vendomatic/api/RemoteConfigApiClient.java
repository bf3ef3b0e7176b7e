package com.evtetec.wdpro.vendomatic.api;

import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

import java.io.IOException;

/**
 * Fetches the remote configuration of the app.
 */
public interface RemoteConfigApiClient {

    /**
     * @return the configuration served at the environment's remote configuration url.
     * @throws IOException when it cannot be fetched or read.
     */
    @Cacheable
    RemoteConfig fetchConfiguration() throws IOException;
}
