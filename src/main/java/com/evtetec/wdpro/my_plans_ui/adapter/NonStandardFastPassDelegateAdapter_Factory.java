/*
 * Supplies NonStandardFastPassDelegateAdapter instances to Dagger. create wraps a Time provider,
 * and each get call builds a new adapter from a fresh provider lookup, so this factory keeps no
 * instance itself.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonStandardFastPassDelegateAdapter_Factory implements Factory<NonStandardFastPassDelegateAdapter> {
  private final Provider<Time> timeProvider;

  private NonStandardFastPassDelegateAdapter_Factory(Provider<Time> timeProvider) {  
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public NonStandardFastPassDelegateAdapter get() {  
    return new NonStandardFastPassDelegateAdapter(timeProvider.get());
  }

  public static Factory<NonStandardFastPassDelegateAdapter> create(Provider<Time> timeProvider) {  
    return new NonStandardFastPassDelegateAdapter_Factory(timeProvider);
  }
}
