/*
 * Factory for OppCampaignDeepLinkRouter: get asks its provider for the implementation and returns
 * it through the module's pass-through method, failing with NullPointerException if the provider
 * gives null.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouter;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppCampaignDeeplinkRouterFactory
  implements Factory<OppCampaignDeepLinkRouter> {
  private final OppDineModule module;
  private final Provider<OppCampaignDeepLinkRouterImpl> oppCampaignDeeplinkRouterImplProvider;
  
  public OppCampaignDeepLinkRouter get()
  {
    return Preconditions.checkNotNull(
      OppDineModule.provideOppCampaignDeeplinkRouter(this.oppCampaignDeeplinkRouterImplProvider.get()), 
      
      "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Private, so that instances come only from create, which takes the module and the
   * implementation provider in that order and stores both.
   */
  private OppDineModule_ProvideOppCampaignDeeplinkRouterFactory(OppDineModule module, Provider<OppCampaignDeepLinkRouterImpl> oppCampaignDeeplinkRouterImplProvider)
  {
    assert (module != null);
    this.module = module;
    assert (oppCampaignDeeplinkRouterImplProvider != null);
    this.oppCampaignDeeplinkRouterImplProvider = oppCampaignDeeplinkRouterImplProvider;
  }
  
  /**
   * Static entry point used to obtain the factory; it forwards its arguments unchanged to the
   * private constructor.
   */
  public static Factory<OppCampaignDeepLinkRouter> create(OppDineModule module, Provider<OppCampaignDeepLinkRouterImpl> oppCampaignDeeplinkRouterImplProvider)
  {
    return new OppDineModule_ProvideOppCampaignDeeplinkRouterFactory(module, oppCampaignDeeplinkRouterImplProvider);
  }
}
