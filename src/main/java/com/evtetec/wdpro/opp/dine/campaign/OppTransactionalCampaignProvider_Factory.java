/*
 * Builds OppTransactionalCampaignProvider instances for Dagger injection. Each get() call pulls
 * one value from each of the four providers and passes them to the constructor in the order
 * context, campaign manager, state provider, analytics helper, so how long each dependency lives
 * is decided by its provider, not here. Instances of the factory come only from the static create
 * method.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Context;

import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppTransactionalCampaignProvider_Factory implements Factory<OppTransactionalCampaignProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<OppCampaignManager> oppCampaignManagerProvider;
  private final Provider<CampaignStateProvider> campaignStateProvider;
  private final Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider;

  @Override
  public OppTransactionalCampaignProvider get() {
    // Argument order must match the constructor, since two of the four parameters would not catch
    // a swap by type alone only if types repeated; here each type differs, so a mismatch fails to
    // compile.
    return new OppTransactionalCampaignProvider(contextProvider.get(), oppCampaignManagerProvider.get(), campaignStateProvider.get(), oppAnalyticsHelperProvider.get());
  }

  /**
   * The null checks run only when Java assertions are enabled; otherwise a null provider surfaces
   * later when get() calls it.
   */
  private OppTransactionalCampaignProvider_Factory(Provider<Context> contextProvider, Provider<OppCampaignManager> oppCampaignManagerProvider, Provider<CampaignStateProvider> campaignStateProvider, Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert oppCampaignManagerProvider != null;
    this.oppCampaignManagerProvider = oppCampaignManagerProvider;
    assert campaignStateProvider != null;
    this.campaignStateProvider = campaignStateProvider;
    assert oppAnalyticsHelperProvider != null;
    this.oppAnalyticsHelperProvider = oppAnalyticsHelperProvider;
  }

  public static Factory<OppTransactionalCampaignProvider> create(Provider<Context> contextProvider, Provider<OppCampaignManager> oppCampaignManagerProvider, Provider<CampaignStateProvider> campaignStateProvider, Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider) {
    return new OppTransactionalCampaignProvider_Factory(contextProvider, oppCampaignManagerProvider, campaignStateProvider, oppAnalyticsHelperProvider);
  }
}
