/*
 * Holds the SettingsProvider whose environment AuthZTokenProvider reads to pick the token
 * endpoint.
 */
package com.evtetec.messaging.mobile.android.lib.webService.authz;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;

public class AuthZRestAdapterFactory {
    SettingsProvider settingsProvider;
    public AuthZRestAdapterFactory(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }
}
