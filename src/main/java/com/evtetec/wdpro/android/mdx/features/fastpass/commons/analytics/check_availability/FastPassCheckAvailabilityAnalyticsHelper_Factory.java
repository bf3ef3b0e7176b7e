/*
 * Provides check-availability analytics objects for dependency injection by pairing a members
 * injector with a provider of the analytics helper. Each get call builds a new instance and runs
 * member injection on it before returning it.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.check_availability;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassCheckAvailabilityAnalyticsHelper_Factory implements Factory<FastPassCheckAvailabilityAnalyticsHelper> {
  private final MembersInjector<FastPassCheckAvailabilityAnalyticsHelper> fastPassCheckAvailabilityAnalyticsHelperMembersInjector;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private FastPassCheckAvailabilityAnalyticsHelper_Factory(
      MembersInjector<FastPassCheckAvailabilityAnalyticsHelper> fastPassCheckAvailabilityAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These null checks run only when assertions are enabled in the JVM.
    assert fastPassCheckAvailabilityAnalyticsHelperMembersInjector != null;
    this.fastPassCheckAvailabilityAnalyticsHelperMembersInjector = fastPassCheckAvailabilityAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FastPassCheckAvailabilityAnalyticsHelper get() {
    // The constructor runs first with a helper from the provider, then the injector fills any
    // injected members, and the object that injectMembers returns is the result.
    return MembersInjectors.injectMembers(
        fastPassCheckAvailabilityAnalyticsHelperMembersInjector,
        new FastPassCheckAvailabilityAnalyticsHelper(analyticsHelperProvider.get()));
  }

  /**
   * The constructor is private, so this is the only way to create the factory.
   */
  public static Factory<FastPassCheckAvailabilityAnalyticsHelper> create(
      MembersInjector<FastPassCheckAvailabilityAnalyticsHelper> fastPassCheckAvailabilityAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassCheckAvailabilityAnalyticsHelper_Factory(
        fastPassCheckAvailabilityAnalyticsHelperMembersInjector, analyticsHelperProvider);
  }
}
