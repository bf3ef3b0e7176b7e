/*
 * Supplies the entertainment detail screen configuration. create() keeps a members injector and
 * two providers. Each get() asks the facility-config provider and then the data-source provider,
 * in that left-to-right order, builds the configuration with both, and passes it through the
 * members injector before returning it. Every call yields a new configuration, even when the
 * providers return the same objects.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new EntertainmentDetailConfig on every get(), from the current values of its providers.
 */
public final class EntertainmentDetailConfig_Factory implements Factory<EntertainmentDetailConfig> {
  private final MembersInjector<EntertainmentDetailConfig> entertainmentDetailConfigMembersInjector;
  /**
   * Its value is the first constructor argument, ahead of the data source; swapping the two
   * providers would not compile, since their types differ.
   */
  private final Provider<FacilityConfig> facilityConfigProvider;
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private EntertainmentDetailConfig_Factory(MembersInjector<EntertainmentDetailConfig> entertainmentDetailConfigMembersInjector, Provider<FacilityConfig> facilityConfigProvider, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert entertainmentDetailConfigMembersInjector != null;
    this.entertainmentDetailConfigMembersInjector = entertainmentDetailConfigMembersInjector;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public EntertainmentDetailConfig get() {
    // Injection runs only after the constructor returns, so anything the members injector sets is
    // absent while the constructor runs.
    return MembersInjectors.injectMembers(entertainmentDetailConfigMembersInjector, new EntertainmentDetailConfig(facilityConfigProvider.get(), facilityDetailsProviderProvider.get()));
  }

  public static Factory<EntertainmentDetailConfig> create(MembersInjector<EntertainmentDetailConfig> entertainmentDetailConfigMembersInjector, Provider<FacilityConfig> facilityConfigProvider, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new EntertainmentDetailConfig_Factory(entertainmentDetailConfigMembersInjector, facilityConfigProvider, facilityDetailsProviderProvider);
  }
}
