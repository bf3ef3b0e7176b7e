/*
 * Lets callers reach the shared GeofenceComponent without knowing which object builds it.
 */
package com.evtetec.wdpro.geofence.di;

public interface GeofenceComponentProvider {
    GeofenceComponent getGeofenceComponent();
}
