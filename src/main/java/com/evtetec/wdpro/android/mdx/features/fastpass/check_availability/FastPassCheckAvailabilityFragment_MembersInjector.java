/*
 * Fills the two injected fields of FastPassCheckAvailabilityFragment from Provider instances.
 * create() wraps the two providers in an injector, and injectMembers asks each provider for a
 * value and assigns it. The static helpers each set a single field from a given provider.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.check_availability;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassCheckAvailabilityFragment_MembersInjector implements MembersInjector<FastPassCheckAvailabilityFragment> {
    private Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider;
    private Provider<FastPassManager> fastPassManagerProvider;

    private FastPassCheckAvailabilityFragment_MembersInjector(Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider) {
        this.availabilityAnalyticsHelperProvider = availabilityAnalyticsHelperProvider;
        this.fastPassManagerProvider = fastPassManagerProvider;
    }

    public static MembersInjector<FastPassCheckAvailabilityFragment> create(Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider) {
        return new FastPassCheckAvailabilityFragment_MembersInjector(availabilityAnalyticsHelperProvider, fastPassManagerProvider);
    }

    @Override // dagger.MembersInjector
    public final void injectMembers(FastPassCheckAvailabilityFragment instance) {
        // A null target is rejected with an explicit NullPointerException before any provider is
        // asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call to get() sets the fragment's field to whatever that provider returns at the
        // time of injection.
        instance.availabilityAnalyticsHelper = this.availabilityAnalyticsHelperProvider.get();
        instance.fastPassManager = this.fastPassManagerProvider.get();
    }

    /**
     * Sets only the analytics helper; the manager field is left unchanged.
     */
    public static void injectAvailabilityAnalyticsHelper(FastPassCheckAvailabilityFragment instance, Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider) {
        instance.availabilityAnalyticsHelper = availabilityAnalyticsHelperProvider.get();
    }

    /**
     * Sets only the manager; the analytics helper field is left unchanged.
     */
    public static void injectFastPassManager(FastPassCheckAvailabilityFragment instance, Provider<FastPassManager> fastPassManagerProvider) {
        instance.fastPassManager = fastPassManagerProvider.get();
    }
}
