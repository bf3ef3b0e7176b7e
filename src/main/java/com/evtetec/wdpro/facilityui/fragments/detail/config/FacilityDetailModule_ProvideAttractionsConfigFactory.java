package com.evtetec.wdpro.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the detail screen configuration of the facility type; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideAttractionsConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;
  private final Provider<AttractionDetailConfig> attractionDetailConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideAttractionsConfigFactory(FacilityDetailModule module, Provider<AttractionDetailConfig> attractionDetailConfigProvider) {
    assert module != null;
    this.module = module;
    assert attractionDetailConfigProvider != null;
    this.attractionDetailConfigProvider = attractionDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return Preconditions.checkNotNull(attractionDetailConfigProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DetailScreenConfig> create(FacilityDetailModule module, Provider<AttractionDetailConfig> attractionDetailConfigProvider) {
    return new FacilityDetailModule_ProvideAttractionsConfigFactory(module, attractionDetailConfigProvider);
  }
}
