/*
 * Sets the two injected fields of an AboutFragment from providers passed to create, which is the
 * only way to build one because the constructor is private. Each injectMembers call asks both
 * providers again, so whether a fresh object comes back depends on the providers.
 */
package com.evtetec.wdpro.parklib.fragments;

import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.model.LegalEntry;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
    private final Provider<List<LegalEntry>> aboutLegalEntriesProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;

    private AboutFragment_MembersInjector(Provider<List<LegalEntry>> aboutLegalEntriesProvider, Provider<AppConfiguration> appConfigurationProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider fails
        // later, in injectMembers.
        assert aboutLegalEntriesProvider != null;
        this.aboutLegalEntriesProvider = aboutLegalEntriesProvider;
        assert appConfigurationProvider != null;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public void injectMembers(AboutFragment aboutFragment) {
        // A null fragment is rejected before any provider is asked.
        if (aboutFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            aboutFragment.aboutLegalEntries = this.aboutLegalEntriesProvider.get();
            aboutFragment.appConfiguration = this.appConfigurationProvider.get();
        }
    }

    public static MembersInjector<AboutFragment> create(Provider<List<LegalEntry>> aboutLegalEntriesProvider, Provider<AppConfiguration> appConfigurationProvider) {
        return new AboutFragment_MembersInjector(aboutLegalEntriesProvider, appConfigurationProvider);
    }
}
