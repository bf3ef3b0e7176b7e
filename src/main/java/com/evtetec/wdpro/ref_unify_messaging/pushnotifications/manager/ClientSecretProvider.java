/*
 * Holds a client id and secret fixed at construction and returns them unchanged whenever the UM
 * SDK asks through the UmClientSecretProvider hook.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import com.evtetec.messaging.mobile.android.lib.hook.UmClientSecretProvider;

/**
 * Supplies the client id and client secret to the UM SDK.
 */
public final class ClientSecretProvider implements UmClientSecretProvider {

    private String clientId;

    private String clientSecret;

    /**
     * Neither value is checked, so a null passes straight through to the getters.
     */
    public ClientSecretProvider(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public final String getClientId() {
        return clientId;
    }

    @Override
    public final String getClientSecret() {
        return clientSecret;
    }
}
