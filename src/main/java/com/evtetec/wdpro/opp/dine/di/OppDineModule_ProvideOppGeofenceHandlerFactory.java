/*
 * Exposes an OppCampaignGeofenceHandler as a GeofenceHandler to Dagger by passing the handler from
 * its provider through the static OppDineModule.provideOppGeofenceHandler.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignGeofenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppGeofenceHandlerFactory implements Factory<GeofenceHandler> {
  private final OppDineModule module;

  private final Provider<OppCampaignGeofenceHandler> handlerProvider;

  private OppDineModule_ProvideOppGeofenceHandlerFactory(OppDineModule module, Provider<OppCampaignGeofenceHandler> handlerProvider) {
    assert module != null;
    this.module = module;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GeofenceHandler get() {
    // The handler provider is asked again on each call, so sharing depends on its scope. A null
    // return throws NullPointerException instead of being handed out.
    return Preconditions.checkNotNull(
        OppDineModule.provideOppGeofenceHandler(handlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<GeofenceHandler> create(OppDineModule module, Provider<OppCampaignGeofenceHandler> handlerProvider) {
    return new OppDineModule_ProvideOppGeofenceHandlerFactory(module, handlerProvider);
  }
}
