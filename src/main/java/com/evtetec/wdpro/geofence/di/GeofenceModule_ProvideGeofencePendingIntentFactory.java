package com.evtetec.wdpro.geofence.di;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.geofence.service.GeofenceHandlerIntentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceModule_ProvideGeofencePendingIntentFactory implements Factory<PendingIntent> {
  private final GeofenceModule module;
  private final Provider<Context> contextProvider;

  private GeofenceModule_ProvideGeofencePendingIntentFactory(GeofenceModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PendingIntent get() {
    // With request code 0 and a fixed action, every call resolves to the same PendingIntent.
    // FLAG_UPDATE_CURRENT keeps that PendingIntent and replaces its extras, so all callers share
    // one target: GeofenceHandlerIntentService. It stays mutable so the location service can add
    // the event.
    return Preconditions.checkNotNull(
        PendingIntent.getService(contextProvider.get(), 0,
            new Intent("com.aol.android.geofence.ACTION_RECEIVE_GEOFENCE").setClass(contextProvider.get(),
                GeofenceHandlerIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PendingIntent> create(GeofenceModule module,
      Provider<Context> contextProvider) {
    return new GeofenceModule_ProvideGeofencePendingIntentFactory(module, contextProvider);
  }
}
