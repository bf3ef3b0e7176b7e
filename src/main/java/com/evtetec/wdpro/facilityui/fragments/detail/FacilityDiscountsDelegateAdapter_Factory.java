/*
 * Supplies FacilityDiscountsDelegateAdapter objects by calling its constructor with a Context and
 * an analytics tracker taken from the two stored providers. Unlike the factories that hold a
 * members injector, nothing runs after construction, so the constructor alone must leave the
 * adapter ready. The constructor is private, so obtain the factory through create.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityDiscountsDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityDiscountsDelegateAdapter_Factory implements Factory<FacilityDiscountsDelegateAdapter> {
  private final Provider<Context> contextProvider;
  /**
   * Whether adapters built by separate get() calls share one tracker depends on this provider's
   * scope, not on this factory.
   */
  private final Provider<FacilityUIAnalyticsTracker> facilityUIAnalyticsTrackerProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDiscountsDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> facilityUIAnalyticsTrackerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityUIAnalyticsTrackerProvider != null;
    this.facilityUIAnalyticsTrackerProvider = facilityUIAnalyticsTrackerProvider;
  }

  @Override
  public FacilityDiscountsDelegateAdapter get() {
    return new FacilityDiscountsDelegateAdapter(contextProvider.get(), facilityUIAnalyticsTrackerProvider.get());
  }

  public static Factory<FacilityDiscountsDelegateAdapter> create(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> facilityUIAnalyticsTrackerProvider) {
    return new FacilityDiscountsDelegateAdapter_Factory(contextProvider, facilityUIAnalyticsTrackerProvider);
  }
}
