/*
 * Supplies ResortDelegateAdapter instances to Dagger from two providers, one for Time and one for
 * the resort configuration. Each get call queries both providers and builds a new adapter; this
 * factory keeps no instance itself.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortDelegateAdapter_Factory implements Factory<ResortDelegateAdapter> {
  private final Provider<Time> timeProvider;
  private final Provider<ResortDelegateAdapter.ResortDelegateAdapterConfiguration> resortDelegateAdapterConfigurationProvider;

  private ResortDelegateAdapter_Factory(
      Provider<Time> timeProvider,
      Provider<ResortDelegateAdapter.ResortDelegateAdapterConfiguration> resortDelegateAdapterConfigurationProvider) {  
    // Both provider checks are assert statements, so they run only when Java assertions are
    // enabled.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert resortDelegateAdapterConfigurationProvider != null;
    this.resortDelegateAdapterConfigurationProvider = resortDelegateAdapterConfigurationProvider;
  }

  @Override
  public ResortDelegateAdapter get() {  
    return new ResortDelegateAdapter(timeProvider.get(), resortDelegateAdapterConfigurationProvider.get());
  }

  public static Factory<ResortDelegateAdapter> create(Provider<Time> timeProvider, Provider<ResortDelegateAdapter.ResortDelegateAdapterConfiguration> resortDelegateAdapterConfigurationProvider) {  
    return new ResortDelegateAdapter_Factory(timeProvider, resortDelegateAdapterConfigurationProvider);
  }
}
