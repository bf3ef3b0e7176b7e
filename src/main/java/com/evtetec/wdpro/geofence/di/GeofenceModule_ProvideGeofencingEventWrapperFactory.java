/*
 * Supplies a GeofencingEventWrapper backed by GeofencingEventPlayServicesImpl. It builds a new
 * object on every get call with no dependencies, so nothing is shared between callers.
 */
package com.evtetec.wdpro.geofence.di;

import com.evtetec.wdpro.geofence.service.event.GeofencingEventPlayServicesImpl;
import com.evtetec.wdpro.geofence.service.event.GeofencingEventWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeofenceModule_ProvideGeofencingEventWrapperFactory implements Factory<GeofencingEventWrapper> {
  private final GeofenceModule module;

  private GeofenceModule_ProvideGeofencingEventWrapperFactory(GeofenceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GeofencingEventWrapper get() {
    // A constructor expression never yields null, so this check cannot throw here.
    return Preconditions.checkNotNull(
        new GeofencingEventPlayServicesImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create needs only the module because get uses no providers.
   */
  public static Factory<GeofencingEventWrapper> create(GeofenceModule module) {
    return new GeofenceModule_ProvideGeofencingEventWrapperFactory(module);
  }
}
