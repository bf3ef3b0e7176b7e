package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityPriceRangeDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityPriceRangeDelegateAdapter_Factory implements Factory<FacilityPriceRangeDelegateAdapter> {
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityPriceRangeDelegateAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityPriceRangeDelegateAdapter get() {
    return new FacilityPriceRangeDelegateAdapter(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityPriceRangeDelegateAdapter> create(Provider<Context> contextProvider) {
    return new FacilityPriceRangeDelegateAdapter_Factory(contextProvider);
  }
}
