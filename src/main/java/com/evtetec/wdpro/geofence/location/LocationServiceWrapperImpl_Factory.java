/*
 * Supplies LocationServiceWrapperImpl to Dagger. create captures providers for the Context, the
 * GoogleApiClient and the PendingIntent. Each get call pulls one value from each provider, in that
 * order, and constructs a new wrapper, so nothing is cached at this level.
 */
package com.evtetec.wdpro.geofence.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationServiceWrapperImpl_Factory
    implements Factory<LocationServiceWrapperImpl> {

  private final Provider<Context> contextProvider;
  private final Provider<GoogleApiClient> googleApiClientProvider;
  private final Provider<PendingIntent> pendingIntentProvider;

  public LocationServiceWrapperImpl get() {  
    return new LocationServiceWrapperImpl(
          contextProvider.get(),googleApiClientProvider.get(),pendingIntentProvider.get());
  }

  private LocationServiceWrapperImpl_Factory(
      Provider<Context> contextProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<PendingIntent> pendingIntentProvider) {  
    // These asserts reject null providers only when assertions are enabled at runtime; with them
    // disabled, a null provider surfaces as a NullPointerException on the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert googleApiClientProvider != null;
    this.googleApiClientProvider = googleApiClientProvider;
    assert pendingIntentProvider != null;
    this.pendingIntentProvider = pendingIntentProvider;
  }

  public static Factory<LocationServiceWrapperImpl> create(
      Provider<Context> contextProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<PendingIntent> pendingIntentProvider) {  
    return new LocationServiceWrapperImpl_Factory(contextProvider, googleApiClientProvider, pendingIntentProvider);
  }
}
