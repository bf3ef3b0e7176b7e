/*
 * Creates OppGeofenceManagerImpl for Dagger injection: get() passes the context from the provider
 * to the constructor on each call, and the factory is obtained only through create.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppGeofenceManagerImpl_Factory implements Factory<OppGeofenceManagerImpl> {
  private final Provider<Context> contextProvider;

  @Override
  public OppGeofenceManagerImpl get() {
    return new OppGeofenceManagerImpl(contextProvider.get());
  }

  /**
   * This null check runs only when Java assertions are enabled.
   */
  private OppGeofenceManagerImpl_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<OppGeofenceManagerImpl> create(Provider<Context> contextProvider) {
    return new OppGeofenceManagerImpl_Factory(contextProvider);
  }
}
