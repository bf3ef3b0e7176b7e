/*
 * Fills the helpCenterEntries field of a HelpAndSupportFragment from a provider passed to create,
 * the only entry point because the constructor is private. Each injectMembers call asks the
 * provider again.
 */
package com.evtetec.wdpro.parklib.fragments;

import com.evtetec.wdpro.parklib.model.HelpCenterEntry;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class HelpAndSupportFragment_MembersInjector implements MembersInjector<HelpAndSupportFragment> {
    private final Provider<List<HelpCenterEntry>> helpCenterEntriesProvider;

    private HelpAndSupportFragment_MembersInjector(Provider<List<HelpCenterEntry>> helpCenterEntriesProvider) {
        // Checked only when Java assertions are enabled.
        assert helpCenterEntriesProvider != null;
        this.helpCenterEntriesProvider = helpCenterEntriesProvider;
    }

    @Override
    public void injectMembers(HelpAndSupportFragment helpAndSupportFragment) {
        // A null fragment is rejected before the provider is asked.
        if (helpAndSupportFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            helpAndSupportFragment.helpCenterEntries = this.helpCenterEntriesProvider.get();
        }
    }

    public static MembersInjector<HelpAndSupportFragment> create(Provider<List<HelpCenterEntry>> helpCenterEntriesProvider) {
        return new HelpAndSupportFragment_MembersInjector(helpCenterEntriesProvider);
    }
}
