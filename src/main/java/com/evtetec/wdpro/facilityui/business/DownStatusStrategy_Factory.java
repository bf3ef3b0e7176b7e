package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DownStatusStrategy on every get(), from the current values of its providers.
 */
public final class DownStatusStrategy_Factory implements Factory<DownStatusStrategy> {
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private DownStatusStrategy_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownStatusStrategy get() {
    return new DownStatusStrategy(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DownStatusStrategy> create(Provider<Context> contextProvider) {
    return new DownStatusStrategy_Factory(contextProvider);
  }
}
