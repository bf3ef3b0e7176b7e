/*
 * Gives Dagger a ShopDetailConfig on each get(). It builds the config with the
 * FacilityDetailsProvider its provider returns, then runs the stored members injector on it and
 * returns it. Nothing is cached, so each call gives a new config.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ShopDetailConfig on every get(), from the current values of its providers.
 */
public final class ShopDetailConfig_Factory implements Factory<ShopDetailConfig> {
  private final MembersInjector<ShopDetailConfig> shopDetailConfigMembersInjector;
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private ShopDetailConfig_Factory(MembersInjector<ShopDetailConfig> shopDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert shopDetailConfigMembersInjector != null;
    this.shopDetailConfigMembersInjector = shopDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public ShopDetailConfig get() {
    // The FacilityDetailsProvider is requested before the config exists, and injection runs only
    // after the constructor, so the constructor sees its argument but none of the injected
    // members.
    return MembersInjectors.injectMembers(shopDetailConfigMembersInjector, new ShopDetailConfig(facilityDetailsProviderProvider.get()));
  }

  /**
   * Only entry point, as the constructor is private.
   */
  public static Factory<ShopDetailConfig> create(MembersInjector<ShopDetailConfig> shopDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new ShopDetailConfig_Factory(shopDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
