/*
 * Supplies an OppDataStorageManager to Dagger. get takes a ProxyFactory and an
 * OppDataStorageManagerImpl from their providers, hands both to the static
 * OppDineModule.provideOppDataStorageManager and returns its result.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppDataStorageManagerFactory implements Factory<OppDataStorageManager> {
  private final OppDineModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<OppDataStorageManagerImpl> implProvider;

  /**
   * Null arguments trip these asserts only with assertions enabled. Otherwise they pass through
   * and fail at the first get.
   */
  private OppDineModule_ProvideOppDataStorageManagerFactory(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OppDataStorageManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public OppDataStorageManager get() {
    // Both providers are queried on every call, ProxyFactory first. A null from the module method
    // becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        OppDineModule.provideOppDataStorageManager(proxyFactoryProvider.get(), implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OppDataStorageManager> create(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OppDataStorageManagerImpl> implProvider) {
    return new OppDineModule_ProvideOppDataStorageManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
