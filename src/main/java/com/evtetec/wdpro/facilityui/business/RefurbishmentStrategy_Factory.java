package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RefurbishmentStrategy on every get(), from the current values of its providers.
 */
public final class RefurbishmentStrategy_Factory implements Factory<RefurbishmentStrategy> {
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private RefurbishmentStrategy_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RefurbishmentStrategy get() {
    return new RefurbishmentStrategy(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<RefurbishmentStrategy> create(Provider<Context> contextProvider) {
    return new RefurbishmentStrategy_Factory(contextProvider);
  }
}
