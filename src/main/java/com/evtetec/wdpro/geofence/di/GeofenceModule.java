/*
 * Empty holder passed to each provide factory, with no state or methods.
 */
package com.evtetec.wdpro.geofence.di;

public final class GeofenceModule {

}
