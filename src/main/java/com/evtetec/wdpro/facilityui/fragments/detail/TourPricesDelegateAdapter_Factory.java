package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TourPricesDelegateAdapter on every get(), from the current values of its providers.
 */
public final class TourPricesDelegateAdapter_Factory implements Factory<TourPricesDelegateAdapter> {
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private TourPricesDelegateAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TourPricesDelegateAdapter get() {
    return new TourPricesDelegateAdapter(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<TourPricesDelegateAdapter> create(Provider<Context> contextProvider) {
    return new TourPricesDelegateAdapter_Factory(contextProvider);
  }
}
