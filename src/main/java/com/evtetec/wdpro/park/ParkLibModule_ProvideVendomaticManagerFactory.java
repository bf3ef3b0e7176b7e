/*
 * Dagger factory for the RemoteConfigManager binding. Each get call takes a ProxyFactory and a
 * RemoteConfigManagerImpl from their providers and passes both to the static
 * ParkLibModule.provideVendomaticManager, whose return value is the manager handed out. Nothing is
 * cached, so reuse follows the providers' scoping.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.manager.RemoteConfigManagerImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideVendomaticManagerFactory implements Factory<RemoteConfigManager> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<RemoteConfigManagerImpl> implementationProvider;

  /**
   * When assertions are off, a null provider is kept here and fails later, at the first get.
   */
  private ParkLibModule_ProvideVendomaticManagerFactory(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<RemoteConfigManagerImpl> implementationProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implementationProvider != null;
    this.implementationProvider = implementationProvider;
  }

  @Override
  public RemoteConfigManager get() {
    // Arguments are fetched left to right, proxy factory first; a null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        ParkLibModule.provideVendomaticManager(proxyFactoryProvider.get(), implementationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Public way to build the factory; the constructor is private.
   */
  public static Factory<RemoteConfigManager> create(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<RemoteConfigManagerImpl> implementationProvider) {
    return new ParkLibModule_ProvideVendomaticManagerFactory(module, proxyFactoryProvider, implementationProvider);
  }
}
