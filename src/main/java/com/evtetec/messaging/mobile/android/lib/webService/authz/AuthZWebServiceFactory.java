/*
 * Carries the AuthZRestAdapterFactory through which AuthZTokenProvider reaches the
 * SettingsProvider.
 */
package com.evtetec.messaging.mobile.android.lib.webService.authz;

public class AuthZWebServiceFactory {
    AuthZRestAdapterFactory authZRestAdapterFactory;

    public AuthZWebServiceFactory(AuthZRestAdapterFactory authZRestAdapterFactory) {
        this.authZRestAdapterFactory = authZRestAdapterFactory;
    }

}
