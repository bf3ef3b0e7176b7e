/*
 * Dagger factory that serves the folio environment. It casts the object returned by
 * Settings.getEnvironment to FolioEnvironment on every get.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.eservices_ui.folio.business.FolioEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideFolioEnvironmentFactory implements
    Factory<FolioEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final FolioEnvironment get() {  
    // Throws ClassCastException if the environment does not implement FolioEnvironment. A null
    // environment slips past the cast and fails the null check with this message.
    return Preconditions.checkNotNull(
        (FolioEnvironment) settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideFolioEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<FolioEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvideFolioEnvironmentFactory(module, settingsProvider);
  }
}
