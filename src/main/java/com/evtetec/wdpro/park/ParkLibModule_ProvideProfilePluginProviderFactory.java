/*
 * Supplies ProfilePluginProvider by calling the module's instance method on each get, so every
 * call returns a new anonymous provider object. A null result would raise a NullPointerException
 * with the message shown.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideProfilePluginProviderFactory
    implements Factory<ProfilePluginProvider> {
  private final ParkLibModule module;

  @Override
  public ProfilePluginProvider get() {
    return Preconditions.checkNotNull(
        module.provideProfilePluginProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ParkLibModule_ProvideProfilePluginProviderFactory(ParkLibModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ProfilePluginProvider> create(ParkLibModule module) {
    return new ParkLibModule_ProvideProfilePluginProviderFactory(module);
  }
}
