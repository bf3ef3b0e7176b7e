/*
 * Supplies a CrashHelper to the injection graph: get() pulls a Context and a Settings from their
 * providers, passes both to CoreModule.provideCrashHelper and rejects a null result. The
 * constructor is private, so create() is the way to build the factory.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideCrashHelperFactory implements Factory<CrashHelper> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Settings> settingsProvider;

  @Override
  public CrashHelper get() {
    // Both providers are asked again on every call and nothing is cached here, so each get() runs
    // provideCrashHelper anew. A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        CoreModule.provideCrashHelper(contextProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideCrashHelperFactory(
      CoreModule module,
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<CrashHelper> create(
      CoreModule module,
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider) {
    return new CoreModule_ProvideCrashHelperFactory(module, contextProvider, settingsProvider);
  }
}
