package com.evtetec.wdpro.facilityui.business;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds a new FacilityStatusRule on every get(), from the current values of its providers.
 */
public final class FacilityStatusRule_Factory implements Factory<FacilityStatusRule> {
  private final Provider<List<FacilityStatusStrategy>> strategiesProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityStatusRule_Factory(Provider<List<FacilityStatusStrategy>> strategiesProvider) {
    assert strategiesProvider != null;
    this.strategiesProvider = strategiesProvider;
  }

  @Override
  public FacilityStatusRule get() {
    return new FacilityStatusRule(strategiesProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityStatusRule> create(Provider<List<FacilityStatusStrategy>> strategiesProvider) {
    return new FacilityStatusRule_Factory(strategiesProvider);
  }
}
