/*
 * Dagger factory for the ProxyFactory binding. Each get call takes an InvocationCallableFactory
 * from its provider and passes it to the static ParkLibModule.provideProxyFactory, keeping nothing
 * between calls.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideProxyFactoryFactory implements Factory<ProxyFactory> {
  private final ParkLibModule module;

  private final Provider<InvocationCallableFactory> invocationCallableFactoryProvider;

  /**
   * The null checks run only when the JVM has assertions enabled.
   */
  private ParkLibModule_ProvideProxyFactoryFactory(ParkLibModule module, Provider<InvocationCallableFactory> invocationCallableFactoryProvider) {
    assert module != null;
    this.module = module;
    assert invocationCallableFactoryProvider != null;
    this.invocationCallableFactoryProvider = invocationCallableFactoryProvider;
  }

  @Override
  public ProxyFactory get() {
    // A null return from the module method is turned into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        ParkLibModule.provideProxyFactory(invocationCallableFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain this factory, because the constructor is private.
   */
  public static Factory<ProxyFactory> create(ParkLibModule module, Provider<InvocationCallableFactory> invocationCallableFactoryProvider) {
    return new ParkLibModule_ProvideProxyFactoryFactory(module, invocationCallableFactoryProvider);
  }
}
