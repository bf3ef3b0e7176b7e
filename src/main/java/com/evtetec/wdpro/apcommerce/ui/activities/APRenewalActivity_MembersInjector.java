/*
 * Injects the APCommerceConfiguration into APRenewalActivity's protected field. create wraps a
 * provider, and each injectMembers call takes a value from that provider and assigns it.
 */
package com.evtetec.wdpro.apcommerce.ui.activities;

import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class APRenewalActivity_MembersInjector implements MembersInjector<APRenewalActivity> {
    private final Provider<APCommerceConfiguration> apCommerceConfigurationProvider;

    @Override
    public final void injectMembers(APRenewalActivity instance) {
        // A null activity is rejected with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apCommerceConfiguration = apCommerceConfigurationProvider.get();
    }

    private APRenewalActivity_MembersInjector(Provider<APCommerceConfiguration> apCommerceConfigurationProvider) {
        // This check runs only when Java assertions are enabled; otherwise a null provider fails
        // later, at injectMembers.
        assert apCommerceConfigurationProvider != null;
        this.apCommerceConfigurationProvider = apCommerceConfigurationProvider;
    }

    public static MembersInjector<APRenewalActivity> create(Provider<APCommerceConfiguration> apCommerceConfigurationProvider) {
        return new APRenewalActivity_MembersInjector(apCommerceConfigurationProvider);
    }
}
