/*
 * Supplies a FastPass environment whose base URL comes from the app settings. The current settings
 * environment is cast to WDWEnvironment, so any other environment type makes get throw
 * ClassCastException.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies;

import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.service.model.FastPassEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FastPassModule_ProvideFastPassEnvironmentFactory
    implements Factory<FastPassEnvironment> {
  private final FastPassModule module;
  private final Provider<Settings> settingsProvider;

  private FastPassModule_ProvideFastPassEnvironmentFactory(
      FastPassModule module, Provider<Settings> settingsProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public FastPassEnvironment get() {
    // The service URL is read once, when the environment is created.
    final String gxpOrchestrationServiceUrl =
        ((WDWEnvironment) settingsProvider.get().getEnvironment()).gxpOrchestrationServiceUrl;
    // The returned object keeps the captured string; a null URL is still accepted, as only the
    // environment object itself is null-checked.
    return Preconditions.checkNotNull(
        new FastPassEnvironment() {
          @Override
          public String getServiceBaseUrl() {
            // Calling get again builds a new environment that reads the settings anew; this
            // instance never changes.
            return gxpOrchestrationServiceUrl;
          }
        },
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FastPassEnvironment> create(
      FastPassModule module, Provider<Settings> settingsProvider) {
    return new FastPassModule_ProvideFastPassEnvironmentFactory(module, settingsProvider);
  }
}
