/*
 * Supplies GuestServiceDetailConfig to Dagger in two steps per get(). First it builds the config
 * with the FacilityDetailsProvider its provider returns at that moment, then it hands the new
 * object to the members injector before returning it. create() is the only entry point, as the
 * constructor is private, and the factory keeps no instance between calls.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new GuestServiceDetailConfig on every get(), from the current values of its providers.
 */
public final class GuestServiceDetailConfig_Factory implements Factory<GuestServiceDetailConfig> {
  private final MembersInjector<GuestServiceDetailConfig> guestServiceDetailConfigMembersInjector;
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private GuestServiceDetailConfig_Factory(MembersInjector<GuestServiceDetailConfig> guestServiceDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert guestServiceDetailConfigMembersInjector != null;
    this.guestServiceDetailConfigMembersInjector = guestServiceDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public GuestServiceDetailConfig get() {
    // Constructor first, injection second: any member the injector fills is still unset while the
    // constructor runs, so the constructor can rely only on the FacilityDetailsProvider argument.
    return MembersInjectors.injectMembers(guestServiceDetailConfigMembersInjector, new GuestServiceDetailConfig(facilityDetailsProviderProvider.get()));
  }

  public static Factory<GuestServiceDetailConfig> create(MembersInjector<GuestServiceDetailConfig> guestServiceDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new GuestServiceDetailConfig_Factory(guestServiceDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
