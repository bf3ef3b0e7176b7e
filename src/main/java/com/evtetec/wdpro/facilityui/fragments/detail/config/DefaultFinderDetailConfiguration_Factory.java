package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DefaultFinderDetailConfiguration on every get(), from the current values of its providers.
 */
public final class DefaultFinderDetailConfiguration_Factory implements Factory<DefaultFinderDetailConfiguration> {
  private final Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private DefaultFinderDetailConfiguration_Factory(Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider) {
    assert facilityDetailScreenConfigsWrapperProvider != null;
    this.facilityDetailScreenConfigsWrapperProvider = facilityDetailScreenConfigsWrapperProvider;
  }

  @Override
  public DefaultFinderDetailConfiguration get() {
    return new DefaultFinderDetailConfiguration(facilityDetailScreenConfigsWrapperProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DefaultFinderDetailConfiguration> create(Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider) {
    return new DefaultFinderDetailConfiguration_Factory(facilityDetailScreenConfigsWrapperProvider);
  }
}
