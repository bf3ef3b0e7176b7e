/*
 * Supplies FastPassWhenWhereAnalyticsHelper instances to the Dagger graph. It creates the helper
 * through its constructor with an AnalyticsHelper from the provider, then passes it through the
 * members injector.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.when_where;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassWhenWhereAnalyticsHelper_Factory implements
        Factory<FastPassWhenWhereAnalyticsHelper> {
  private final MembersInjector<FastPassWhenWhereAnalyticsHelper>
      fastPassWhenWhereAnalyticsHelperMembersInjector;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public FastPassWhenWhereAnalyticsHelper get() {
    return MembersInjectors.injectMembers(
        fastPassWhenWhereAnalyticsHelperMembersInjector,
        new FastPassWhenWhereAnalyticsHelper(analyticsHelperProvider.get()));
  }

  /**
   * The only entry point for building this factory, because the constructor is private.
   */
  public static Factory<FastPassWhenWhereAnalyticsHelper> create(
      MembersInjector<FastPassWhenWhereAnalyticsHelper>
          fastPassWhenWhereAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassWhenWhereAnalyticsHelper_Factory(
        fastPassWhenWhereAnalyticsHelperMembersInjector, analyticsHelperProvider);
  }

  private FastPassWhenWhereAnalyticsHelper_Factory(
      MembersInjector<FastPassWhenWhereAnalyticsHelper>
          fastPassWhenWhereAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts take effect only with JVM assertions enabled. Otherwise null arguments are
    // kept and fail when get runs.
    assert fastPassWhenWhereAnalyticsHelperMembersInjector != null;
    this.fastPassWhenWhereAnalyticsHelperMembersInjector =
        fastPassWhenWhereAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }
}
