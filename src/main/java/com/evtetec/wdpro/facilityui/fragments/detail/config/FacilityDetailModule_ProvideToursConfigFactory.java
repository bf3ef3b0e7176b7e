package com.evtetec.wdpro.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the detail screen configuration of the facility type; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideToursConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;
  private final Provider<TourDetailConfig> tourDetailConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideToursConfigFactory(FacilityDetailModule module, Provider<TourDetailConfig> tourDetailConfigProvider) {
    assert module != null;
    this.module = module;
    assert tourDetailConfigProvider != null;
    this.tourDetailConfigProvider = tourDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return Preconditions.checkNotNull(tourDetailConfigProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DetailScreenConfig> create(FacilityDetailModule module, Provider<TourDetailConfig> tourDetailConfigProvider) {
    return new FacilityDetailModule_ProvideToursConfigFactory(module, tourDetailConfigProvider);
  }
}
