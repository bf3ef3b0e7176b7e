/*
 * Supplies PersonalScheduleDelegateAdapter instances to Dagger. Each get call builds a new adapter
 * from a fresh lookup on the wrapped Time provider, so this factory keeps no instance itself.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalScheduleDelegateAdapter_Factory implements Factory<PersonalScheduleDelegateAdapter> {
  private final Provider<Time> timeProvider;

  private PersonalScheduleDelegateAdapter_Factory(Provider<Time> timeProvider) {  
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public PersonalScheduleDelegateAdapter get() {  
    return new PersonalScheduleDelegateAdapter(timeProvider.get());
  }

  public static Factory<PersonalScheduleDelegateAdapter> create(Provider<Time> timeProvider) {  
    return new PersonalScheduleDelegateAdapter_Factory(timeProvider);
  }
}
