/*
 * Sets the analytics helper, park manager and ticket sales availability fields of the party-offer
 * conflicts fragment from three providers. Instances come only from create, because the
 * constructor is private. Every injectMembers call reads each provider once.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassUpdatePartyOfferConflictsFragment_MembersInjector implements MembersInjector<FastPassUpdatePartyOfferConflictsFragment> {
  private final Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider;
  private final Provider<FastPassManager> fastPassManagerProvider;
  private final Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider;

  @Override
  public void injectMembers(FastPassUpdatePartyOfferConflictsFragment instance) {
    // Refuses a null target before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written in this order, each from a fresh get() call on its provider.
    instance.fastPassResolveConflictsAnalyticsHelper = fastPassResolveConflictsAnalyticsHelperProvider.get();
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.ticketSalesAvailability = ticketSalesAvailabilityProvider.get();
  }

  /**
   * The checks are assert statements, so they take effect only when the JVM runs with assertions
   * enabled.
   */
  private FastPassUpdatePartyOfferConflictsFragment_MembersInjector(Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider, Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {  
    assert fastPassResolveConflictsAnalyticsHelperProvider != null;
    this.fastPassResolveConflictsAnalyticsHelperProvider = fastPassResolveConflictsAnalyticsHelperProvider;  
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;  
    assert ticketSalesAvailabilityProvider != null;
    this.ticketSalesAvailabilityProvider = ticketSalesAvailabilityProvider;  
  }

  /**
   * Public entry point that stands in for the private constructor.
   */
  public static MembersInjector<FastPassUpdatePartyOfferConflictsFragment> create(Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider, Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {  
      return new FastPassUpdatePartyOfferConflictsFragment_MembersInjector(fastPassResolveConflictsAnalyticsHelperProvider, fastPassManagerProvider, ticketSalesAvailabilityProvider);
  }
}
