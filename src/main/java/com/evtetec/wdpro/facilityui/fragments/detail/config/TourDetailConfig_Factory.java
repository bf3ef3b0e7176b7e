/*
 * Gives Dagger a TourDetailConfig on each get(). Built only through create(), the factory asks its
 * provider for a FacilityDetailsProvider and constructs the config with it. It then runs the
 * members injector on the result and returns that same object, so every call yields a new config.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new TourDetailConfig on every get(), from the current values of its providers.
 */
public final class TourDetailConfig_Factory implements Factory<TourDetailConfig> {
  /**
   * Runs on each new config only after its constructor has returned, so the constructor cannot use
   * what it injects.
   */
  private final MembersInjector<TourDetailConfig> tourDetailConfigMembersInjector;
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private TourDetailConfig_Factory(MembersInjector<TourDetailConfig> tourDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert tourDetailConfigMembersInjector != null;
    this.tourDetailConfigMembersInjector = tourDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public TourDetailConfig get() {
    return MembersInjectors.injectMembers(tourDetailConfigMembersInjector, new TourDetailConfig(facilityDetailsProviderProvider.get()));
  }

  /**
   * Each call returns a separate factory over the same injector and provider.
   */
  public static Factory<TourDetailConfig> create(MembersInjector<TourDetailConfig> tourDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new TourDetailConfig_Factory(tourDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
