/*
 * Builds DiningDelegateAdapter for Dagger: create wraps a Provider of Time, and each get call asks
 * that provider for a Time and returns a new adapter. The assert checks the provider only when
 * assertions are enabled.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningDelegateAdapter_Factory implements Factory<DiningDelegateAdapter> {
  private final Provider<Time> timeProvider;

  private DiningDelegateAdapter_Factory(Provider<Time> timeProvider) {  
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }



  @Override
  public DiningDelegateAdapter get() {  
    return new DiningDelegateAdapter(timeProvider.get());
  }

  public static Factory<DiningDelegateAdapter> create(Provider<Time> timeProvider) {  
    return new DiningDelegateAdapter_Factory(timeProvider);
  }
}
