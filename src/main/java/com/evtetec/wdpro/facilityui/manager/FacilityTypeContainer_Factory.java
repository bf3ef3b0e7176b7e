package com.evtetec.wdpro.facilityui.manager;

import com.evtetec.wdpro.facilityui.model.FacilityType;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds a new FacilityTypeContainer on every get(), from the current values of its providers.
 */
public final class FacilityTypeContainer_Factory implements Factory<FacilityTypeContainer> {
  private final Provider<List<FacilityType>> facilityTypesProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityTypeContainer_Factory(Provider<List<FacilityType>> facilityTypesProvider) {
    assert facilityTypesProvider != null;
    this.facilityTypesProvider = facilityTypesProvider;
  }

  @Override
  public FacilityTypeContainer get() {
    return new FacilityTypeContainer(facilityTypesProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityTypeContainer> create(Provider<List<FacilityType>> facilityTypesProvider) {
    return new FacilityTypeContainer_Factory(facilityTypesProvider);
  }
}
