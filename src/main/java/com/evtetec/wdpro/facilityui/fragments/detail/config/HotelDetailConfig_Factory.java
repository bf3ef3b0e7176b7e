/*
 * Gives Dagger a HotelDetailConfig on each get(). It asks its provider for a
 * FacilityDetailsProvider, passes it to the config's constructor, and then runs the members
 * injector on the new object before returning it. No config is kept, so every call yields a
 * separate one.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new HotelDetailConfig on every get(), from the current values of its providers.
 */
public final class HotelDetailConfig_Factory implements Factory<HotelDetailConfig> {
  private final MembersInjector<HotelDetailConfig> hotelDetailConfigMembersInjector;
  /**
   * Read on every get(), so each config receives whatever FacilityDetailsProvider the provider
   * returns at that call.
   */
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private HotelDetailConfig_Factory(MembersInjector<HotelDetailConfig> hotelDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert hotelDetailConfigMembersInjector != null;
    this.hotelDetailConfigMembersInjector = hotelDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public HotelDetailConfig get() {
    // Members are injected only after the constructor returns, so the constructor cannot use them.
    return MembersInjectors.injectMembers(hotelDetailConfigMembersInjector, new HotelDetailConfig(facilityDetailsProviderProvider.get()));
  }

  public static Factory<HotelDetailConfig> create(MembersInjector<HotelDetailConfig> hotelDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new HotelDetailConfig_Factory(hotelDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
