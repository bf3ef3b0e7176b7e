/*
 * Supplies a VnManager to Dagger. get takes a ProxyFactory and a VnManagerImpl from their
 * providers and passes both to the static OppDineModule.provideVnManager.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideVnManagerFactory implements Factory<VnManager> {
  private final OppDineModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<VnManagerImpl> implProvider;

  /**
   * The asserts check for null only with assertions enabled.
   */
  private OppDineModule_ProvideVnManagerFactory(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<VnManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public VnManager get() {
    // Both providers are queried on every call, ProxyFactory first, so whether callers share one
    // manager depends on how the providers are scoped. A null result throws NullPointerException
    // with this message instead of being returned.
    return Preconditions.checkNotNull(
        OppDineModule.provideVnManager(proxyFactoryProvider.get(), implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VnManager> create(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<VnManagerImpl> implProvider) {
    return new OppDineModule_ProvideVnManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
