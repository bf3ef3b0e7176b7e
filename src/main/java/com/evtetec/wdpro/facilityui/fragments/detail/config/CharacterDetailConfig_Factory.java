/*
 * Supplies the character detail screen configuration. Each get() takes the data source from its
 * provider and passes it to the configuration's constructor. It then lets the members injector
 * fill the new object's injected members before returning it, so the constructor sees only the
 * data source.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new CharacterDetailConfig on every get(), from the current values of its providers.
 */
public final class CharacterDetailConfig_Factory implements Factory<CharacterDetailConfig> {
  private final MembersInjector<CharacterDetailConfig> characterDetailConfigMembersInjector;
  /**
   * Yields the data source passed to the configuration's constructor; it is asked on every get(),
   * so whether configurations share a data source depends on how that binding is scoped.
   */
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private CharacterDetailConfig_Factory(MembersInjector<CharacterDetailConfig> characterDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert characterDetailConfigMembersInjector != null;
    this.characterDetailConfigMembersInjector = characterDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public CharacterDetailConfig get() {
    // Construction happens before injection; the members injector receives the fully built
    // configuration, and injectMembers returns that same object.
    return MembersInjectors.injectMembers(characterDetailConfigMembersInjector, new CharacterDetailConfig(facilityDetailsProviderProvider.get()));
  }

  public static Factory<CharacterDetailConfig> create(MembersInjector<CharacterDetailConfig> characterDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new CharacterDetailConfig_Factory(characterDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
