/*
 * Wires PhotoPassAuthenticationEventManager into Dagger from a Context provider and a Bus
 * provider; create() stores both providers and each get() combines one value from each into a
 * manager.
 */
package com.evtetec.wdpro.photopasslib.authentication;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new manager from the provided context and bus. It keeps no instance of its
 * own.
 */
public final class PhotoPassAuthenticationEventManager_Factory implements Factory<PhotoPassAuthenticationEventManager> {
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;

  @Override
  public PhotoPassAuthenticationEventManager get() {
    // The manager's constructor registers it on the bus it is given, so every get() adds one more
    // subscriber to login and logout events.
    return new PhotoPassAuthenticationEventManager(contextProvider.get(), busProvider.get());
  }

  /**
   * With assertions off, a null provider is stored unchecked and fails at the first get().
   */
  private PhotoPassAuthenticationEventManager_Factory(Provider<Context> contextProvider, Provider<Bus> busProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static Factory<PhotoPassAuthenticationEventManager> create(Provider<Context> contextProvider, Provider<Bus> busProvider) {
    return new PhotoPassAuthenticationEventManager_Factory(contextProvider, busProvider);
  }
}
