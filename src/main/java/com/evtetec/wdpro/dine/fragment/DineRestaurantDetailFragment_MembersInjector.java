/*
 * Dagger members injector that sets DineRestaurantDetailFragment's facetCategoryConfig field,
 * taking a fresh value from its provider on each injectMembers call.
 */
package com.evtetec.wdpro.dine.fragment;

import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineRestaurantDetailFragment_MembersInjector implements MembersInjector<DineRestaurantDetailFragment> {
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  private DineRestaurantDetailFragment_MembersInjector(Provider<FacetCategoryConfig> facetCategoryConfigProvider) {  
    // Checked only when JVM assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert facetCategoryConfigProvider != null;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
  }

  @Override
  public void injectMembers(DineRestaurantDetailFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay non-private and in this package.
    instance.facetCategoryConfig = facetCategoryConfigProvider.get();
  }

  /**
   * The constructor is private, so this factory is the only way to build the injector.
   */
  public static MembersInjector<DineRestaurantDetailFragment> create(Provider<FacetCategoryConfig> facetCategoryConfigProvider) {  
      return new DineRestaurantDetailFragment_MembersInjector(facetCategoryConfigProvider);
  }
}
