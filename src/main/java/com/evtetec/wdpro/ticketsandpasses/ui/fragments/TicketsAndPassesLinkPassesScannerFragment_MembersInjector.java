/*
 * Dagger members injector that fills the scanner fragment's crashHelper field from a provider. The
 * fragment triggers it during onCreate through its component; create is the factory that wires in
 * the provider.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import com.evtetec.wdpro.analytics.CrashHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketsAndPassesLinkPassesScannerFragment_MembersInjector
        implements MembersInjector<TicketsAndPassesLinkPassesScannerFragment> {
    private final Provider<CrashHelper> crashHelperProvider;

    private TicketsAndPassesLinkPassesScannerFragment_MembersInjector(Provider<CrashHelper> crashHelperProvider) {
        assert crashHelperProvider != null;
        this.crashHelperProvider = crashHelperProvider;
    }

    @Override
    public final void injectMembers(TicketsAndPassesLinkPassesScannerFragment instance) {
        // Rejects a null target with a NullPointerException instead of failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls the provider on every injection; whether the same CrashHelper comes back depends
        // on the provider's binding.
        instance.crashHelper = crashHelperProvider.get();
    }

    public static MembersInjector<TicketsAndPassesLinkPassesScannerFragment> create(Provider<CrashHelper>
                                                                                            crashHelperProvider) {
        return new TicketsAndPassesLinkPassesScannerFragment_MembersInjector(crashHelperProvider);
    }
}
