package com.evtetec.wdpro.facilityui.fragments.detail.config.data;

import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DefaultFacilityDetailsProvider on every get(), over the current facility manager.
 */
public final class FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory implements Factory<FacilityDetailsProvider.DefaultFacilityDetailsProvider> {
  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory(Provider<FacilityUIManager> facilityUIManagerProvider) {
    assert facilityUIManagerProvider != null;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FacilityDetailsProvider.DefaultFacilityDetailsProvider get() {
    return new FacilityDetailsProvider.DefaultFacilityDetailsProvider(facilityUIManagerProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityDetailsProvider.DefaultFacilityDetailsProvider> create(Provider<FacilityUIManager> facilityUIManagerProvider) {
    return new FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory(facilityUIManagerProvider);
  }
}
