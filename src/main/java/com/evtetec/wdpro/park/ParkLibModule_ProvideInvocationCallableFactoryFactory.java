/*
 * Dagger factory for the InvocationCallableFactory binding. Each get call takes a StickyEventBus
 * and an InvocationCache from their providers and hands both to the static
 * ParkLibModule.provideInvocationCallableFactory. The factory itself holds no result between
 * calls.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.squareup.otto.StickyEventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideInvocationCallableFactoryFactory implements Factory<InvocationCallableFactory> {
  private final ParkLibModule module;

  private final Provider<StickyEventBus> busProvider;

  private final Provider<InvocationCache> invocationCacheProvider;

  /**
   * The asserts guard against null providers only when assertions are enabled; otherwise a null
   * provider fails at the first get call.
   */
  private ParkLibModule_ProvideInvocationCallableFactoryFactory(ParkLibModule module, Provider<StickyEventBus> busProvider, Provider<InvocationCache> invocationCacheProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert invocationCacheProvider != null;
    this.invocationCacheProvider = invocationCacheProvider;
  }

  @Override
  public InvocationCallableFactory get() {
    // The bus is obtained before the cache, and a null result from the module method ends in a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        ParkLibModule.provideInvocationCallableFactory(busProvider.get(), invocationCacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory; this is the only route because the constructor is private.
   */
  public static Factory<InvocationCallableFactory> create(ParkLibModule module, Provider<StickyEventBus> busProvider, Provider<InvocationCache> invocationCacheProvider) {
    return new ParkLibModule_ProvideInvocationCallableFactoryFactory(module, busProvider, invocationCacheProvider);
  }
}
