/*
 * Dagger factory for NonBookableDelegateAdapter. Each get() call builds a new adapter from the
 * current Context and Time supplied by the two providers.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonBookableDelegateAdapter_Factory implements Factory<NonBookableDelegateAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  @Override
  public NonBookableDelegateAdapter get() {
    // The providers are asked on every call, so what each adapter holds is whatever the providers
    // return at that moment.
    return new NonBookableDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  private NonBookableDelegateAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails later, when get() calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static Factory<NonBookableDelegateAdapter> create(
      Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new NonBookableDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
