/*
 * Supplies ParkActivityLifecycleCallbacks objects for dependency injection. The static create
 * method takes nine providers, one per constructor dependency, and only stores them, so nothing is
 * resolved at that point. Each later get call asks every provider for its current value and passes
 * the nine values to the ParkActivityLifecycleCallbacks constructor. Whether the helpers are
 * shared between the objects it builds depends entirely on the providers handed in.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.TakeOverManager;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.park.monitor.ReachabilityHelper;
import com.evtetec.wdpro.park.settings.DBManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkActivityLifecycleCallbacks_Factory
    implements Factory<ParkActivityLifecycleCallbacks> {
  /**
   * Providers are held rather than values, so each dependency is looked up at get time and not
   * when the factory is created.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Bus> busProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<ABTestingHelper> abTestingHelperProvider;

  private final Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider;

  private final Provider<TakeOverManager> takeOverManagerProvider;

  private final Provider<DBManager> dbManagerProvider;

  private final Provider<ReachabilityHelper> reachabilityHelperProvider;

  @Override
  public ParkActivityLifecycleCallbacks get() {
    // Builds a new object on every call. Java evaluates the arguments left to right, so the
    // providers are read in constructor parameter order, analytics first and reachability last. A
    // provider that throws aborts construction before any later provider is consulted.
    return new ParkActivityLifecycleCallbacks(
        analyticsHelperProvider.get(),
        busProvider.get(),
        crashHelperProvider.get(),
        appConfigurationProvider.get(),
        abTestingHelperProvider.get(),
        accessibilityTrackerProvider.get(),
        takeOverManagerProvider.get(),
        dbManagerProvider.get(),
        reachabilityHelperProvider.get());
  }

  /**
   * Private, so instances come only from create.
   */
  private ParkActivityLifecycleCallbacks_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Bus> busProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ABTestingHelper> abTestingHelperProvider,
      Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider,
      Provider<TakeOverManager> takeOverManagerProvider,
      Provider<DBManager> dbManagerProvider,
      Provider<ReachabilityHelper> reachabilityHelperProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored as is and surfaces as a NullPointerException on the first get call.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert appConfigurationProvider != null;
    this.appConfigurationProvider = appConfigurationProvider;
    assert abTestingHelperProvider != null;
    this.abTestingHelperProvider = abTestingHelperProvider;
    assert accessibilityTrackerProvider != null;
    this.accessibilityTrackerProvider = accessibilityTrackerProvider;
    assert takeOverManagerProvider != null;
    this.takeOverManagerProvider = takeOverManagerProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert reachabilityHelperProvider != null;
    this.reachabilityHelperProvider = reachabilityHelperProvider;
  }

  /**
   * Wraps the nine providers in a new factory. Calling it twice gives two independent factories
   * over the same providers.
   */
  public static Factory<ParkActivityLifecycleCallbacks> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Bus> busProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ABTestingHelper> abTestingHelperProvider,
      Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider,
      Provider<TakeOverManager> takeOverManagerProvider,
      Provider<DBManager> dbManagerProvider,
      Provider<ReachabilityHelper> reachabilityHelperProvider) {
    return new ParkActivityLifecycleCallbacks_Factory(
        analyticsHelperProvider,
        busProvider,
        crashHelperProvider,
        appConfigurationProvider,
        abTestingHelperProvider,
        accessibilityTrackerProvider,
        takeOverManagerProvider,
        dbManagerProvider,
        reachabilityHelperProvider);
  }
}
