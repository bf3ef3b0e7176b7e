/*
 * Builds AnalyticsReachabilityTracker instances for Dagger from five providers, one for each
 * constructor argument. The constructor is private, so the static create method is the only way to
 * get this factory.
 */
package com.evtetec.wdpro.commons.monitor;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsReachabilityTracker_Factory implements Factory<AnalyticsReachabilityTracker> {
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;
  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private AnalyticsReachabilityTracker_Factory(
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, when get calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public AnalyticsReachabilityTracker get() {
    // Each call pulls a value from every provider in the tracker constructor's order and builds a
    // new tracker. Nothing here caches the result.
    return new AnalyticsReachabilityTracker(
        contextProvider.get(),
        busProvider.get(),
        reachabilityMonitorProvider.get(),
        locationMonitorProvider.get(),
        analyticsHelperProvider.get());
  }

  /**
   * Wraps the five providers and returns the factory under the Factory interface.
   */
  public static Factory<AnalyticsReachabilityTracker> create(
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsReachabilityTracker_Factory(
        contextProvider,
        busProvider,
        reachabilityMonitorProvider,
        locationMonitorProvider,
        analyticsHelperProvider);
  }
}
