package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.TourPricesDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the adapter of the section as a DelegateAdapter; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideTourPricesAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<TourPricesDelegateAdapter> tourPricesDelegateAdapterProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideTourPricesAdapterFactory(FacilityDetailModule module, Provider<TourPricesDelegateAdapter> tourPricesDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert tourPricesDelegateAdapterProvider != null;
    this.tourPricesDelegateAdapterProvider = tourPricesDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return Preconditions.checkNotNull(tourPricesDelegateAdapterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DelegateAdapter> create(FacilityDetailModule module, Provider<TourPricesDelegateAdapter> tourPricesDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideTourPricesAdapterFactory(module, tourPricesDelegateAdapterProvider);
  }
}
