/*
 * Supplies DiningDelegateAdapter instances through dagger.internal.Factory. create keeps one
 * provider for the Context and one for Time. Each get call pulls a fresh value from both providers
 * and builds a new adapter, so each call returns a different adapter.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningDelegateAdapter_Factory implements Factory<DiningDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  @Override
  public final DiningDelegateAdapter get() {
    return new DiningDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  private DiningDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    // These asserts check only when assertions are enabled; a null provider otherwise makes get
    // fail with NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static Factory<DiningDelegateAdapter> create(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new DiningDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
