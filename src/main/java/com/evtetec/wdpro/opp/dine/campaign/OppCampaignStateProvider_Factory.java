/*
 * Creates OppCampaignStateProvider instances for Dagger injection: get() asks the storage provider
 * for a Storage on each call and hands it to the constructor, and the factory itself is obtained
 * only through the static create method.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import com.evtetec.wdpro.geofence.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppCampaignStateProvider_Factory implements Factory<OppCampaignStateProvider> {
  private final Provider<Storage> storageProvider;

  @Override
  public OppCampaignStateProvider get() {
    return new OppCampaignStateProvider(storageProvider.get());
  }

  private OppCampaignStateProvider_Factory(Provider<Storage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static Factory<OppCampaignStateProvider> create(Provider<Storage> storageProvider) {
    return new OppCampaignStateProvider_Factory(storageProvider);
  }
}
