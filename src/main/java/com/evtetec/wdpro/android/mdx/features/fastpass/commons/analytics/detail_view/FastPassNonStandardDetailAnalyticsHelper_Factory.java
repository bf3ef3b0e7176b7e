/*
 * Supplies Dagger with FastPassNonStandardDetailAnalyticsHelper instances. get() builds a helper
 * with the AnalyticsHelper taken from the provider. It then runs the members injector on that same
 * object and returns it. The constructor is private, so instances of this factory come only from
 * create(). Each get() call builds a new helper and asks the provider again.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassNonStandardDetailAnalyticsHelper_Factory implements Factory<FastPassNonStandardDetailAnalyticsHelper> {
  private final MembersInjector<FastPassNonStandardDetailAnalyticsHelper>
      fastPassNonStandardDetailAnalyticsHelperMembersInjector;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private FastPassNonStandardDetailAnalyticsHelper_Factory(
      MembersInjector<FastPassNonStandardDetailAnalyticsHelper>
          fastPassNonStandardDetailAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise the arguments
    // are stored as given.
    assert fastPassNonStandardDetailAnalyticsHelperMembersInjector != null;
    this.fastPassNonStandardDetailAnalyticsHelperMembersInjector =
        fastPassNonStandardDetailAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FastPassNonStandardDetailAnalyticsHelper get() {
    // Constructor injection comes first and member injection second, on the freshly built object,
    // which is then returned.
    return MembersInjectors.injectMembers(
        fastPassNonStandardDetailAnalyticsHelperMembersInjector,
        new FastPassNonStandardDetailAnalyticsHelper(analyticsHelperProvider.get()));
  }

  public static Factory<FastPassNonStandardDetailAnalyticsHelper> create(
      MembersInjector<FastPassNonStandardDetailAnalyticsHelper>
          fastPassNonStandardDetailAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassNonStandardDetailAnalyticsHelper_Factory(
        fastPassNonStandardDetailAnalyticsHelperMembersInjector, analyticsHelperProvider);
  }
}
