/*
 * Dagger injector that fills CheckInActivity's resortConfiguration field from a Provider; create
 * wraps the provider, and each injectMembers call rejects a null activity, then assigns the
 * provider's current value.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.activities;

import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInActivity_MembersInjector implements MembersInjector<CheckInActivity> {
    private final Provider<ResortConfiguration> resortConfigurationProvider;
    public static MembersInjector<CheckInActivity> create(Provider<ResortConfiguration> resortConfigurationProvider) {
        return new CheckInActivity_MembersInjector(resortConfigurationProvider);
    }

    @Override
    public final void injectMembers(CheckInActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh get() is made on every injection; whether it returns a shared instance depends
        // on how the provider is bound.
        instance.resortConfiguration = resortConfigurationProvider.get();
    }

    private CheckInActivity_MembersInjector(Provider<ResortConfiguration> resortConfigurationProvider) {
        assert resortConfigurationProvider != null;
        this.resortConfigurationProvider = resortConfigurationProvider;
    }
}
