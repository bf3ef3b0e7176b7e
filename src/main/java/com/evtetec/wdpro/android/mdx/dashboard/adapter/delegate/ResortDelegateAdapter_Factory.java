/*
 * Supplies ResortDelegateAdapter instances through dagger's Factory. create stores the two
 * providers. Each get call asks them for a Context and a Time and builds a new adapter, so nothing
 * is cached between calls.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortDelegateAdapter_Factory implements Factory<ResortDelegateAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  private ResortDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    // These null checks only run when Java assertions are enabled; otherwise a null provider only
    // surfaces as a NullPointerException inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public ResortDelegateAdapter get() {
    return new ResortDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  public static Factory<ResortDelegateAdapter> create(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new ResortDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
