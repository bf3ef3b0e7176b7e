package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityHeaderDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityHeaderDelegateAdapter_Factory implements Factory<FacilityHeaderDelegateAdapter> {
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityHeaderDelegateAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityHeaderDelegateAdapter get() {
    return new FacilityHeaderDelegateAdapter(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityHeaderDelegateAdapter> create(Provider<Context> contextProvider) {
    return new FacilityHeaderDelegateAdapter_Factory(contextProvider);
  }
}
