/*
 * Builds OppAwarenessCampaignProvider instances for Dagger from seven providers, one for each
 * constructor parameter. create stores the providers, and each get call asks every provider for a
 * value and constructs a new campaign provider, so this factory caches no instance.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Context;

import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppAwarenessCampaignProvider_Factory
    implements Factory<OppAwarenessCampaignProvider> {
  /**
   * Each provider field pairs with exactly one constructor argument of the campaign provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OppCampaignManager> oppCampaignManagerProvider;

  private final Provider<CampaignStateProvider> campaignStateProvider;

  private final Provider<OppRulesInfoApiClient> oppRulesInfoApiClientProvider;

  private final Provider<OppCampaignDeepLinkRouter> oppCampaignDeepLinkRouterProvider;

  private final Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider;

  private final Provider<OppConfiguration> oppConfigurationProvider;

  @Override
  public final OppAwarenessCampaignProvider get() {
    // Providers are queried in the constructor's parameter order on every call: context, campaign
    // manager, state provider, rules client, deep link router, analytics helper, then
    // configuration.
    return new OppAwarenessCampaignProvider(
        contextProvider.get(),
        oppCampaignManagerProvider.get(),
        campaignStateProvider.get(),
        oppRulesInfoApiClientProvider.get(),
        oppCampaignDeepLinkRouterProvider.get(),
        oppAnalyticsHelperProvider.get(),
        oppConfigurationProvider.get());
  }

  private OppAwarenessCampaignProvider_Factory(
      Provider<Context> contextProvider,
      Provider<OppCampaignManager> oppCampaignManagerProvider,
      Provider<CampaignStateProvider> campaignStateProvider,
      Provider<OppRulesInfoApiClient> oppRulesInfoApiClientProvider,
      Provider<OppCampaignDeepLinkRouter> oppCampaignDeepLinkRouterProvider,
      Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider,
      Provider<OppConfiguration> oppConfigurationProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, on the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert oppCampaignManagerProvider != null;
    this.oppCampaignManagerProvider = oppCampaignManagerProvider;
    assert campaignStateProvider != null;
    this.campaignStateProvider = campaignStateProvider;
    assert oppRulesInfoApiClientProvider != null;
    this.oppRulesInfoApiClientProvider = oppRulesInfoApiClientProvider;
    assert oppCampaignDeepLinkRouterProvider != null;
    this.oppCampaignDeepLinkRouterProvider = oppCampaignDeepLinkRouterProvider;
    assert oppAnalyticsHelperProvider != null;
    this.oppAnalyticsHelperProvider = oppAnalyticsHelperProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
  }

  /**
   * The constructor is private, so this static method is the only way to obtain the factory.
   */
  public static Factory<OppAwarenessCampaignProvider> create(
      Provider<Context> contextProvider,
      Provider<OppCampaignManager> oppCampaignManagerProvider,
      Provider<CampaignStateProvider> campaignStateProvider,
      Provider<OppRulesInfoApiClient> oppRulesInfoApiClientProvider,
      Provider<OppCampaignDeepLinkRouter> oppCampaignDeepLinkRouterProvider,
      Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider,
      Provider<OppConfiguration> oppConfigurationProvider) {
    return new OppAwarenessCampaignProvider_Factory(
        contextProvider,
        oppCampaignManagerProvider,
        campaignStateProvider,
        oppRulesInfoApiClientProvider,
        oppCampaignDeepLinkRouterProvider,
        oppAnalyticsHelperProvider,
        oppConfigurationProvider);
  }
}
