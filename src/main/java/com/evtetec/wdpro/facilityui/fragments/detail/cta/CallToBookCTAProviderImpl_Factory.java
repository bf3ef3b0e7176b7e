package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CallToBookCTAProviderImpl on every get(), from the current values of its providers.
 */
public final class CallToBookCTAProviderImpl_Factory implements Factory<CallToBookCTAProviderImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private CallToBookCTAProviderImpl_Factory(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public CallToBookCTAProviderImpl get() {
    return new CallToBookCTAProviderImpl(contextProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<CallToBookCTAProviderImpl> create(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new CallToBookCTAProviderImpl_Factory(contextProvider, analyticsTrackerProvider);
  }
}
