package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityFacetHeightDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityFacetHeightDelegateAdapter_Factory implements Factory<FacilityFacetHeightDelegateAdapter> {
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityFacetHeightDelegateAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityFacetHeightDelegateAdapter get() {
    return new FacilityFacetHeightDelegateAdapter(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityFacetHeightDelegateAdapter> create(Provider<Context> contextProvider) {
    return new FacilityFacetHeightDelegateAdapter_Factory(contextProvider);
  }
}
