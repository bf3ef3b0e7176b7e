/*
 * Supplies FastPassTimeAndExperiencesAnalyticsHelper instances to the Dagger graph. It holds a
 * members injector and an AnalyticsHelper provider, and it builds the helper by constructor first
 * and member injection second.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.time_and_experiences;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassTimeAndExperiencesAnalyticsHelper_Factory implements
        Factory<FastPassTimeAndExperiencesAnalyticsHelper> {
  private final MembersInjector<FastPassTimeAndExperiencesAnalyticsHelper>
      fastPassTimeAndExperiencesAnalyticsHelperMembersInjector;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public FastPassTimeAndExperiencesAnalyticsHelper get() {
    return MembersInjectors.injectMembers(
        fastPassTimeAndExperiencesAnalyticsHelperMembersInjector,
        new FastPassTimeAndExperiencesAnalyticsHelper(analyticsHelperProvider.get()));
  }

  /**
   * The constructor is private, so this static method is the only way to get a factory.
   */
  public static Factory<FastPassTimeAndExperiencesAnalyticsHelper> create(
      MembersInjector<FastPassTimeAndExperiencesAnalyticsHelper>
          fastPassTimeAndExperiencesAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassTimeAndExperiencesAnalyticsHelper_Factory(
        fastPassTimeAndExperiencesAnalyticsHelperMembersInjector, analyticsHelperProvider);
  }

  private FastPassTimeAndExperiencesAnalyticsHelper_Factory(
      MembersInjector<FastPassTimeAndExperiencesAnalyticsHelper>
          fastPassTimeAndExperiencesAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null argument is stored
    // and fails later in get.
    assert fastPassTimeAndExperiencesAnalyticsHelperMembersInjector != null;
    this.fastPassTimeAndExperiencesAnalyticsHelperMembersInjector =
        fastPassTimeAndExperiencesAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }
}
