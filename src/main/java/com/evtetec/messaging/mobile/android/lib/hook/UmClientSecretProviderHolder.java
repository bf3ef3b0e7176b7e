package com.evtetec.messaging.mobile.android.lib.hook;

import com.evtetec.messaging.mobile.android.lib.model.errors.ConfigurationError;

/**
 * The app registers here the client credentials the library asks the AuthZ service for tokens
 * with.
 */
public final class UmClientSecretProviderHolder {

    private static UmClientSecretProvider provider;

    private UmClientSecretProviderHolder() {
    }

    public static void setProvider(UmClientSecretProvider provider) {
        UmClientSecretProviderHolder.provider = provider;
    }

    /**
     * Throws ConfigurationError while no provider is registered, since no token can be asked for
     * without credentials.
     */
    public static UmClientSecretProvider getProvider() {
        if (provider == null) {
            throw new ConfigurationError("No UmClientSecretProvider set: call UmClientSecretProviderHolder.setProvider first");
        }
        return provider;
    }
}
