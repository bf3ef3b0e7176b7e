package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ComingSoonStatusStrategy on every get(), from the current values of its providers.
 */
public final class ComingSoonStatusStrategy_Factory implements Factory<ComingSoonStatusStrategy> {
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private ComingSoonStatusStrategy_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComingSoonStatusStrategy get() {
    return new ComingSoonStatusStrategy(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<ComingSoonStatusStrategy> create(Provider<Context> contextProvider) {
    return new ComingSoonStatusStrategy_Factory(contextProvider);
  }
}
