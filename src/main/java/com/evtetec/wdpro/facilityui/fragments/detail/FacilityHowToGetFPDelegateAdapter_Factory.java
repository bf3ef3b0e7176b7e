package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityHowToGetFPDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityHowToGetFPDelegateAdapter_Factory implements Factory<FacilityHowToGetFPDelegateAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityHowToGetFPDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public FacilityHowToGetFPDelegateAdapter get() {
    return new FacilityHowToGetFPDelegateAdapter(contextProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityHowToGetFPDelegateAdapter> create(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new FacilityHowToGetFPDelegateAdapter_Factory(contextProvider, analyticsTrackerProvider);
  }
}
