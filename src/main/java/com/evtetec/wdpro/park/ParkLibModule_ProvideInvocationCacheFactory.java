/*
 * Supplies the InvocationCache by calling the module's instance method provideInvocationCache on
 * each get. A null result is turned into a NullPointerException with the message shown, so a
 * module instance must be given at create time.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.midichlorian.InvocationCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideInvocationCacheFactory
    implements Factory<InvocationCache> {
  private final ParkLibModule module;

  @Override
  public InvocationCache get() {
    return Preconditions.checkNotNull(
        module.provideInvocationCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ParkLibModule_ProvideInvocationCacheFactory(ParkLibModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<InvocationCache> create(ParkLibModule module) {
    return new ParkLibModule_ProvideInvocationCacheFactory(module);
  }
}
