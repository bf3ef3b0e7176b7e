/*
 * Fetches the remote configuration through the injected API client and wraps the outcome in a
 * RemoteConfigEvent, so callers receive either the config or the IOException instead of a thrown
 * error. The preload and noCache methods throw UnsupportedOperationException.
 */
package com.evtetec.wdpro.park.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Implementation of RemoteConfigManager used to call API clients and return models.
 */
public final class RemoteConfigManagerImpl implements RemoteConfigManager {

    private RemoteConfigApiClient apiClient;

    @Inject
    public RemoteConfigManagerImpl(RemoteConfigApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public final RemoteConfigEvent fetchConfiguration() {
        RemoteConfigEvent event = new RemoteConfigEvent();
        // An IOException is logged and stored on the event rather than propagated, and the event
        // is returned either way, so callers check it for a result or an exception.
        try {
            RemoteConfig config = apiClient.fetchConfiguration();
            event.setResult(config);
        } catch (IOException e) {
            DLog.e(e, "Error getting vendomatic config");
            event.setException(e);
        }
        return event;
    }

    @Override
    public final RemoteConfigManager preload() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final RemoteConfigManager noCache() {
        throw new UnsupportedOperationException();
    }
}
