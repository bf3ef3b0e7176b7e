/*
 * Gives Dagger a SpaDetailConfig per get(). The constructor receives the FacilityDetailsProvider
 * current at that call, and the members injector then fills the new object's injected members
 * before it is returned. The factory keeps no config between calls.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new SpaDetailConfig on every get(), from the current values of its providers.
 */
public final class SpaDetailConfig_Factory implements Factory<SpaDetailConfig> {
  private final MembersInjector<SpaDetailConfig> spaDetailConfigMembersInjector;
  /**
   * Read on each get(), so each config gets the value the provider returns at that moment.
   */
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private SpaDetailConfig_Factory(MembersInjector<SpaDetailConfig> spaDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert spaDetailConfigMembersInjector != null;
    this.spaDetailConfigMembersInjector = spaDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public SpaDetailConfig get() {
    // Injected members are unset while the constructor runs, as injection follows construction.
    return MembersInjectors.injectMembers(spaDetailConfigMembersInjector, new SpaDetailConfig(facilityDetailsProviderProvider.get()));
  }

  public static Factory<SpaDetailConfig> create(MembersInjector<SpaDetailConfig> spaDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new SpaDetailConfig_Factory(spaDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
