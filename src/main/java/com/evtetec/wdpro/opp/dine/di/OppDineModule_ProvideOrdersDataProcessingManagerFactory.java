/*
 * Supplies an OrdersDataProcessingManager to Dagger. get pulls a ProxyFactory and an
 * OrdersDataProcessingManagerImpl from their providers and passes both to the static
 * OppDineModule.provideOrdersDataProcessingManager. The private constructor makes create the only
 * entry point.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManager;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOrdersDataProcessingManagerFactory implements Factory<OrdersDataProcessingManager> {
  private final OppDineModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<OrdersDataProcessingManagerImpl> implProvider;

  /**
   * Each assert applies only when the JVM has assertions enabled.
   */
  private OppDineModule_ProvideOrdersDataProcessingManagerFactory(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OrdersDataProcessingManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public OrdersDataProcessingManager get() {
    // Both providers are called afresh on every get, ProxyFactory first, so any sharing of the
    // manager comes from their scoping. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        OppDineModule.provideOrdersDataProcessingManager(proxyFactoryProvider.get(), implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrdersDataProcessingManager> create(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OrdersDataProcessingManagerImpl> implProvider) {
    return new OppDineModule_ProvideOrdersDataProcessingManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
