/*
 * Builds ReachabilityHelper instances for Dagger from four providers, one for each constructor
 * argument. The constructor is private, so create() is the only way to obtain the factory. Each
 * get() call asks every provider for a value and constructs a new helper, so any reuse of a helper
 * must come from scoping outside this factory.
 */
package com.evtetec.wdpro.park.monitor;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ReachabilityHelper_Factory implements Factory<ReachabilityHelper> {
  private final Provider<Bus> busProvider;
  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;
  private final Provider<AnalyticsReachabilityTracker> reachabilityTrackerProvider;
  private final Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider;

  private ReachabilityHelper_Factory(Provider<Bus> busProvider, 
          Provider<ReachabilityMonitor> reachabilityMonitorProvider, 
          Provider<AnalyticsReachabilityTracker> reachabilityTrackerProvider, 
          Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider) {  
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is
    // accepted here and throws NullPointerException on the first get().
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;  
    assert reachabilityTrackerProvider != null;
    this.reachabilityTrackerProvider = reachabilityTrackerProvider;  
    assert excludedClassSetProvider != null;
    this.excludedClassSetProvider = excludedClassSetProvider;
  }

  @Override public ReachabilityHelper get() {  
    // The providers are queried in constructor argument order: bus, monitor, tracker, then the
    // excluded-class set.
    return new ReachabilityHelper(busProvider.get(), reachabilityMonitorProvider.get(), reachabilityTrackerProvider.get(), excludedClassSetProvider.get());
  }

  public static Factory<ReachabilityHelper> create(Provider<Bus> busProvider, Provider<ReachabilityMonitor> reachabilityMonitorProvider, Provider<AnalyticsReachabilityTracker> reachabilityTrackerProvider, Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider) {  
    return new ReachabilityHelper_Factory(busProvider, reachabilityMonitorProvider, reachabilityTrackerProvider, excludedClassSetProvider);
  }
}
