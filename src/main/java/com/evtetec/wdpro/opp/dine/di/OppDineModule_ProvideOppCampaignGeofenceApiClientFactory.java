/*
 * Supplies an OppCampaignGeofenceApiClient to Dagger. get fetches a ProxyFactory and an
 * OppCampaignGeofenceApiClientImpl from their providers and passes both to the static
 * OppDineModule.provideOppCampaignGeofenceApiClient. The constructor is private, so create is the
 * only way to obtain an instance.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppCampaignGeofenceApiClientFactory implements Factory<OppCampaignGeofenceApiClient> {
  private final OppDineModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<OppCampaignGeofenceApiClientImpl> implProvider;

  /**
   * These asserts check for null only when the JVM runs with assertions enabled. Without them, a
   * null provider fails later, inside get.
   */
  private OppDineModule_ProvideOppCampaignGeofenceApiClientFactory(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OppCampaignGeofenceApiClientImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public OppCampaignGeofenceApiClient get() {
    // Java evaluates arguments left to right, so the ProxyFactory is requested first. A null from
    // the module method throws NullPointerException with this message rather than reaching the
    // caller.
    return Preconditions.checkNotNull(
        OppDineModule.provideOppCampaignGeofenceApiClient(proxyFactoryProvider.get(), implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OppCampaignGeofenceApiClient> create(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OppCampaignGeofenceApiClientImpl> implProvider) {
    return new OppDineModule_ProvideOppCampaignGeofenceApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
