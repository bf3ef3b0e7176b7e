package com.evtetec.wdpro.vendomatic.model;

/**
 * Where the remote configuration of the app is served.
 */
public interface RemoteConfigEnvironment {

    /**
     * @return the full url of the remote configuration.
     */
    String getRemoteConfigurationUrl();
}
