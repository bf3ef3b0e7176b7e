/*
 * Gives Dagger a RecreationDetailConfig per get(). A FacilityDetailsProvider is taken from its
 * provider and passed to the constructor, then the members injector completes the object. Each
 * call builds a new config, and the two stored dependencies are the factory's only state.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new RecreationDetailConfig on every get(), from the current values of its providers.
 */
public final class RecreationDetailConfig_Factory implements Factory<RecreationDetailConfig> {
  private final MembersInjector<RecreationDetailConfig> recreationDetailConfigMembersInjector;
  /**
   * Queried each time get() runs, not once, so configs built later take the provider value of
   * their own moment.
   */
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private RecreationDetailConfig_Factory(MembersInjector<RecreationDetailConfig> recreationDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert recreationDetailConfigMembersInjector != null;
    this.recreationDetailConfigMembersInjector = recreationDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public RecreationDetailConfig get() {
    // The order is fixed: construction, then member injection, then return of the same object.
    return MembersInjectors.injectMembers(recreationDetailConfigMembersInjector, new RecreationDetailConfig(facilityDetailsProviderProvider.get()));
  }

  public static Factory<RecreationDetailConfig> create(MembersInjector<RecreationDetailConfig> recreationDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new RecreationDetailConfig_Factory(recreationDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
