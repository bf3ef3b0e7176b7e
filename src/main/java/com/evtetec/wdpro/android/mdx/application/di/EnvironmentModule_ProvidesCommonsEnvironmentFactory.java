/*
 * Dagger factory that returns the Settings environment as the CommonsEnvironment binding. It reads
 * the environment from the settings provider each time get is called.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvidesCommonsEnvironmentFactory implements
    Factory<CommonsEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final CommonsEnvironment get() {  
    // No cast appears, so the declared type of getEnvironment already conforms to
    // CommonsEnvironment. A null environment throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvidesCommonsEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<CommonsEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvidesCommonsEnvironmentFactory(module, settingsProvider);
  }
}
