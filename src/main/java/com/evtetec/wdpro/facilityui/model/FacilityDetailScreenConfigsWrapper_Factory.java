/*
 * Dagger factory for FacilityDetailScreenConfigsWrapper. create() stores a provider of section
 * adapters keyed by string and a provider of default detail screen configs keyed by facility type.
 * get() reads both maps and builds a wrapper from them, keeping no instance between calls.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a new FacilityDetailScreenConfigsWrapper on every get(), from the current values of its providers.
 */
public final class FacilityDetailScreenConfigsWrapper_Factory implements Factory<FacilityDetailScreenConfigsWrapper> {
  private final Provider<Map<String, DelegateAdapter>> sectionsProvider;
  private final Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> defaultsProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailScreenConfigsWrapper_Factory(Provider<Map<String, DelegateAdapter>> sectionsProvider, Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> defaultsProvider) {
    assert sectionsProvider != null;
    this.sectionsProvider = sectionsProvider;
    assert defaultsProvider != null;
    this.defaultsProvider = defaultsProvider;
  }

  @Override
  public FacilityDetailScreenConfigsWrapper get() {
    // The sections map goes first and the defaults map second, matching the constructor's
    // parameter order; both maps are fetched again on each call.
    return new FacilityDetailScreenConfigsWrapper(sectionsProvider.get(), defaultsProvider.get());
  }

  public static Factory<FacilityDetailScreenConfigsWrapper> create(Provider<Map<String, DelegateAdapter>> sectionsProvider, Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> defaultsProvider) {
    return new FacilityDetailScreenConfigsWrapper_Factory(sectionsProvider, defaultsProvider);
  }
}
