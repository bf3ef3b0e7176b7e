/*
 * Dagger factory that builds a new OppCampaignManagerImpl on each get(), taking the API client,
 * storage and context from their providers at that moment.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Context;

import com.evtetec.wdpro.geofence.storage.Storage;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppCampaignManagerImpl_Factory implements Factory<OppCampaignManagerImpl> {
  private final Provider<OppCampaignGeofenceApiClient> oppCampaignGeofenceApiClientProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Context> contextProvider;

  @Override
  public OppCampaignManagerImpl get() {  
    // Arguments follow the constructor order: API client, storage, context.
    return new OppCampaignManagerImpl(oppCampaignGeofenceApiClientProvider.get(), storageProvider.get(), contextProvider.get());
  }

  /**
   * Used by the Dagger component; the providers are stored in the order passed.
   */
  public static Factory<OppCampaignManagerImpl> create(Provider<OppCampaignGeofenceApiClient> oppCampaignGeofenceApiClientProvider, Provider<Storage> storageProvider, Provider<Context> contextProvider) {  
    return new OppCampaignManagerImpl_Factory(oppCampaignGeofenceApiClientProvider, storageProvider, contextProvider);
  }

  /**
   * This constructor is non-public to enforce the use of the static factory.
   */
  private OppCampaignManagerImpl_Factory(Provider<OppCampaignGeofenceApiClient> oppCampaignGeofenceApiClientProvider, Provider<Storage> storageProvider, Provider<Context> contextProvider) {  
    // These asserts take effect only with assertions enabled; otherwise a null provider surfaces
    // later as an exception in get().
    assert oppCampaignGeofenceApiClientProvider != null;
    this.oppCampaignGeofenceApiClientProvider = oppCampaignGeofenceApiClientProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }
}
