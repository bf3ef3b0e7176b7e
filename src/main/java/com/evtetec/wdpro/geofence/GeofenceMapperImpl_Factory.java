package com.evtetec.wdpro.geofence;

import dagger.internal.Factory;

/**
 * The mapper takes no dependencies, so one factory instance serves every component.
 */
public enum GeofenceMapperImpl_Factory implements Factory<GeofenceMapperImpl> {
  INSTANCE;

  @Override
  public GeofenceMapperImpl get() {
    return new GeofenceMapperImpl();
  }

  public static Factory<GeofenceMapperImpl> create() {
    return INSTANCE;
  }
}
