/*
 * Builds GetDirectionsCTAProviderImpl for dependency injection from four providers. The
 * constructor is private, so create is the only way to get the factory. Each get() takes a value
 * from every provider and calls the injected constructor, so whether dependencies are shared or
 * new depends on the providers.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.navigation.WayfindingEntries;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDirectionsCTAProviderImpl_Factory implements Factory<GetDirectionsCTAProviderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FacilityConfig> facConfigProvider;

  private final Provider<WayfindingEntries> wayfEntriesProvider;

  @Override
  public GetDirectionsCTAProviderImpl get() {
    // Arguments follow the constructor's order: context, tracker, config, then wayfinding entries;
    // the four types all differ, so a wrong order would not compile.
    return new GetDirectionsCTAProviderImpl(contextProvider.get(),
        analyticsTrackerProvider.get(),
        facConfigProvider.get(), wayfEntriesProvider.get());
  }

  private GetDirectionsCTAProviderImpl_Factory(
      Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider,
      Provider<FacilityConfig> facConfigProvider, Provider<WayfindingEntries> wayfEntriesProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later with NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert facConfigProvider != null;
    this.facConfigProvider = facConfigProvider;
    assert wayfEntriesProvider != null;
    this.wayfEntriesProvider = wayfEntriesProvider;
  }

  public static Factory<GetDirectionsCTAProviderImpl> create(
      Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider,
      Provider<FacilityConfig> facConfigProvider, Provider<WayfindingEntries> wayfEntriesProvider) {
    // Returns a new factory on each call; nothing is cached here.
    return new GetDirectionsCTAProviderImpl_Factory(contextProvider, analyticsTrackerProvider,
        facConfigProvider, wayfEntriesProvider);
  }
}
