/*
 * Supplies an OppCampaignManager to Dagger by passing the OppCampaignManagerImpl from its provider
 * to the static OppDineModule.provideOppCampaignManager. create is the only public way in.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppCampaignManagerFactory implements Factory<OppCampaignManager> {
  private final OppDineModule module;

  private final Provider<OppCampaignManagerImpl> implProvider;

  private OppDineModule_ProvideOppCampaignManagerFactory(OppDineModule module, Provider<OppCampaignManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public OppCampaignManager get() {
    // Each call asks the provider again, so whether callers share one manager depends on how that
    // provider is scoped. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        OppDineModule.provideOppCampaignManager(implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OppCampaignManager> create(OppDineModule module, Provider<OppCampaignManagerImpl> implProvider) {
    return new OppDineModule_ProvideOppCampaignManagerFactory(module, implProvider);
  }
}
