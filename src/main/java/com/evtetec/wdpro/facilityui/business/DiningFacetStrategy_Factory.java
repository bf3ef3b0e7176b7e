package com.evtetec.wdpro.facilityui.business;

import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DiningFacetStrategy on every get(), from the current values of its providers.
 */
public final class DiningFacetStrategy_Factory implements Factory<DiningFacetStrategy> {
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private DiningFacetStrategy_Factory(Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
    assert facetCategoryConfigProvider != null;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
  }

  @Override
  public DiningFacetStrategy get() {
    return new DiningFacetStrategy(facetCategoryConfigProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DiningFacetStrategy> create(Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
    return new DiningFacetStrategy_Factory(facetCategoryConfigProvider);
  }
}
