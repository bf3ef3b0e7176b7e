/*
 * Dagger members injector for the manage-party conflicts fragment: it holds one provider each for
 * the analytics helper, the FastPass manager and ticket sales availability. On each injectMembers
 * call it asks every provider for a value and writes it to the matching fragment field, so whether
 * instances are shared depends on the provider's scope.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassResolveManagePartyConflictsFragment_MembersInjector implements MembersInjector<FastPassResolveManagePartyConflictsFragment> {
    /**
     * Factory used by the generated component; arguments follow the order of the injected fields.
     */
    public static MembersInjector<FastPassResolveManagePartyConflictsFragment> create(Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider, Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {
        return new FastPassResolveManagePartyConflictsFragment_MembersInjector(fastPassResolveConflictsAnalyticsHelperProvider, fastPassManagerProvider, ticketSalesAvailabilityProvider);
    }

    private final Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider;
    private final Provider<FastPassManager> fastPassManagerProvider;
    private final Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider;

    /**
     * The null checks are Java assertions, so they run only when assertions are enabled; otherwise
     * a null provider fails later in injectMembers.
     */
    private FastPassResolveManagePartyConflictsFragment_MembersInjector(Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider, Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {
        assert fastPassResolveConflictsAnalyticsHelperProvider != null;
        this.fastPassResolveConflictsAnalyticsHelperProvider = fastPassResolveConflictsAnalyticsHelperProvider;
        assert fastPassManagerProvider != null;
        this.fastPassManagerProvider = fastPassManagerProvider;
        assert ticketSalesAvailabilityProvider != null;
        this.ticketSalesAvailabilityProvider = ticketSalesAvailabilityProvider;
    }

    @Override
    public void injectMembers(FastPassResolveManagePartyConflictsFragment instance) {
        // A null fragment is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.fastPassResolveConflictsAnalyticsHelper = fastPassResolveConflictsAnalyticsHelperProvider.get();
        instance.fastPassManager = fastPassManagerProvider.get();
        instance.ticketSalesAvailability = ticketSalesAvailabilityProvider.get();
    }
}
