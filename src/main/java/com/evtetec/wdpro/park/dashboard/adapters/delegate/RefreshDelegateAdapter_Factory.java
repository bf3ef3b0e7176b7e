/*
 * Builds a RefreshDelegateAdapter for Dagger from a Context provider and a Time provider. Each
 * get() reads both providers and constructs a new adapter. Because the constructor is private,
 * create() is the only way to get the factory.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.content.Context;
import com.evtetec.wdpro.commons.Time;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshDelegateAdapter_Factory implements Factory<RefreshDelegateAdapter> {

  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  private RefreshDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider surfaces later, at
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public RefreshDelegateAdapter get() {
    return new RefreshDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  public static Factory<RefreshDelegateAdapter> create(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new RefreshDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
