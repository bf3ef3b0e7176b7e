/*
 * Dagger factory for the singleton-scoped FastPassDetailViewAnalyticsHelper. Each get call builds
 * a new helper from the AnalyticsHelper the provider returns, then runs the members injector on
 * it. Factories are obtained only through create, which stores both dependencies for later get
 * calls.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassDetailViewAnalyticsHelper_Factory
    implements Factory<FastPassDetailViewAnalyticsHelper> {
  private final MembersInjector<FastPassDetailViewAnalyticsHelper>
      fastPassDetailViewAnalyticsHelperMembersInjector;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public final FastPassDetailViewAnalyticsHelper get() {
    // The constructor runs before member injection, so it cannot use fields that the injector
    // fills in.
    return MembersInjectors.injectMembers(
        fastPassDetailViewAnalyticsHelperMembersInjector,
        new FastPassDetailViewAnalyticsHelper(analyticsHelperProvider.get()));
  }

  private FastPassDetailViewAnalyticsHelper_Factory(
      MembersInjector<FastPassDetailViewAnalyticsHelper>
          fastPassDetailViewAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts reject null dependencies only when the JVM runs with assertions enabled.
    // Otherwise a null surfaces later, inside get.
    assert fastPassDetailViewAnalyticsHelperMembersInjector != null;
    this.fastPassDetailViewAnalyticsHelperMembersInjector =
        fastPassDetailViewAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<FastPassDetailViewAnalyticsHelper> create(
      MembersInjector<FastPassDetailViewAnalyticsHelper>
          fastPassDetailViewAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassDetailViewAnalyticsHelper_Factory(
        fastPassDetailViewAnalyticsHelperMembersInjector, analyticsHelperProvider);
  }
}
