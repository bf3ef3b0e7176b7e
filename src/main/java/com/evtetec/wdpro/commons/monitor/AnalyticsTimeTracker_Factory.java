/*
 * Dagger factory that builds a new AnalyticsTimeTracker from the analytics helper provider on each
 * get call. create is its only entry point, and the constructor's null check runs only when
 * assertions are enabled.
 */
package com.evtetec.wdpro.commons.monitor;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTimeTracker_Factory implements Factory<AnalyticsTimeTracker> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private AnalyticsTimeTracker_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public AnalyticsTimeTracker get() {
    return new AnalyticsTimeTracker(analyticsHelperProvider.get());
  }

  public static Factory<AnalyticsTimeTracker> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsTimeTracker_Factory(analyticsHelperProvider);
  }
}
