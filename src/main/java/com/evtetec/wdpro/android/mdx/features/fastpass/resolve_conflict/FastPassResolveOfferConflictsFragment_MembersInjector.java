/*
 * A Dagger members injector fills the offer conflicts fragment's injected fields: the analytics
 * helper, the FastPassManager and the ticket sales availability. create stores one provider for
 * each field. injectMembers calls get on each provider once per call and assigns the results
 * directly to the fragment's fields. These fields must therefore be reachable from this package.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassResolveOfferConflictsFragment_MembersInjector implements
    MembersInjector<FastPassResolveOfferConflictsFragment> {
  private final Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider;

  private final Provider<FastPassManager> fastPassManagerProvider;

  private final Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider;

  /**
   * The three fields are set in a fixed order, and each call asks the providers again, so
   * injecting twice replaces the earlier values.
   */
  @Override
  public void injectMembers(FastPassResolveOfferConflictsFragment instance) {
    // A null target fails with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fastPassResolveConflictsAnalyticsHelper = fastPassResolveConflictsAnalyticsHelperProvider.get();
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.ticketSalesAvailability = ticketSalesAvailabilityProvider.get();
  }

  /**
   * Private; instances come only from create. The asserts reject null providers only when
   * assertions are enabled at runtime.
   */
  private FastPassResolveOfferConflictsFragment_MembersInjector(
      Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider, Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {  
    assert fastPassResolveConflictsAnalyticsHelperProvider != null;
    this.fastPassResolveConflictsAnalyticsHelperProvider = fastPassResolveConflictsAnalyticsHelperProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert ticketSalesAvailabilityProvider != null;
    this.ticketSalesAvailabilityProvider = ticketSalesAvailabilityProvider;
  }

  public static MembersInjector<FastPassResolveOfferConflictsFragment> create(Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider, Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {  
      return new FastPassResolveOfferConflictsFragment_MembersInjector(fastPassResolveConflictsAnalyticsHelperProvider, fastPassManagerProvider, ticketSalesAvailabilityProvider);
  }
}
