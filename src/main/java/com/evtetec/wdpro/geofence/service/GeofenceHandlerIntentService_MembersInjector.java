/*
 * Fills the three injected fields of the transition handling service from providers given at
 * creation. Each injectMembers call asks every provider once and writes the fields directly,
 * overwriting earlier values. This works because the fields are package-private and this class
 * shares their package.
 */
package com.evtetec.wdpro.geofence.service;

import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.geofence.service.event.GeofencingEventWrapper;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class GeofenceHandlerIntentService_MembersInjector
    implements MembersInjector<GeofenceHandlerIntentService> {
  private final Provider<Map<String, GeofenceHandler>> geofenceHandlersProvider;
  private final Provider<GeofenceManager> geofenceManagerProvider;
  private final Provider<GeofencingEventWrapper> geofencingEventWrapperProvider;

  private GeofenceHandlerIntentService_MembersInjector(
      Provider<Map<String, GeofenceHandler>> geofenceHandlersProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<GeofencingEventWrapper> geofencingEventWrapperProvider) {
    // The asserts guard the providers only when assertions are enabled; otherwise a null provider
    // surfaces later as a NullPointerException in injectMembers.
    assert geofenceHandlersProvider != null;
    this.geofenceHandlersProvider = geofenceHandlersProvider;
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
    assert geofencingEventWrapperProvider != null;
    this.geofencingEventWrapperProvider = geofencingEventWrapperProvider;
  }

  public static MembersInjector<GeofenceHandlerIntentService> create(
      Provider<Map<String, GeofenceHandler>> geofenceHandlersProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<GeofencingEventWrapper> geofencingEventWrapperProvider) {
    return new GeofenceHandlerIntentService_MembersInjector(geofenceHandlersProvider,
        geofenceManagerProvider, geofencingEventWrapperProvider);
  }

  @Override
  public void injectMembers(GeofenceHandlerIntentService instance) {
    // A null service is refused before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, so a provider that throws leaves the fields after it
    // unset.
    instance.geofenceHandlers = geofenceHandlersProvider.get();
    instance.geofenceManager = geofenceManagerProvider.get();
    instance.geofencingEventWrapper = geofencingEventWrapperProvider.get();
  }
}
