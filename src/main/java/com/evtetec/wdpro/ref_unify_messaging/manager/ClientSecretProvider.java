/*
 * Returns the client id and secret given at construction, unchanged, to the Unified Messaging
 * library through UmClientSecretProvider.
 */
package com.evtetec.wdpro.ref_unify_messaging.manager;

import com.evtetec.messaging.mobile.android.lib.hook.UmClientSecretProvider;

/**
 * Supplies the client id and client secret to the Unified Messaging library.
 */
public final class ClientSecretProvider implements UmClientSecretProvider {

    /**
     * Set once in the constructor and never changed afterward.
     */
    private String clientId;
    private String clientSecret;

    public ClientSecretProvider(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }
}
