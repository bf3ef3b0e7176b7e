/*
 * Fills the privacyAndLegalEntries field of a PrivacyAndLegalViewFragment from a provider passed
 * to create; the private constructor leaves create as the only way to build one. Every
 * injectMembers call gets the list from the provider anew.
 */
package com.evtetec.wdpro.parklib.fragments;

import com.evtetec.wdpro.park.model.LegalEntry;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class PrivacyAndLegalViewFragment_MembersInjector implements MembersInjector<PrivacyAndLegalViewFragment> {
    private final Provider<List<LegalEntry>> privacyAndLegalEntriesProvider;

    private PrivacyAndLegalViewFragment_MembersInjector(Provider<List<LegalEntry>> privacyAndLegalEntriesProvider) {
        // Enforced only when Java assertions are enabled; otherwise a null provider shows up in
        // injectMembers.
        assert privacyAndLegalEntriesProvider != null;
        this.privacyAndLegalEntriesProvider = privacyAndLegalEntriesProvider;
    }

    @Override
    public void injectMembers(PrivacyAndLegalViewFragment privacyAndLegalViewFragment) {
        // A null fragment fails before the provider is touched.
        if (privacyAndLegalViewFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            privacyAndLegalViewFragment.privacyAndLegalEntries = this.privacyAndLegalEntriesProvider.get();
        }
    }

    public static MembersInjector<PrivacyAndLegalViewFragment> create(Provider<List<LegalEntry>> privacyAndLegalEntriesProvider) {
        return new PrivacyAndLegalViewFragment_MembersInjector(privacyAndLegalEntriesProvider);
    }
}
