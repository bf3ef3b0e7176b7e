/*
 * Wraps RemoteConfigAPIClient in two ways. One call records the result or the IOException in an
 * event; the other returns the config, or null on failure. It supports neither cache modifier.
 */
package com.evtetec.wdpro.android.mdx.business.remote_config;

import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;

import javax.inject.Inject;

public final class RemoteConfigManagerImpl implements RemoteConfigManager {

    private RemoteConfigAPIClient remoteConfigAPIClient;

    @Inject
    public RemoteConfigManagerImpl(final RemoteConfigAPIClient remoteConfigAPIClient) {
        this.remoteConfigAPIClient = remoteConfigAPIClient;
    }

    /**
     * An IOException is logged and stored on the event instead of being thrown, so callers must
     * check the event for an error.
     */
    @Override
    public final RemoteConfigEvent retrieveConfig() {
        RemoteConfigEvent response = new RemoteConfigEvent();

        try {
            RemoteConfig remoteConfig = remoteConfigAPIClient.retrieveConfig();
            response.setResult(remoteConfig);
        } catch (IOException e) {
            DLog.e(e, "Unable to retrieve RemoteConfig.");
            response.setException(e);
        }
        return response;
    }

    /**
     * Returns null if the fetch fails, so callers must handle null.
     */
    public final RemoteConfig retrieveConfigSync() {
        RemoteConfig response = null;
        try {
            response = remoteConfigAPIClient.retrieveConfig();
        } catch (IOException e) {
            DLog.e(e, "Unable to retrieve RemoteConfig.");
        }
        return response;
    }

    /**
     * Both cache modifiers throw, so callers cannot chain preload() or noCache() on this
     * implementation.
     */
    @Override
    public RemoteConfigManager preload() {
        throw new UnsupportedOperationException();
    }

    @Override
    public RemoteConfigManager noCache() {
        throw new UnsupportedOperationException();
    }
}
