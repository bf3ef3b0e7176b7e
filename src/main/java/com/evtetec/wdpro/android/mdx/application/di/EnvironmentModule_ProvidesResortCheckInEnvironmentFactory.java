/*
 * Supplies the ResortCheckInEnvironment binding by casting the environment that the injected
 * Settings reports. create wraps the inputs, and each get repeats the lookup.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.eservices_ui.olci.business.ResortCheckInEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvidesResortCheckInEnvironmentFactory implements
    Factory<ResortCheckInEnvironment> {
  private final EnvironmentModule module;

  private final Provider<Settings> settingsProvider;

  private EnvironmentModule_ProvidesResortCheckInEnvironmentFactory(EnvironmentModule module,
      Provider<Settings> settingsProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ResortCheckInEnvironment get() {
    // Nothing is cached in this factory, so every call asks the provider for Settings and reads
    // its environment again. The cast comes before the null check, so a wrong type throws
    // ClassCastException and null throws NullPointerException.
    return Preconditions
        .checkNotNull((ResortCheckInEnvironment) settingsProvider.get().getEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResortCheckInEnvironment> create(EnvironmentModule module,
      Provider<Settings> settingsProvider) {
    return new EnvironmentModule_ProvidesResortCheckInEnvironmentFactory(module, settingsProvider);
  }
}
