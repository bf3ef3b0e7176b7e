/*
 * Creates the Storage used by the geofence code: a LocalStorageSharedPreference built from the
 * Context, a Gson instance and a fixed name string. Each get call builds a new wrapper, but every
 * one of them receives the same name.
 */
package com.evtetec.wdpro.geofence.di;

import android.content.Context;

import com.evtetec.wdpro.geofence.storage.LocalStorageSharedPreference;
import com.evtetec.wdpro.geofence.storage.Storage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceModule_ProvideLocalStorageFactory implements Factory<Storage> {
  private final GeofenceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  private GeofenceModule_ProvideLocalStorageFactory(GeofenceModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Storage get() {
    return Preconditions.checkNotNull(
        new LocalStorageSharedPreference(contextProvider.get(), gsonProvider.get(),
            "com.evtetec.wdpro.geofence.storage"),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Storage> create(GeofenceModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new GeofenceModule_ProvideLocalStorageFactory(module, contextProvider, gsonProvider);
  }
}
