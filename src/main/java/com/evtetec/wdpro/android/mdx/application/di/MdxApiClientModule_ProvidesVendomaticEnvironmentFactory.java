/*
 * Exposes the same Settings.environment field that the ticket-sales and tickets-and-passes
 * factories read, here typed as RemoteConfigEnvironment. That field's type must therefore be
 * assignable to each of those environment types. A null field throws via Preconditions rather than
 * being returned.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.Settings;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvidesVendomaticEnvironmentFactory implements Factory<RemoteConfigEnvironment> {
  private final MdxApiClientModule module;

  private final Provider<Settings> settingsProvider;

  private MdxApiClientModule_ProvidesVendomaticEnvironmentFactory(MdxApiClientModule module, Provider<Settings> settingsProvider) {  
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RemoteConfigEnvironment get() {  
    // Settings is resolved fresh per call and not stored in this factory.
    return Preconditions.checkNotNull(settingsProvider.get().environment, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigEnvironment> create(MdxApiClientModule module, Provider<Settings> settingsProvider) {  
    return new MdxApiClientModule_ProvidesVendomaticEnvironmentFactory(module, settingsProvider);
  }
}
