/*
 * Provides NonBookableDelegateAdapter instances, building a new one with a Time from the provider
 * on every get().
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonBookableDelegateAdapter_Factory implements Factory<NonBookableDelegateAdapter> {
  private final Provider<Time> timeProvider;

  private NonBookableDelegateAdapter_Factory(Provider<Time> timeProvider) {  
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public NonBookableDelegateAdapter get() {  
    // Unlike MyPlansLandingAdapter_Factory, there is no members-injection step; the constructor
    // argument is the only thing injected.
    return new NonBookableDelegateAdapter(timeProvider.get());
  }

  public static Factory<NonBookableDelegateAdapter> create(
      Provider<Time> timeProvider) {  
    return new NonBookableDelegateAdapter_Factory(timeProvider);
  }
}
