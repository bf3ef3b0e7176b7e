/*
 * Builds a GoogleApiClient for the location services API from the injected Context. Each get call
 * creates a new client that is not yet connected, so callers must connect it themselves, and
 * instances are not shared unless an enclosing scope caches them.
 */
package com.evtetec.wdpro.geofence.di;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceModule_ProvideGoogleApiClientFactory implements Factory<GoogleApiClient> {
  private final GeofenceModule module;
  private final Provider<Context> contextProvider;

  private GeofenceModule_ProvideGoogleApiClientFactory(GeofenceModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleApiClient get() {
    return Preconditions.checkNotNull(
        new GoogleApiClient.Builder(contextProvider.get()).addApi(LocationServices.API).build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleApiClient> create(GeofenceModule module,
      Provider<Context> contextProvider) {
    return new GeofenceModule_ProvideGoogleApiClientFactory(module, contextProvider);
  }
}
