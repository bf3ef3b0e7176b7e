/*
 * Dagger factory for the RemoteConfigApiClient binding. Each get call fetches a ProxyFactory and a
 * RemoteConfigApiClientImpl from their providers and passes both to the static
 * ParkLibModule.provideRemoteConfigApiClient, whose result is handed out as the client. The
 * factory stores only the providers, so reuse of the client depends on their scoping.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClientImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideRemoteConfigApiClientFactory implements Factory<RemoteConfigApiClient> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<RemoteConfigApiClientImpl> implementationProvider;

  /**
   * Providers are stored unchanged; the asserts catch a null provider only when assertions are
   * enabled.
   */
  private ParkLibModule_ProvideRemoteConfigApiClientFactory(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<RemoteConfigApiClientImpl> implementationProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implementationProvider != null;
    this.implementationProvider = implementationProvider;
  }

  @Override
  public RemoteConfigApiClient get() {
    // The proxy factory is fetched before the implementation, and a null result from the module
    // method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        ParkLibModule.provideRemoteConfigApiClient(proxyFactoryProvider.get(), implementationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory through the private constructor.
   */
  public static Factory<RemoteConfigApiClient> create(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<RemoteConfigApiClientImpl> implementationProvider) {
    return new ParkLibModule_ProvideRemoteConfigApiClientFactory(module, proxyFactoryProvider, implementationProvider);
  }
}
