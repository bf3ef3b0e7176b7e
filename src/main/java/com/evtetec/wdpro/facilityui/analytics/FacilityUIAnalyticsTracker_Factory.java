package com.evtetec.wdpro.facilityui.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityUIAnalyticsTracker on every get(), from the current values of its providers.
 */
public final class FacilityUIAnalyticsTracker_Factory implements Factory<FacilityUIAnalyticsTracker> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityUIAnalyticsTracker_Factory(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<LocationMonitor> locationMonitorProvider) {
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public FacilityUIAnalyticsTracker get() {
    return new FacilityUIAnalyticsTracker(analyticsHelperProvider.get(), locationMonitorProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityUIAnalyticsTracker> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<LocationMonitor> locationMonitorProvider) {
    return new FacilityUIAnalyticsTracker_Factory(analyticsHelperProvider, locationMonitorProvider);
  }
}
