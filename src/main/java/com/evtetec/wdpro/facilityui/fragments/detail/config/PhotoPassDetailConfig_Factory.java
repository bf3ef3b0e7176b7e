/*
 * Gives Dagger a PhotoPassDetailConfig per get(). The factory, made only through create(), first
 * builds the config around the FacilityDetailsProvider its provider yields. It then lets the
 * members injector fill the config's injected members and returns that same object.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new PhotoPassDetailConfig on every get(), from the current values of its providers.
 */
public final class PhotoPassDetailConfig_Factory implements Factory<PhotoPassDetailConfig> {
  /**
   * Applied to each new config after construction.
   */
  private final MembersInjector<PhotoPassDetailConfig> photoPassDetailConfigMembersInjector;
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private PhotoPassDetailConfig_Factory(MembersInjector<PhotoPassDetailConfig> photoPassDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert photoPassDetailConfigMembersInjector != null;
    this.photoPassDetailConfigMembersInjector = photoPassDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public PhotoPassDetailConfig get() {
    // injectMembers returns the instance it was given, so the caller gets the constructed config
    // with its members already injected; a constructor that read those members would still see
    // them unset.
    return MembersInjectors.injectMembers(photoPassDetailConfigMembersInjector, new PhotoPassDetailConfig(facilityDetailsProviderProvider.get()));
  }

  public static Factory<PhotoPassDetailConfig> create(MembersInjector<PhotoPassDetailConfig> photoPassDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new PhotoPassDetailConfig_Factory(photoPassDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
