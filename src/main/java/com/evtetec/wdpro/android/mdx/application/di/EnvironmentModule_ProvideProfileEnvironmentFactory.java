/*
 * Dagger factory that returns the Settings environment as the ProfileEnvironment binding. The
 * environment is read anew from the settings provider on every get.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideProfileEnvironmentFactory implements
    Factory<ProfileEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final ProfileEnvironment get() {  
    // With no cast, getEnvironment's declared type must already conform to ProfileEnvironment. A
    // null environment throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideProfileEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<ProfileEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvideProfileEnvironmentFactory(module, settingsProvider);
  }
}
