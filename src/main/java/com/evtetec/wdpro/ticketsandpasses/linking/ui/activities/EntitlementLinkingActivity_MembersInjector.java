/*
 * Dagger members injector for EntitlementLinkingActivity. It keeps two providers and, on each
 * injectMembers call, takes a value from each and assigns the activity's configuration and
 * authentication manager fields. Instances come only from the static create factory, since the
 * constructor is private.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.activities;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntitlementLinkingActivity_MembersInjector implements MembersInjector<EntitlementLinkingActivity> {
    private final Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private EntitlementLinkingActivity_MembersInjector(
            Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider,
            Provider<AuthenticationManager> authenticationManagerProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider fails later
        // at get.
        assert entitlementLinkingConfigurationProvider != null;
        this.entitlementLinkingConfigurationProvider = entitlementLinkingConfigurationProvider;
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
    }

    @Override
    public final void injectMembers(final EntitlementLinkingActivity instance) {
        // A null activity is rejected before any provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection; whether the same object comes back depends on the
        // provider's scope.
        instance.entitlementLinkingConfiguration = entitlementLinkingConfigurationProvider.get();
        instance.authenticationManager = authenticationManagerProvider.get();
    }

    public static MembersInjector<EntitlementLinkingActivity> create(
            Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider,
            Provider<AuthenticationManager> authenticationManagerProvider) {
        return new EntitlementLinkingActivity_MembersInjector(entitlementLinkingConfigurationProvider,
                authenticationManagerProvider
        );
    }
}
