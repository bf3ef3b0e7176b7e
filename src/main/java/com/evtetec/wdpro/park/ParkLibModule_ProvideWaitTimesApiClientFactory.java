/*
 * Supplies a WaitTimesApiClient to a Dagger graph. It passes a WaitTimesApiClientImpl to a
 * ProxyFactory and returns the resulting proxy, cast to the client interface. Both dependencies
 * come from providers held from create.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.facility.business.WaitTimesApiClient;
import com.evtetec.wdpro.facility.business.WaitTimesApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideWaitTimesApiClientFactory implements Factory<WaitTimesApiClient> {
  private final ParkLibModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<WaitTimesApiClientImpl> waitTimesApiClientProvider;

  private ParkLibModule_ProvideWaitTimesApiClientFactory(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<WaitTimesApiClientImpl> waitTimesApiClientProvider) {
    // These asserts run only when assertions are enabled, so otherwise null providers are accepted
    // until get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert waitTimesApiClientProvider != null;
    this.waitTimesApiClientProvider = waitTimesApiClientProvider;
  }

  @Override
  public WaitTimesApiClient get() {
    // The ProxyFactory is fetched first, then the implementation. Each call wraps whatever the
    // implementation provider returns in a new proxy. A proxy that does not implement
    // WaitTimesApiClient fails the cast with ClassCastException, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        (WaitTimesApiClient) proxyFactoryProvider.get().createProxy(waitTimesApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WaitTimesApiClient> create(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<WaitTimesApiClientImpl> waitTimesApiClientProvider) {  
    return new ParkLibModule_ProvideWaitTimesApiClientFactory(module, proxyFactoryProvider, waitTimesApiClientProvider);
  }
}
