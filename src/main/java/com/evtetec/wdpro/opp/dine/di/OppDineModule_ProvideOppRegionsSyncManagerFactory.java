/*
 * Supplies an OppRegionsSyncManager to Dagger. It feeds a ProxyFactory and an
 * OppRegionsSyncManagerImpl, both taken from their providers, into the static
 * OppDineModule.provideOppRegionsSyncManager.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManager;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppRegionsSyncManagerFactory implements Factory<OppRegionsSyncManager> {
  private final OppDineModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<OppRegionsSyncManagerImpl> implProvider;

  /**
   * The assertions check for null arguments only when assertions are enabled. In runs without
   * them, nothing is checked here.
   */
  private OppDineModule_ProvideOppRegionsSyncManagerFactory(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OppRegionsSyncManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public OppRegionsSyncManager get() {
    // No result is cached here: every call queries both providers, ProxyFactory first. A null from
    // the module method throws NullPointerException.
    return Preconditions.checkNotNull(
        OppDineModule.provideOppRegionsSyncManager(proxyFactoryProvider.get(), implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * With the constructor private, this is the only way to build the factory.
   */
  public static Factory<OppRegionsSyncManager> create(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OppRegionsSyncManagerImpl> implProvider) {
    return new OppDineModule_ProvideOppRegionsSyncManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
