package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityImageDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityImageDelegateAdapter_Factory implements Factory<FacilityImageDelegateAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityImageDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<FacilityConfig> facilityConfigProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public FacilityImageDelegateAdapter get() {
    return new FacilityImageDelegateAdapter(contextProvider.get(), facilityConfigProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityImageDelegateAdapter> create(Provider<Context> contextProvider, Provider<FacilityConfig> facilityConfigProvider) {
    return new FacilityImageDelegateAdapter_Factory(contextProvider, facilityConfigProvider);
  }
}
