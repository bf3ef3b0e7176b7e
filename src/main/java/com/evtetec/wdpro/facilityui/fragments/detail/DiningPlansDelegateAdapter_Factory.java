package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DiningPlansDelegateAdapter on every get(), from the current values of its providers.
 */
public final class DiningPlansDelegateAdapter_Factory implements Factory<DiningPlansDelegateAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private DiningPlansDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public DiningPlansDelegateAdapter get() {
    return new DiningPlansDelegateAdapter(contextProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DiningPlansDelegateAdapter> create(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new DiningPlansDelegateAdapter_Factory(contextProvider, analyticsTrackerProvider);
  }
}
