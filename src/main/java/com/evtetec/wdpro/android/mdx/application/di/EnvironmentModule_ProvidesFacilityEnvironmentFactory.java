/*
 * Dagger factory that returns the Settings environment as the FacilityEnvironment binding. The
 * environment is looked up anew from the settings provider on every get.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvidesFacilityEnvironmentFactory implements
    Factory<FacilityEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final FacilityEnvironment get() {  
    // Without a cast, getEnvironment's declared type must already conform to FacilityEnvironment.
    // A null environment throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvidesFacilityEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled; create is the only public entry.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<FacilityEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvidesFacilityEnvironmentFactory(module, settingsProvider);
  }
}
