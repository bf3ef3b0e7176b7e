/*
 * Supplies FastPassDelegateAdapter instances through dagger.internal.Factory. It keeps a Context
 * provider and a Time provider. Each get call reads both providers once and builds a new adapter
 * with them, so repeated calls never share an adapter.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassDelegateAdapter_Factory implements Factory<FastPassDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  @Override
  public final FastPassDelegateAdapter get() {
    return new FastPassDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  private FastPassDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    // Null checks run only with assertions enabled; otherwise a null provider surfaces as
    // NullPointerException in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static Factory<FastPassDelegateAdapter> create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new FastPassDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
