/*
 * Dagger factory that takes the environment object held by Settings and returns it cast to
 * ApimEnvironment. Several factories here cast that same object to different interfaces.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.beaconanalytics.models.ApimEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideApimEnvironmentFactory implements
    Factory<ApimEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final ApimEnvironment get() {  
    // The cast throws ClassCastException if the settings environment does not implement
    // ApimEnvironment. A null environment passes the cast, then fails the null check with this
    // message.
    return Preconditions.checkNotNull(
        (ApimEnvironment) settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideApimEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<ApimEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvideApimEnvironmentFactory(module, settingsProvider);
  }
}
