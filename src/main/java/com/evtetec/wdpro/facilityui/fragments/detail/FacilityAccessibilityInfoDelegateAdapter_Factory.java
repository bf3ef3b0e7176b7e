package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityAccessibilityInfoDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityAccessibilityInfoDelegateAdapter_Factory implements Factory<FacilityAccessibilityInfoDelegateAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityAccessibilityInfoDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public FacilityAccessibilityInfoDelegateAdapter get() {
    return new FacilityAccessibilityInfoDelegateAdapter(contextProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityAccessibilityInfoDelegateAdapter> create(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new FacilityAccessibilityInfoDelegateAdapter_Factory(contextProvider, analyticsTrackerProvider);
  }
}
