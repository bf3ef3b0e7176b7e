/*
 * Dagger Factory for MdxBeaconManagerImpl. It keeps one Provider per constructor argument, and on
 * each get() it pulls a value from every provider and passes them to a new MdxBeaconManagerImpl.
 * Nothing is cached here, so every get() builds a separate manager with its own
 * adobeBeaconNotifier state, and init on one does not see a listener registered by another.
 */
package com.evtetec.wdpro.android.mdx.beacon;

import android.content.Context;

import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfig;
import com.evtetec.wdpro.beaconservices.manager.GeofenceManager;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManager;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MdxBeaconManagerImpl_Factory implements Factory<MdxBeaconManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<GeofenceManager> beaconGeofenceManagerProvider;

  private final Provider<BeaconConfig> beaconConfigProvider;

  private final Provider<BeaconAnalytics> beaconAnalyticsProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<OppRegionsSyncManager> oppRegionsSyncManagerProvider;

  /**
   * The constructor is private, so construction goes through create. Each assert rejects a null
   * provider only when assertions are enabled. Otherwise a null provider surfaces as a
   * NullPointerException on the first get().
   */
  private MdxBeaconManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<GeofenceManager> beaconGeofenceManagerProvider,
      Provider<BeaconConfig> beaconConfigProvider,
      Provider<BeaconAnalytics> beaconAnalyticsProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<OppRegionsSyncManager> oppRegionsSyncManagerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert beaconGeofenceManagerProvider != null;
    this.beaconGeofenceManagerProvider = beaconGeofenceManagerProvider;
    assert beaconConfigProvider != null;
    this.beaconConfigProvider = beaconConfigProvider;
    assert beaconAnalyticsProvider != null;
    this.beaconAnalyticsProvider = beaconAnalyticsProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert oppRegionsSyncManagerProvider != null;
    this.oppRegionsSyncManagerProvider = oppRegionsSyncManagerProvider;
  }

  @Override
  public MdxBeaconManagerImpl get() {
    // Provider values are fetched at call time, in constructor order. The Context passed here is
    // reduced to its application context by the constructor.
    return new MdxBeaconManagerImpl(
        contextProvider.get(),
        beaconGeofenceManagerProvider.get(),
        beaconConfigProvider.get(),
        beaconAnalyticsProvider.get(),
        vendomaticProvider.get(),
        oppRegionsSyncManagerProvider.get());
  }

  /**
   * Entry point for building the factory. The six providers are stored as given and read only
   * inside get().
   */
  public static Factory<MdxBeaconManagerImpl> create(
      Provider<Context> contextProvider,
      Provider<GeofenceManager> beaconGeofenceManagerProvider,
      Provider<BeaconConfig> beaconConfigProvider,
      Provider<BeaconAnalytics> beaconAnalyticsProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<OppRegionsSyncManager> oppRegionsSyncManagerProvider) {
    return new MdxBeaconManagerImpl_Factory(
        contextProvider,
        beaconGeofenceManagerProvider,
        beaconConfigProvider,
        beaconAnalyticsProvider,
        vendomaticProvider,
        oppRegionsSyncManagerProvider);
  }
}
