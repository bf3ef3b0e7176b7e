/*
 * Dagger factory for FastPassResolveConflictsAnalyticsHelper. Each get() takes an AnalyticsHelper
 * from the provider, calls the constructor, then runs the members injector on the new instance.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassResolveConflictsAnalyticsHelper_Factory implements Factory<FastPassResolveConflictsAnalyticsHelper> {
    private final MembersInjector<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperMembersInjector;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    private FastPassResolveConflictsAnalyticsHelper_Factory(
        MembersInjector<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperMembersInjector, Provider<AnalyticsHelper> analyticsHelperProvider) {
        // These asserts run only when assertions are enabled; otherwise a null slips through and
        // fails later in get().
        assert fastPassResolveConflictsAnalyticsHelperMembersInjector != null;
        this.fastPassResolveConflictsAnalyticsHelperMembersInjector = fastPassResolveConflictsAnalyticsHelperMembersInjector;
        assert analyticsHelperProvider != null;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    @Override
    public FastPassResolveConflictsAnalyticsHelper get() {
        final FastPassResolveConflictsAnalyticsHelper instance = new FastPassResolveConflictsAnalyticsHelper(analyticsHelperProvider.get());
        // Runs after construction, because the injector acts on an instance that already exists.
        MembersInjectors.injectMembers(fastPassResolveConflictsAnalyticsHelperMembersInjector, instance);
        return instance;
    }

    /**
     * The only way to build the factory, since the constructor is private.
     */
    public static Factory<FastPassResolveConflictsAnalyticsHelper> create(
        MembersInjector<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperMembersInjector, Provider<AnalyticsHelper> analyticsHelperProvider) {
        return new FastPassResolveConflictsAnalyticsHelper_Factory(fastPassResolveConflictsAnalyticsHelperMembersInjector, analyticsHelperProvider);
    }
}
