/*
 * Supplies ItineraryNavigationProviderImpl instances through Dagger's Factory interface. create
 * wraps a FacilityManager provider, and each get call asks that provider for a manager and builds
 * a new implementation, so nothing is cached here.
 */
package com.evtetec.wdpro.android.mdx.my_plans.navigation;

import com.evtetec.wdpro.android.mdx.manager.FacilityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItineraryNavigationProviderImpl_Factory implements Factory<ItineraryNavigationProviderImpl> {
  private final Provider<FacilityManager> facilityManagerProvider;

  private ItineraryNavigationProviderImpl_Factory(Provider<FacilityManager> facilityManagerProvider) {
    // This check runs only when JVM assertions are enabled. Otherwise a null provider is stored,
    // and the failure appears at the first get call.
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
  }

  @Override
  public ItineraryNavigationProviderImpl get() {
    return new ItineraryNavigationProviderImpl(facilityManagerProvider.get());
  }

  public static Factory<ItineraryNavigationProviderImpl> create(Provider<FacilityManager> facilityManagerProvider) {
    return new ItineraryNavigationProviderImpl_Factory(facilityManagerProvider);
  }
}
