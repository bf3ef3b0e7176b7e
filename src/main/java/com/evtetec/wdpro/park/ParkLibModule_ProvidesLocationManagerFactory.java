/*
 * Supplies Android's LocationManager to a Dagger graph by asking the provided Context for the
 * location system service.
 */
package com.evtetec.wdpro.park;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesLocationManagerFactory implements Factory<LocationManager> {
  private final ParkLibModule module;
  private final Provider<Context> contextProvider;

  private ParkLibModule_ProvidesLocationManagerFactory(ParkLibModule module, Provider<Context> contextProvider) {
    // These asserts are checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    // Each call looks the service up on the Context the provider returns at that moment. If
    // getSystemService returns null, this throws NullPointerException here instead of the failure
    // showing up later in a caller.
    return Preconditions.checkNotNull(
        (LocationManager) contextProvider.get().getSystemService(Context.LOCATION_SERVICE), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(ParkLibModule module, Provider<Context> contextProvider) {  
    return new ParkLibModule_ProvidesLocationManagerFactory(module, contextProvider);
  }
}
