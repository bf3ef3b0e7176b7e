/*
 * Supplies the RemoteConfigEnvironment binding from the environment held by the injected Settings.
 * create wraps the inputs, and get performs the lookup on every call.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvidesVendomaticEnvironmentFactory implements Factory<RemoteConfigEnvironment> {
  private final EnvironmentModule module;

  private final Provider<Settings> settingsProvider;

  private EnvironmentModule_ProvidesVendomaticEnvironmentFactory(EnvironmentModule module,
      Provider<Settings> settingsProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RemoteConfigEnvironment get() {
    // Unlike the two sibling environment factories, this one checks for null first and casts
    // afterwards. A null environment stops at the check, and a non-null object of the wrong type
    // then throws ClassCastException.
    return (RemoteConfigEnvironment) Preconditions.checkNotNull(settingsProvider.get().getEnvironment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigEnvironment> create(EnvironmentModule module,
      Provider<Settings> settingsProvider) {
    return new EnvironmentModule_ProvidesVendomaticEnvironmentFactory(module, settingsProvider);
  }
}
