/*
 * Supplies LegalNavigation on each get by passing the Context and AnalyticsHelper from their
 * providers to the module's static provideLegalNavigation. If that returns null, a
 * NullPointerException with the message shown is thrown. create takes the module and the two
 * providers and only stores them.
 */
package com.evtetec.wdpro.park;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.helpers.LegalNavigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideLegalNavigationFactory
    implements Factory<LegalNavigation> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public LegalNavigation get() {
    // Each call constructs a new LegalNavigationHelper, and this factory does no caching of its
    // own.
    return Preconditions.checkNotNull(
        ParkLibModule.provideLegalNavigation(contextProvider.get(), analyticsHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ParkLibModule_ProvideLegalNavigationFactory(
      ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<LegalNavigation> create(
      ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ParkLibModule_ProvideLegalNavigationFactory(
        module, contextProvider, analyticsHelperProvider);
  }
}
