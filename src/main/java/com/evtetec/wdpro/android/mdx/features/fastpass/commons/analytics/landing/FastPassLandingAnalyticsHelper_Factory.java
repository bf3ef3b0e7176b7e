/*
 * Supplies Dagger with FastPassLandingAnalyticsHelper instances. get() builds a helper with an
 * AnalyticsHelper taken from the provider. It then runs the members injector on that object and
 * returns it. The private constructor means instances come only from create(). Each get() call
 * builds a new helper; any singleton caching happens outside this class.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassLandingAnalyticsHelper_Factory
    implements Factory<FastPassLandingAnalyticsHelper> {
  private final MembersInjector<FastPassLandingAnalyticsHelper>
      fastPassLandingAnalyticsHelperMembersInjector;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private FastPassLandingAnalyticsHelper_Factory(
      MembersInjector<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    assert fastPassLandingAnalyticsHelperMembersInjector != null;
    this.fastPassLandingAnalyticsHelperMembersInjector =
        fastPassLandingAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FastPassLandingAnalyticsHelper get() {
    // Member injection runs after construction, on the same object that is returned.
    return MembersInjectors.injectMembers(
        fastPassLandingAnalyticsHelperMembersInjector,
        new FastPassLandingAnalyticsHelper(analyticsHelperProvider.get()));
  }

  public static Factory<FastPassLandingAnalyticsHelper> create(
      MembersInjector<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassLandingAnalyticsHelper_Factory(
        fastPassLandingAnalyticsHelperMembersInjector, analyticsHelperProvider);
  }
}
