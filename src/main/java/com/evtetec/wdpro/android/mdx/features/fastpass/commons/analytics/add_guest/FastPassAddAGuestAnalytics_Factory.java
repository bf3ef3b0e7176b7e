/*
 * Builds add-guest analytics objects for dependency injection. It holds a members injector and a
 * provider of the analytics helper, and each get call makes a new instance from the helper the
 * provider returns, then runs member injection on it.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.add_guest;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassAddAGuestAnalytics_Factory implements Factory<FastPassAddAGuestAnalytics> {
  private final MembersInjector<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsMembersInjector;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private FastPassAddAGuestAnalytics_Factory(
      MembersInjector<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null argument is stored without any check.
    assert fastPassAddAGuestAnalyticsMembersInjector != null;
    this.fastPassAddAGuestAnalyticsMembersInjector = fastPassAddAGuestAnalyticsMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FastPassAddAGuestAnalytics get() {
    return MembersInjectors.injectMembers(
        fastPassAddAGuestAnalyticsMembersInjector,
        new FastPassAddAGuestAnalytics(analyticsHelperProvider.get()));
  }

  /**
   * The constructor is private, so this static method is the only way to obtain the factory.
   */
  public static Factory<FastPassAddAGuestAnalytics> create(
      MembersInjector<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassAddAGuestAnalytics_Factory(fastPassAddAGuestAnalyticsMembersInjector, analyticsHelperProvider);
  }
}
