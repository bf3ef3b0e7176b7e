package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RenewStatusStrategy on every get(), from the current values of its providers.
 */
public final class RenewStatusStrategy_Factory implements Factory<RenewStatusStrategy> {
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private RenewStatusStrategy_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RenewStatusStrategy get() {
    return new RenewStatusStrategy(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<RenewStatusStrategy> create(Provider<Context> contextProvider) {
    return new RenewStatusStrategy_Factory(contextProvider);
  }
}
