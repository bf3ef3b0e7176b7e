/*
 * Supplies FastPassDelegateAdapter instances to Dagger: create stores a Provider of Time, and each
 * get builds a new adapter from a fresh call to that provider. The constructor's null check runs
 * only when assertions are enabled.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassDelegateAdapter_Factory implements Factory<FastPassDelegateAdapter> {
  private final Provider<Time> timeProvider;

  private FastPassDelegateAdapter_Factory(Provider<Time> timeProvider) {  
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }



  @Override
  public FastPassDelegateAdapter get() {  
    return new FastPassDelegateAdapter(timeProvider.get());
  }

  public static Factory<FastPassDelegateAdapter> create(Provider<Time> timeProvider) {  
    return new FastPassDelegateAdapter_Factory(timeProvider);
  }
}
