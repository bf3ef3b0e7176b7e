/*
 * Supplies a ParkNameProvider to a Dagger graph by returning the ParkNameProviderImpl from its
 * provider, typed as the interface.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.commons.monitor.ParkNameProvider;
import com.evtetec.wdpro.park.monitor.ParkNameProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesParkNameProviderFactory implements Factory<ParkNameProvider> {
  private final ParkLibModule module;
  private final Provider<ParkNameProviderImpl> parkNameProvider;

  private ParkLibModule_ProvidesParkNameProviderFactory(ParkLibModule module, Provider<ParkNameProviderImpl> parkNameProvider) {
    // These asserts are checked only when assertions are enabled, so a null provider would
    // otherwise surface only in get.
    assert module != null;
    this.module = module;
    assert parkNameProvider != null;
    this.parkNameProvider = parkNameProvider;
  }

  @Override
  public ParkNameProvider get() {
    // Each call goes back to the provider, so sharing depends on that provider's scope. A null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        parkNameProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ParkNameProvider> create(ParkLibModule module, Provider<ParkNameProviderImpl> parkNameProvider) {  
    return new ParkLibModule_ProvidesParkNameProviderFactory(module, parkNameProvider);
  }
}
