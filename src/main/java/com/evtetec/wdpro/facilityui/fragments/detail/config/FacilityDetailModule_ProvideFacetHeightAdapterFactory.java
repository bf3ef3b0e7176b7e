/*
 * Dagger factory that makes the facet height adapter available as a DelegateAdapter. get() reads
 * the stored provider, fails with NullPointerException on a null result and otherwise returns the
 * adapter upcast. create() is the only way to build the factory.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetHeightDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the adapter of the section as a DelegateAdapter; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideFacetHeightAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  /**
   * Consulted on every get(); no adapter is stored in the factory.
   */
  private final Provider<FacilityFacetHeightDelegateAdapter> facilityFacetHeightDelegateAdapterProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideFacetHeightAdapterFactory(FacilityDetailModule module, Provider<FacilityFacetHeightDelegateAdapter> facilityFacetHeightDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert facilityFacetHeightDelegateAdapterProvider != null;
    this.facilityFacetHeightDelegateAdapterProvider = facilityFacetHeightDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // The concrete facet height adapter type must be a DelegateAdapter for this return to compile;
    // the upcast changes no state.
    return Preconditions.checkNotNull(facilityFacetHeightDelegateAdapterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(FacilityDetailModule module, Provider<FacilityFacetHeightDelegateAdapter> facilityFacetHeightDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacetHeightAdapterFactory(module, facilityFacetHeightDelegateAdapterProvider);
  }
}
