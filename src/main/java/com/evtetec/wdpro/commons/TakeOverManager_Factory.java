/*
 * Creates a TakeOverManager from the action-list and bus providers. Both are fetched again on
 * every get(), so each call yields a new manager that registers itself on the bus.
 */
package com.evtetec.wdpro.commons;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakeOverManager_Factory implements Factory<TakeOverManager> {
  private final Provider<TakeOverManager.TakeOverActions> actionsProvider;
  private final Provider<Bus> busProvider;

  /**
   * The asserts act only when assertions are enabled. Otherwise a null provider fails on the first
   * get().
   */
  private TakeOverManager_Factory(Provider<TakeOverManager.TakeOverActions> actionsProvider, Provider<Bus> busProvider) {  
    assert actionsProvider != null;
    this.actionsProvider = actionsProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public TakeOverManager get() {  
    return new TakeOverManager(actionsProvider.get(), busProvider.get());
  }

  public static Factory<TakeOverManager> create(Provider<TakeOverManager.TakeOverActions> actionsProvider, Provider<Bus> busProvider) {  
      return new TakeOverManager_Factory(actionsProvider, busProvider);
  }
}
