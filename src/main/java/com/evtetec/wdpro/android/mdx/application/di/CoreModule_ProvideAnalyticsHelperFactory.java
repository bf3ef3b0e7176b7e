/*
 * Dagger factory that adapts an AdobeAnalyticsHelper into the AnalyticsHelper binding. Each get()
 * fetches the helper from its provider, hands it to the static CoreModule.provideAnalyticsHelper
 * and returns the result, with a NullPointerException if that is null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AnalyticsHelper of CoreModule.provideAnalyticsHelper.
 */
public final class CoreModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final CoreModule module;
  private final Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider;

  private CoreModule_ProvideAnalyticsHelperFactory(CoreModule module, Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider) {
    assert module != null;
    this.module = module;
    assert adobeAnalyticsHelperProvider != null;
    this.adobeAnalyticsHelperProvider = adobeAnalyticsHelperProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // The provider is asked on every call; this factory keeps no instance of its own.
    return Preconditions.checkNotNull(CoreModule.provideAnalyticsHelper(adobeAnalyticsHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The private constructor's asserts check for null only when assertions are enabled.
   */
  public static Factory<AnalyticsHelper> create(CoreModule module, Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider) {
    return new CoreModule_ProvideAnalyticsHelperFactory(module, adobeAnalyticsHelperProvider);
  }
}
