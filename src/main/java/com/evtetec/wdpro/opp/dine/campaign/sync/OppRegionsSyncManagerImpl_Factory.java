/*
 * Supplies OppRegionsSyncManagerImpl instances for the injection framework from four providers.
 * The static create method is the only way to obtain a factory. Each get call pulls one value from
 * every provider and builds a new manager, so this class never reuses instances.
 */
package com.evtetec.wdpro.opp.dine.campaign.sync;

import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManager;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppRegionsSyncManagerImpl_Factory implements Factory<OppRegionsSyncManagerImpl> {
  private final Provider<OppCampaignManager> oppCampaignManagerProvider;

  private final Provider<OppGeofenceManager> oppGeofenceManagerProvider;

  private final Provider<OppBeaconManager> oppBeaconManagerProvider;

  private final Provider<OppConfiguration> oppConfigurationProvider;

  private OppRegionsSyncManagerImpl_Factory(
      Provider<OppCampaignManager> oppCampaignManagerProvider,
      Provider<OppGeofenceManager> oppGeofenceManagerProvider,
      Provider<OppBeaconManager> oppBeaconManagerProvider,
      Provider<OppConfiguration> oppConfigurationProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException in get.
    assert oppCampaignManagerProvider != null;
    this.oppCampaignManagerProvider = oppCampaignManagerProvider;
    assert oppGeofenceManagerProvider != null;
    this.oppGeofenceManagerProvider = oppGeofenceManagerProvider;
    assert oppBeaconManagerProvider != null;
    this.oppBeaconManagerProvider = oppBeaconManagerProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
  }

  @Override
  public OppRegionsSyncManagerImpl get() {
    // Providers are passed in the manager's constructor-parameter order; changing that constructor
    // requires matching this argument list.
    return new OppRegionsSyncManagerImpl(
        oppCampaignManagerProvider.get(), oppGeofenceManagerProvider.get(), oppBeaconManagerProvider.get(), oppConfigurationProvider.get());
  }

  public static Factory<OppRegionsSyncManagerImpl> create(
      Provider<OppCampaignManager> oppCampaignManagerProvider,
      Provider<OppGeofenceManager> oppGeofenceManagerProvider,
      Provider<OppBeaconManager> oppBeaconManagerProvider,
      Provider<OppConfiguration> oppConfigurationProvider) {
    return new OppRegionsSyncManagerImpl_Factory(oppCampaignManagerProvider, oppGeofenceManagerProvider, oppBeaconManagerProvider, oppConfigurationProvider);
  }
}
