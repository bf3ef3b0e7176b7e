/*
 * Builds AnalyticsLocationHelper instances for Dagger. create wraps five providers, and each get
 * call asks every provider for a value and passes the values in constructor order to a new helper.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.location.LocationManager;

import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsLocationHelper_Factory implements Factory<AnalyticsLocationHelper> {
  private final Provider<LocationMonitor> locationMonitorProvider;
  private final Provider<AdobeAnalyticsHelper> analyticsHelperProvider;
  private final Provider<Bus> busProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<Context> contextProvider;

  @Override
  public AnalyticsLocationHelper get() {
    // Argument order must match the helper constructor: location monitor, analytics helper, bus,
    // location manager, then context. A new helper is made on every call, so each one has its own
    // last-location state and must be registered on the bus separately to receive events.
    return new AnalyticsLocationHelper(locationMonitorProvider.get(), analyticsHelperProvider.get(),
        busProvider.get(), locationManagerProvider.get(), contextProvider.get());
  }

  private AnalyticsLocationHelper_Factory(Provider<LocationMonitor> locationMonitorProvider, Provider<AdobeAnalyticsHelper> analyticsHelperProvider, Provider<Bus> busProvider, Provider<LocationManager> locationManagerProvider, Provider<Context> contextProvider) {
    // These null checks run only when assertions are enabled at run time.
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<AnalyticsLocationHelper> create(Provider<LocationMonitor> locationMonitorProvider, Provider<AdobeAnalyticsHelper> analyticsHelperProvider, Provider<Bus> busProvider, Provider<LocationManager> locationManagerProvider, Provider<Context> contextProvider) {  
    return new AnalyticsLocationHelper_Factory(locationMonitorProvider, analyticsHelperProvider, busProvider, locationManagerProvider, contextProvider);
  }
}
