package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FindOnMapProviderImpl on every get(), from the current values of its providers.
 */
public final class FindOnMapProviderImpl_Factory implements Factory<FindOnMapProviderImpl> {
  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;
  private final Provider<Bus> busProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FindOnMapProviderImpl_Factory(Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider, Provider<Bus> busProvider) {
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public FindOnMapProviderImpl get() {
    return new FindOnMapProviderImpl(analyticsTrackerProvider.get(), busProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FindOnMapProviderImpl> create(Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider, Provider<Bus> busProvider) {
    return new FindOnMapProviderImpl_Factory(analyticsTrackerProvider, busProvider);
  }
}
